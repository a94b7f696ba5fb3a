/*
 * Manages Bluetooth LE devices for an app as one shared instance: init checks a license through
 * VUSerialValidator, then sets up broadcast receivers, handlers and bookkeeping collections, and
 * only after that can scans and connections start. Scan results pass through the caller's filters
 * and become VUBleDevice objects, whose advertised service UUIDs and name decide a list of
 * function types. Connecting turns that list into protocol sessions attached to a new BleManager.
 * The BleManager reports GATT events as local broadcasts to connectionReceiver and decoded data to
 * dataListener, and both resolve the device by MAC address before calling the app's listeners.
 * Observed devices are kept per group in SharedPreferences, and terminate undoes what init set up.
 */
package com.lormetro.vuioht;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.ParcelUuid;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.devices.BleCommandSession;
import app.devices.BloodPressureProcessor;
import app.devices.DeviceInfoProcessor;
import app.devices.DeviceInfoTask;
import app.devices.FudakangBPProcessor;
import app.devices.FudakangTHProcessor;
import app.devices.GenericProcessor;
import app.devices.GlucoseProcessor;
import app.devices.GoldenWeightProcessor;
import app.devices.Hc700Processor;
import app.devices.HS200Processor;
import app.devices.HT100Processor;
import app.devices.JS200Processor;
import app.devices.LsWeightProcessor;
import app.devices.SA310Processor;
import app.devices.SB210OldProcessor;
import app.devices.Sb210PulseOximetryProcessor;
import app.devices.X5BloodPressure;
import app.devices.X5BloodPressureProcessor;

import ble.gatt.BleManager;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.calrovia.ble.LsBleManager;
import com.calrovia.ble.bean.WeightAppendData;
import com.calrovia.ble.bean.constant.SexType;
import com.calrovia.formula.LSBodyCompositionData;
import com.calrovia.formula.LSFormulaType;
import com.calrovia.formula.LSFormulaUser;
import com.calrovia.formula.LSWeightCalcuate;
import com.calrovia.formula.LSWeightCalcuateData;
import com.lormetro.vuioht.bia.BiaCalc;
import com.lormetro.vuioht.model.device_data.AbsDeviceData;
import com.lormetro.vuioht.model.device_data.LSWeight;
import com.lormetro.vuioht.model.device_data.VUBloodPressure;
import com.lormetro.vuioht.model.device_data.VUBloodPressureExt;
import com.lormetro.vuioht.model.device_data.VUBloodPressureIntermediateCuff;
import com.lormetro.vuioht.model.device_data.VUDeviceInfo;
import com.lormetro.vuioht.model.device_data.VUGlucose;
import com.lormetro.vuioht.model.device_data.VUPulseOximetry;
import com.lormetro.vuioht.model.device_data.VUTemperature;
import com.lormetro.vuioht.model.device_data.VUTreatmentInfo;
import com.lormetro.vuioht.model.device_data.VUWeight;
import com.lormetro.vuioht.model.device_data.VUWeight_V2;
import com.lormetro.vuioht.model.license.HardwareDto;
import com.lormetro.vuioht.model.license.LicenseDto;
import com.lormetro.vuioht.utility.AppContextHolder;
import com.lormetro.vuioht.utility.BleDeviceUtil;
import com.lormetro.vuioht.utility.Utility;
import com.lormetro.vuioht.utility.WeightDataStore;

import weight.WeightRecord;

import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanRecord;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

/**
 * Every public operation except getInstance relies on fields that init creates, such as the maps,
 * handlers and broadcast manager, so init must run first.
 */
public class VUBleManager {
  /**
   * Passed as the command code to onCommandTimeout when a protocol session reports a receive
   * timeout through dataListener.
   */
  public static final int COMMAND_GET_RECORD = 1;
  /**
   * Return values of onRequestPermissionsResult; ALWAYS_DENIED means the permission was refused
   * and the system would no longer show a rationale for it.
   */
  public static final int PERMISSION_ALWAYS_DENIED = 2;
  public static final int PERMISSION_DENIED = 1;
  public static final int PERMISSION_GRANTED = 0;
  /**
   * Reported through scanListener.onScanFailed by startScan when checkBlePermission returns false;
   * no scan is started in that case.
   */
  public static final int SCAN_FAILED_NO_PERMISSION = -1;
  /**
   * Codes handed to onSdkInitFinish: SUCCESS on a completed init, ERROR for any license problem,
   * and BLE_ERROR when no Bluetooth adapter could be obtained.
   */
  public static final int SDK_INIT_ERROR = 2;
  public static final int SDK_INIT_ERROR_BLE_ERROR = 1;
  public static final int SDK_INIT_SUCCESS = 0;
  /**
   * Created on the first getInstance call and never reset, not even by terminate, so a later init
   * reuses the same object and its fields.
   */
  private static VUBleManager instance = null;
  private BluetoothAdapter bluetoothAdapter;
  private VUOnConnectionStateChangeListener connectionStateListener;
  /**
   * Keyed by MAC address. It holds the BleManager from the moment connectDevice starts an attempt
   * until a disconnect, a scan timeout or adapter-off removes it, so a present key means a
   * connection is pending or live and blocks a second connect.
   */
  private HashMap<String, BleManager> connectionMap;
  /**
   * Devices are added on the GATT connected broadcast and removed on disconnect;
   * findConnectedDevice searches only this list, so session data for a device not in it is
   * dropped.
   */
  private ArrayList<VUBleDevice> connectedDevices;
  /**
   * Devices that should reconnect: on a disconnect or a random-MAC scan timeout, a device found
   * here is connected or scanned for again with a 30-second timeout instead of being reported
   * disconnected.
   */
  private ArrayList<VUBleDevice> autoConnectDevices;
  /**
   * Runs the random-MAC scan timeout tasks; close clears all of its pending callbacks at once.
   */
  private Handler handler;
  private VUOnMeasurementReceiveListener measurementListener;
  /**
   * Maps a group name to a device, loaded by loadObserveDevices and written back by
   * saveObserveDevices; addObserveDevice keeps both the keys and the devices unique.
   */
  private HashMap<String, VUBleDevice> observeDevices;
  private ScanResultCallback scanCallback;
  /**
   * Kept separate from handler so cancelScan can drop the general scan timeout without touching
   * the per-device random-MAC timeouts.
   */
  private Handler scanHandler;
  private VUScanCallback scanListener;
  /**
   * Set by startScan; null lets every named device through matchesScanFilter, while an empty list
   * lets none through.
   */
  private List<VUBleScanFilter> scanFilters;
  /**
   * Guards startScanInternal so a second start while a scan runs is ignored; cancelScan clears it.
   */
  private boolean scanning;
  /**
   * Used for BMI, basal metabolism and body composition on weight data; while it is null those
   * values are left as the device sent them.
   */
  private VUUserInfo userInfo;
  /**
   * Set only after a fully successful init and cleared by terminate; while set, a repeated init
   * skips setup and reports success right after the license checks and self test.
   */
  private boolean initialized;
  private LocalBroadcastManager localBroadcastManager;
  /**
   * Sent with the permission requests and matched in onRequestPermissionsResult, which is how a
   * result is tied back to the location request or the Bluetooth request.
   */
  private final int locationRequestCode = 100;
  private final int bluetoothRequestCode = 200;
  public static native byte[] getIv();
  public static native byte[] getKey();

  static {
    // Loads the native library that backs getIv and getKey when the class is initialized, so it is
    // in place before either native method can run.
    System.loadLibrary("velnetec-key");
  }

  /**
   * Maps a MAC address to the System.currentTimeMillis value that recordConnectTime stores as a
   * Long; waitMinConnectInterval reads it, and it is only filled for the single device name both
   * methods check.
   */
  private final HashMap lastConnectTimes = new HashMap();

  /**
   * Lists every action connectionReceiver is registered for, and the switch there compares against
   * these same literals, so an action renamed in one place must be renamed in the other or its
   * events stop arriving. Actions with no case in that switch, such as characteristic read or
   * notification, still update the device's connection state and are otherwise ignored.
   */
  private static IntentFilter createConnectionFilter() {
    final IntentFilter filter = new IntentFilter();
    filter.addAction("com.lormetro.managermentsdk.ACTION_GATT_CONNECTED");
    filter.addAction("com.lormetro.managermentsdk.ACTION_GATT_DISCONNECTED");
    filter.addAction("com.lormetro.managermentsdk.ACTION_GATT_SERVICES_DISCOVERED");
    filter.addAction("com.lormetro.managermentsdk.ACTION_DEVICE_READY");
    filter.addAction("com.lormetro.managermentsdk.ACTION_GATT_ON_CHARACTERISTIC_READ");
    filter.addAction("com.lormetro.managermentsdk.ACTION_GATT_ON_CHARACTERISTIC_WRITE");
    filter.addAction("com.lormetro.managermentsdk.ACTION_GATT_ON_DESCRIPTOR_READ");
    filter.addAction("com.lormetro.managermentsdk.ACTION_GATT_ON_DESCRIPTOR_WRITE");
    filter.addAction("com.lormetro.managermentsdk.ACTION_GATT_CHAR_NOTIFICATION");
    filter.addAction("com.lormetro.managermentsdk.ACTION_GATT_CHAR_INDICATION");
    filter.addAction("com.lormetro.managermentsdk.ACTION_GATT_ERROR_SERVICE_DISCOVER");
    filter.addAction("com.lormetro.managermentsdk.ACTION_GATT_ERROR_CHARACTERISTIC_READ");
    filter.addAction("com.lormetro.managermentsdk.ACTION_GATT_ERROR_CHARACTERISTIC_WRIT");
    filter.addAction("com.lormetro.managermentsdk.ACTION_GATT_ERROR_DESCRIPTOR_READ");
    filter.addAction("com.lormetro.managermentsdk.ACTION_GATT_ERROR_DESCRIPTOR_WRITE");
    return filter;
  }

  /**
   * Random-MAC scan callbacks keyed by MAC, kept so that disconnect, close and the timeout task
   * can stop the scan started for a device.
   */
  private final HashMap<String,DeviceScanCallback> scanCallbacks = new HashMap<String,DeviceScanCallback>();

  /**
   * The pending ScanTimeoutTask for each MAC, kept so that a device found by its scan, or a
   * disconnect, can remove the timeout from handler before it fires.
   */
  private final HashMap<String,ScanTimeoutTask> timeoutTasks = new HashMap<String,ScanTimeoutTask>();

  /**
   * Stamps the moment a connection ended, on disconnect or adapter-off, for devices with the one
   * checked name; other devices are not recorded.
   */
  private void recordConnectTime(VUBleDevice device) {
    String name = device.getName();
    if (!name.equals("LS212-B")) return;
    String macAddress = device.getMacAddress();
    lastConnectTimes.put(macAddress, System.currentTimeMillis());
  }

  // LS212-B: wait until one second has passed since the recorded time before connecting again
  private void waitMinConnectInterval(VUBleDevice device) {
    String name = device.getName();
    if (!name.equals("LS212-B")) {
      return;
    } else {
      String macAddress = device.getMacAddress();
      if (lastConnectTimes.containsKey(macAddress)) {
        long lastTime = (Long)lastConnectTimes.get(macAddress);
        // Example: a disconnect recorded 400 ms ago gives 1000 - 400 = 600, so the calling thread
        // sleeps 600 ms; one recorded 1500 ms ago gives -500 and no wait. The sleep blocks
        // whichever thread called connect.
        long waitMillis = 1000L - (System.currentTimeMillis() - lastTime);
        if (waitMillis > 0L) {
          try {
            Thread.sleep(waitMillis);
            return;
          } catch (InterruptedException e) {
            Log.w("VMManager", e);
            return;
          }
        } else {
          return;
        }
      } else {
        return;
      }
    }
  }
  /**
   * Stops the scan registered for this device, if there is one; it leaves the entry in
   * scanCallbacks, so callers remove it themselves, as ScanTimeoutTask does.
   */
  private void stopRandomMacScan(VUBleDevice device) {
    String macAddress = device.getMacAddress();
    DeviceScanCallback callback = scanCallbacks.get(macAddress);
    if (callback == null) return;
    BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
    scanner.stopScan(callback);
  }

  /**
   * Given to every protocol session in connectDevice. Each callback maps the MAC back to a
   * VUBleDevice through findConnectedDevice and drops the event when no connected device matches
   * or, for most callbacks, when no measurement listener is set.
   */
  private final OnBleDataReceivedListener dataListener = new OnBleDataReceivedListener() {

    @Override
    public void onBloodPressureRawDataReceive(String macAddr, int count, int pressure, int wave) {
      VUBleDevice device = findConnectedDevice(macAddr);
      if (device == null) return;
      if (measurementListener == null) return;
      measurementListener.onBloodPressureRawDataReceive(device, count, pressure, wave);
    }

    @Override
    public void onDataReceived(String macAddr, AbsDeviceData data) {
      Log.v("VMManager", "BLEManager receive data " + macAddr + " " + data.getClass().getSimpleName());
      VUBleDevice device = findConnectedDevice(macAddr);
      if (device == null) return;
      // Scale data of type LSWeight takes its own path below; all other data goes to
      // handleDeviceData, which separates device info from measurements.
      if (!(data instanceof LSWeight)) {
        handleDeviceData(device, data);
        return;
      }
      LSWeight lsDevice = (LSWeight)data;
      // The record time is truncated to whole seconds, and only a record less than 3 seconds older
      // than now counts as a live reading. For example, a time of 100 s with now at 102 s gives 2
      // and is dispatched, while a stored record from a minute ago is not.
      long timeMillis = lsDevice.getDate().getTime();
      long timeSeconds = timeMillis / 1000L;
      long nowSeconds = System.currentTimeMillis() / 1000L;
      Log.v("VMManager", "\tnow:" + nowSeconds);

      if (nowSeconds - timeSeconds < 3L) {
        // buildWeightRecord adds BMI, basal metabolism and, when the impedance is non-zero, body
        // composition from userInfo before the reading reaches dispatchMeasurement.
        VUWeight_V2 weight = buildWeightRecord(lsDevice.getWeight(), lsDevice.getResist(), timeSeconds);
        weight.setHeartRate(lsDevice.getHeartRate());
        handleDeviceData(device, weight);
      }
      // Every record, live or old, is saved per MAC in WeightDataStore with its weight, impedance,
      // heart rate and timestamp in seconds.
      WeightRecord weightRecord = new WeightRecord();
      weightRecord.setHeartRate(lsDevice.getHeartRate());
      weightRecord.setWeight(lsDevice.getWeight());
      weightRecord.setImpedance(lsDevice.getResist());
      weightRecord.setTimestamp(timeSeconds);
      WeightDataStore.save(macAddr, weightRecord);
    }

    @Override
    public void onErrorReceived(String macAddr, Class<? extends AbsDeviceData> dataType,  VUError vuError) {
      Log.v("VMManager", "BLEManager receive error " + macAddr + " " + dataType.getSimpleName() + " " + vuError.toString());
      VUBleDevice device = findConnectedDevice(macAddr);
      if (device == null) return;
      // Turns a session error into the matching measurement callback, with null data and the error
      // set.
      dispatchError(device, dataType, vuError);
    }

    @Override
    public void onProgressUpdate(String macAddr, int total, int index) {
      Log.v("VMManager", "BLEManager progress update " + macAddr + " total:" + total + " index:" + index);
      VUBleDevice device = findConnectedDevice(macAddr);
      if (device == null) return;
      if (measurementListener == null) return;
      measurementListener.onProgressUpdate(device, total, index);
    }

    @Override
    public void onPulseOximetryPPGDataReceive(String macAddr, ArrayList<Double> ppgDatas) {
      VUBleDevice device = findConnectedDevice(macAddr);
      if (device == null) return;
      if (measurementListener == null) return;
      // The error argument is always null here, because PPG data has no error path in this
      // listener.
      measurementListener.onPulseOximetryPPGDataReceive(device, ppgDatas, null);
    }

    @Override
    public void onReceiveMeasurementCount(String macAddr, int number) {
      VUBleDevice device = findConnectedDevice(macAddr);
      if (device == null) return;
      if (measurementListener == null) return;
      measurementListener.onReceiveMeasurementCount(device, number);
    }

    @Override
    public void onReceiveTimeout(String macAddr) {
      VUBleDevice device = findConnectedDevice(macAddr);
      if (device == null) return;
      if (measurementListener == null) return;
      // The command code is fixed to COMMAND_GET_RECORD for every session timeout.
      measurementListener.onCommandTimeout(device, COMMAND_GET_RECORD);
    }

    @Override
    public void onRecordDataReceived(String macAddr, List<? extends AbsDeviceData> datas, Class dataType) {
        Log.v("VMManager", "BLEManager receive record " +macAddr + " " + dataType.getSimpleName() + " " + datas.size());
        VUBleDevice device = findConnectedDevice(macAddr);
        if (device == null) return;
        // History records go to dispatchHistoryData, which drops a null list and passes on the
        // class the session named as dataType.
        dispatchHistoryData(device, datas, dataType);
    }

    @Override
    public void onSetDateTimeFinish( String macAddr, boolean success) {
      VUBleDevice device = findConnectedDevice(macAddr);
      if (device == null) return;
      if (measurementListener == null) return;
      measurementListener.onSetDateTimeFinish(device, success);
    }
  };
  /**
   * Handles the GATT events that BleManager broadcasts locally. Each intent carries the device and
   * a status, and the device is resolved through connectionMap, so events for a MAC with no entry
   * are logged and ignored.
   */
  private final BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String intentAction = intent.getAction();
      if (intentAction == null) return;
      VUBleDevice broadcastDevice = intent.getParcelableExtra("com.lormetro.managermentsdk.EXTRA_BLE_DEVICE");
      if (broadcastDevice == null) return;
      String macAddress = broadcastDevice.getMacAddress();
      BleManager bleManager = connectionMap.get(macAddress);
      if (bleManager == null) {
        Log.e("VMManager", "can't find origin device " + macAddress);
        return;
      }
      VUBleDevice device = bleManager.getVuBleDevice();
      if (device == null) {
        Log.e("VMManager", "ble utility can't get device " + macAddress);
        return;
      }
      // Before any action is handled, the connection state from the broadcast's device is written
      // onto the instance held by the BleManager, which is the object handed to the listeners.
      device.setConnectionState(broadcastDevice.getConnectionState());
      boolean isAutoConnect = false;
      // Defaults to 0 when the broadcast carries no status; the value is passed on to the error
      // and disconnect callbacks.
      int status = intent.getIntExtra("com.lormetro.managermentsdk.EXTRA_BLE_STATUS", 0);
      switch (intentAction) {
        case "com.lormetro.managermentsdk.ACTION_GATT_ERROR_DESCRIPTOR_READ": {
          BluetoothGattDescriptor descriptor = intent.getParcelableExtra("com.lormetro.managermentsdk.EXTRA_DESCRIPTOR");
          if (measurementListener != null)
          measurementListener.onDescriptorReadError(device, descriptor, status);
        }
        break;
        case "com.lormetro.managermentsdk.ACTION_GATT_ERROR_CHARACTERISTIC_READ": {
          BluetoothGattCharacteristic characteristic = intent.getParcelableExtra("com.lormetro.managermentsdk.EXTRA_CHARACTERISTIC");
          if (measurementListener != null)
          measurementListener.onCharacteristicReadError(device, characteristic,status);
        }
        break;
        case "com.lormetro.managermentsdk.ACTION_GATT_ERROR_CHARACTERISTIC_WRIT": {
          BluetoothGattCharacteristic characteristic = intent.getParcelableExtra("com.lormetro.managermentsdk.EXTRA_CHARACTERISTIC");
          if (measurementListener != null)
          measurementListener.onCharacteristicWriteError(device, characteristic, status);
        }
        break;
        case "com.lormetro.managermentsdk.ACTION_DEVICE_READY":
          // The ready time is stamped before any check, so it is set even when the device is then
          // dropped as unsupported.
          device.setLastConnectedTime(System.currentTimeMillis());
          if ( connectionStateListener != null)
           {
            // The fixed device info and the support check are applied only when a connection-state
            // listener is set; without one the device stays connected and nothing is reported.
            if (BleDeviceUtil.hasFixedDeviceInfo(device))
              device.setDeviceInfo(BleDeviceUtil.getFixedDeviceInfo());
           // Checked here with true, whereas connectDevice checks with false before connecting; an
           // unsupported device is disconnected instead of being reported ready.
           if (!VUSupportModel.isSupportedDevice(device, true))
              disconnect(device);
           else  connectionStateListener.onConnectionReady(device);
          }
          break;

        case "com.lormetro.managermentsdk.ACTION_GATT_DISCONNECTED":
          Log.v("VMManager", "BLEManager " + macAddress + " disconnected");
          // Cleanup order matters: the device leaves connectedDevices and its BleManager is
          // removed and closed before any reconnect, because connectDevice refuses a MAC that is
          // still in connectionMap.
          connectedDevices.remove(device);
          isAutoConnect = autoConnectDevices.contains(device);
          bleManager = connectionMap.remove(macAddress);
          if (bleManager == null)
            Log.e("VMManager", "BLEManager" + macAddress + " remove bluUtility fail");
          else {
            bleManager.close();
            Log.v("VMManager", "BLEManager " + macAddress + " remove bluUtility success");
          }
          // An unsupported device is never reconnected, even when it was set to auto-connect, and
          // it is dropped from the auto-connect list.
          if (!VUSupportModel.isSupportedDevice(device, true)) {
            isAutoConnect = false;
            autoConnectDevices.remove(device);
            if ( connectionStateListener != null)
              connectionStateListener.onUnsupportedModel(device);
          }
          if (isAutoConnect) {
            Log.v("VMManager","BLEManager"+macAddress+ " isAutoConnect, RE-connect");
            if ( connectionStateListener != null)
              connectionStateListener.onConnectionRetry(device, status);
            // Reconnects through connect, not autoconnect, with 30 seconds. The device stays in
            // autoConnectDevices, so every later disconnect retries again until disconnect removes
            // it.
            connect(device, 30);
          }
           else {
            // Handlers are cleared only on a final disconnect; a reconnect builds fresh ones in
            // connectDevice anyway.
            device.setHandlers(null);
            if (connectionStateListener != null)
              connectionStateListener.onDisconnected(device, status);
            // Stamps the disconnect for waitMinConnectInterval; the reconnect branch above skips
            // this stamp.
            recordConnectTime(device);
          }
          break;
        case "com.lormetro.managermentsdk.ACTION_GATT_CONNECTED":
          Log.v("VMManager", "BLEManager " + macAddress + " device connected");
          // The contains check keeps a repeated connected broadcast from adding the device to
          // connectedDevices twice.
          if (!connectedDevices.contains(device)){
            connectedDevices.add(device);
          }
          break;

        case "com.lormetro.managermentsdk.ACTION_GATT_ERROR_SERVICE_DISCOVER":
          if (measurementListener != null)
          measurementListener.onServiceDiscoverError(device, status);
          break;

        case "com.lormetro.managermentsdk.ACTION_GATT_SERVICES_DISCOVERED":
          Log.v("VMManager", "BLEManager " + macAddress + " device service discovered");
          break;

        case "com.lormetro.managermentsdk.ACTION_GATT_ERROR_DESCRIPTOR_WRITE":
          BluetoothGattDescriptor desc = intent.getParcelableExtra("com.lormetro.managermentsdk.EXTRA_DESCRIPTOR");
          if (measurementListener != null)
          measurementListener.onDescriptorWriteError(device, desc, status);
          break;
      }
    }
  };
  private final BroadcastReceiver adapterStateReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      String intentAction= intent.getAction();
      if(intentAction==null) return;
      if(!intentAction.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) return;
      // Acts only once the adapter has reached STATE_OFF, read from the adapter itself rather than
      // from the intent; other transitions leave connections alone.
      if(bluetoothAdapter.getState()!=BluetoothAdapter.STATE_OFF) return;

      VUBleDevice device;
      // The update clause runs recordConnectTime after each body, so every closed device gets a
      // disconnect stamp; listeners receive status 0.
      for(Iterator<BleManager> iterator = connectionMap.values().iterator(); iterator.hasNext(); recordConnectTime(device)) {
        BleManager bleManager = iterator.next();
        device = bleManager.getVuBleDevice();
        bleManager.close();
        if ( connectionStateListener != null)
        connectionStateListener.onDisconnected(device, 0);
      }

      // All three collections are cleared, including auto-connect, so no device reconnects when
      // Bluetooth comes back on.
      connectionMap.clear();
      connectedDevices.clear();
      autoConnectDevices.clear();
    }
  };


  /**
   * A null filter value matches anything; otherwise the match is exact and case-sensitive, so a
   * filter MAC must use the same letter case the scanner reports.
   */
  private boolean equalsOrNull(String filterValue, String deviceValue) {
    if (filterValue == null)
      return true;
    if (deviceValue == null)
      return false;
    else
      return filterValue.equals(deviceValue);
  }

  /**
   * Needs both height and age; a null userInfo, or a zero weight, height or age, gives 0. Example
   * for a male, 70 kg, 175 cm, 30 years: 70*13.7 + 66 + (175*5 - 6.8*30) = 959 + 66 + 671 =
   * 1696.0. A female with the same values gives 655 + 672 + 315 - 141 = 1501.0.
   */
  private double calcBasalMetabolism(double weight, VUUserInfo userInfo) {
    if (userInfo != null && userInfo.getHeight() != 0.0D && userInfo.getAge() != 0) {
      if (weight == 0.0D)
        return 0.0D;
      else
          return roundOneDecimal(userInfo.getSex()== VUUserInfo.Sex.Male ?weight*13.7+66.0+(userInfo.getHeight()*5.0-6.8*userInfo.getAge()) :655D+9.6*weight+1.8*userInfo.getHeight()-4.7*userInfo.getAge());
    } else {
      return 0.0D;
    }
  }
  /**
   * Height is in centimetres and is converted to metres. Example: 70 kg at 175 cm gives 70 /
   * 1.75^2 = 22.857..., which is narrowed to float and then rounded by roundOneDecimal to 22.9. A
   * null userInfo, zero height or zero weight gives 0.
   */
  private double calcBmi(double weight, VUUserInfo userInfo) {
    if (userInfo != null && userInfo.getHeight() != 0.0D)
        if (weight == 0.0D)
          return 0.0D;
        else
           return roundOneDecimal((float) (weight / Math.pow(userInfo.getHeight() / 100D, 2.0D)));
    else
      return 0.0D;
  }


  /**
   * Math.rint rounds halves to the even neighbour, so 2.25 becomes rint(22.5) = 22 and then 2.2,
   * while 2.26 becomes 2.3.
   */
  private double roundOneDecimal(double value) {
    return Math.rint(10D * value) / 10D;
  }

  /**
   * Only the five listed data classes get an error callback; an error for any other class, or with
   * no measurement listener set, is dropped.
   */
  private void dispatchError(VUBleDevice device, Class dataType, VUError error) {
    if (measurementListener == null) return;

    if (dataType.equals(VUBloodPressure.class)) {
      measurementListener.onBloodPressureReceive(device,null, error);
    } else if (dataType.equals(VUGlucose.class)) {
      measurementListener.onGlucoseReceive(device, null, error);
    } else if (dataType.equals(VUPulseOximetry.class)) {
      measurementListener.onPulseOximetryReceive(device, null, error);
    } else if (dataType.equals(VUTemperature.class)) {
      measurementListener.onTemperatureReceive(device, null, error);
    } else if (dataType.equals(VUWeight.class)) {
      measurementListener.onWeightReceive(device, null, error);
    }
  }

  /**
   * Each branch compares the exact class, except weight, which uses instanceof so that subclasses
   * of VUWeight also reach onWeightReceive.
   */
  private void dispatchMeasurement( VUBleDevice device, AbsDeviceData data) {
    if (measurementListener == null) return;
    Class dataType = data.getClass();
    if (dataType.equals(VUBloodPressure.class)) {
      DeviceInfo deviceInfo = device.getDeviceInfo();
      VUBloodPressure bloodPressure = (VUBloodPressure)data;
      // For devices whose name passes the name check, flags reported as FALSE become NONE. A
      // device whose info model equals the literal keeps its flags as sent, through the empty
      // statement after the first if.
      boolean isRossmaxDevice = isRossmaxDevice(device.getName());
      if (isRossmaxDevice && deviceInfo.getModel().equals("X5 BT")) ;
      else if (isRossmaxDevice) {
        VUBloodPressureExt vuBloodPressureExt = bloodPressure.getAFib();
        if (vuBloodPressureExt.equals(VUBloodPressureExt.FALSE))
          bloodPressure.setAFib(VUBloodPressureExt.NONE);
        if (bloodPressure.getPC().equals(VUBloodPressureExt.FALSE))
          bloodPressure.setPC(VUBloodPressureExt.NONE);
        if (bloodPressure.getBradycardia().equals(VUBloodPressureExt.FALSE))
          bloodPressure.setBradycardia(VUBloodPressureExt.NONE);
        if (bloodPressure.getTachycardia().equals(VUBloodPressureExt.FALSE))
          bloodPressure.setTachycardia(VUBloodPressureExt.NONE);
      }
      this.measurementListener.onBloodPressureReceive(device, bloodPressure, null);
    } else if (dataType.equals(VUBloodPressureIntermediateCuff.class)) {
      VUBloodPressureIntermediateCuff intermediateCuff = (VUBloodPressureIntermediateCuff)data;
      measurementListener.onBloodPressureIntermediateCuffReceive(device, intermediateCuff.getIntermediateCuff());
    } else if (dataType.equals(VUGlucose.class))
      measurementListener.onGlucoseReceive(device, (VUGlucose)data, null);
    else if (dataType.equals(VUPulseOximetry.class)) {
      VUPulseOximetry pulseOximetry = (VUPulseOximetry)data;
      measurementListener.onPulseOximetryReceive(device, pulseOximetry, null);
    } else if (dataType.equals(VUTemperature.class))
      measurementListener.onTemperatureReceive(device, (VUTemperature)data, null);
    else if (data instanceof VUWeight) {
      VUWeight vuWeight = (VUWeight)data;
      // With userInfo set, BMI and basal metabolism are recomputed from the reported weight and
      // replace any values the reading carried.
      if (userInfo != null) {
        vuWeight.setBMI(calcBmi(vuWeight.getWeight(), userInfo));
        vuWeight.setBasalMetabolism(calcBasalMetabolism(vuWeight.getWeight(), userInfo));
      }
      measurementListener.onWeightReceive(device, vuWeight, null);
    } else if (dataType.equals(VUTreatmentInfo.class)) {
      measurementListener.onTreatmentInfoReceive(device, (VUTreatmentInfo)data, null);
    }
  }

  /**
   * Matches the lowercase string form of the full 128-bit UUID exactly; any UUID not listed gives
   * null, which getFunctionTypes skips.
   */
  private BLEFunctionType functionTypeFromUuid(ParcelUuid parcelUuid) {
    switch (parcelUuid.toString()) {
      case "00001810-0000-1000-8000-00805f9b34fb":
        return BLEFunctionType.BLOOD_PRESSURE;

      case "0000180a-0000-1000-8000-00805f9b34fb":
        return BLEFunctionType.DEVICE_INFO ;

      case "00001808-0000-1000-8000-00805f9b34fb":
        return BLEFunctionType.BLOOD_GLUCOSE;

      case "00001822-0000-1000-8000-00805f9b34fb":
        return BLEFunctionType.PULSE_OXIMETER;

      case "0000fc00-0000-1000-8000-00805f9b34fb":
        return BLEFunctionType.ROSSMAX_HS200_BLOOD_GLUCOSE;

      case  "0000fef5-0000-1000-8000-00805f9b34fb":
        return BLEFunctionType.SMART_RAY_FOCUS;

      case "00001809-0000-1000-8000-00805f9b34fb":
        return BLEFunctionType.THERMOMETER;

      case "0000a602-0000-1000-8000-00805f9b34fb":
        return BLEFunctionType.ROSSMAX_FAT_SCALE;

      case "000078a2-0000-1000-8000-00805f9b34fb":
        return BLEFunctionType.GOLDEN_WEIGHT;

      case "00005970-6d75-4753-5053-676e6f6c7553":
        return BLEFunctionType.FDK_SERVICE;

      case "6e40f680-b5a3-f393-e0a9-e50e24dcca9e":
        return BLEFunctionType.ROSSMAX_SB210_PULSE_OXIMETER;

      case "0000fff0-0000-1000-8000-00805f9b34fb":
        return BLEFunctionType.FFF0_FUNCTION;

      default:
        return null;
    }
  }
  /**
   * Returns false for a null or empty text, so an advertisement without a name never matches a
   * prefix.
   */
  private boolean startsWithAny(String text, String... prefixes) {
    if (text == null || text.isEmpty()) return false;
    for (String prefix : prefixes)
      if (text.startsWith(prefix))
        return true;
    return false;
  }
  /**
   * Each advertised service UUID is mapped to a type, and the device name then refines it. Some
   * services give a type only for particular names, and others fall back to a generic type for any
   * other name. The result can hold duplicates when a UUID is advertised twice.
   */
  private List getFunctionTypes(ScanRecord scanRecord) {
    ArrayList types = new ArrayList();
    String deviceName = scanRecord.getDeviceName();
    // Using an empty name lets the equals, startsWith and contains checks below run without null
    // checks.
    if (deviceName == null) deviceName = "";
    List<ParcelUuid> serviceUuids = scanRecord.getServiceUuids();
    if(serviceUuids != null) {
      for (ParcelUuid parcelUuid : serviceUuids) {
        BLEFunctionType type = functionTypeFromUuid(parcelUuid);
        if (type == null) continue;
        switch (type){
          case BLOOD_PRESSURE:
            // A blood-pressure service advertised under either exact name becomes the vendor
            // blood-pressure type; every other name keeps the standard type.
            if(deviceName.equals("RM_BPM") || deviceName.equals("ROSSMAX")){
              types.add(BLEFunctionType.ROSSMAX_BLOOD_PRESSURE);
              continue;
            }
            types.add(BLEFunctionType.BLOOD_PRESSURE);
            continue;
          // A thermometer service adds a type only for the one exact name; under any other name
          // the service contributes nothing.
          case THERMOMETER:
            if(deviceName.equals("RM_FH"))
              types.add(BLEFunctionType.ROSSMAX_HC700_THERMOMETER);
            continue;
          case BLOOD_GLUCOSE :
            if(deviceName.startsWith("TBMT")){
              types.add(BLEFunctionType.ROSSMAX_HT100_BLOOD_GLUCOSE);
              continue;
            }
            if(deviceName.startsWith("JS200")){
              types.add(BLEFunctionType.ROSSMAX_JS200_BLOOD_GLUCOSE);
              continue;
            }
            types.add(BLEFunctionType.BLOOD_GLUCOSE);
            continue;
          case  FDK_SERVICE:
            // Only names starting with one of the two prefixes get a type from this service; other
            // names contribute nothing.
            if(deviceName.startsWith("FDK400.4")){
              types.add(BLEFunctionType.FDK_FTA113_BLOOD_PRESSURE);
              continue;
            }
            if(deviceName.startsWith("FDK 300.4"))
              types.add(BLEFunctionType.FDK_TEMPERATURE);
            continue;
          case FFF0_FUNCTION:
            // The first prefix and then the substring are tried; any other name falls to the
            // pulse-oximeter type, so unknown devices advertising this service are treated as
            // oximeters.
            if(deviceName.startsWith("SLBLE")){
              types.add(BLEFunctionType.FDK_SIMPLIVE_TEMPERATURE);
              continue;
            }
            if(deviceName.contains("Rayfocus")){
              Log.w("VMManager", deviceName);
              types.add(BLEFunctionType.SMART_RAY_FOCUS);
              continue;
            }
            types.add(BLEFunctionType.ROSSMAX_SA300_SA310_PULSE_OXIMETER);
            continue;
          case ROSSMAX_SB210_PULSE_OXIMETER:
            // This service yields a type only for names containing one of the two fragments, and
            // the old-protocol fragment is checked first.
            if(deviceName.contains("RM_SP BT")){
              types.add(BLEFunctionType.ROSSMAX_SB210_OLD_PULSE_OXIMETER);
              continue;
            }
            if(deviceName.contains("RM_SPO2"))
              types.add(BLEFunctionType.ROSSMAX_SB210_PULSE_OXIMETER);
            continue;
            // The remaining known types, such as device info, plain glucose meters and scales, are
            // added unchanged.
            default:
              types.add(type);
        }
      }
    }
    // FDK devices are handled by a single function type only
    if (types.contains(BLEFunctionType.FDK_TEMPERATURE)) {
      // Example: a device advertising device info and the temperature service under a matching
      // name gives [DEVICE_INFO, FDK_TEMPERATURE], which is reduced here to the single temperature
      // type. If both device-specific types occur, the blood-pressure check runs last and wins.
      types.clear();
      types.add(BLEFunctionType.FDK_TEMPERATURE);
    }
    if (types.contains(BLEFunctionType.FDK_FTA113_BLOOD_PRESSURE)) {
      types.clear();
      types.add(BLEFunctionType.FDK_FTA113_BLOOD_PRESSURE);
    }
    return types;
  }
  /**
   * Builds one protocol session per connect function type, each bound to the device's MAC;
   * connectDevice then attaches them all to one BleManager in list order.
   */
  private ArrayList createConnectionTasks( VUBleDevice device) {
    String macAddress = device.getMacAddress();

    // LinkedHashSet keeps the order of the function types and drops a session equal to one already
    // added, so deduplication follows whatever equality the session classes define.
    LinkedHashSet tasks = new LinkedHashSet();


    ArrayList connectFunctionTypeList = device.getConnectFunctionTypeList();
    // A device with no connect list gets a single GenericProcessor.
    if(connectFunctionTypeList==null){
      tasks.add(new GenericProcessor(macAddress));
      return  new ArrayList(tasks);
    }

    for (Iterator iterator = connectFunctionTypeList.iterator(); iterator.hasNext(); ) {
      BLEFunctionType funType = (BLEFunctionType)iterator.next();

      // Any function type not listed gets a GenericProcessor.
      switch (funType) {
        case BLOOD_GLUCOSE:
          tasks.add(new GlucoseProcessor(macAddress));
          break;
        case BLOOD_PRESSURE:
          tasks.add(new BloodPressureProcessor(macAddress));
          break;
        case DEVICE_INFO:
          tasks.add(new DeviceInfoProcessor(macAddress));
          break;
        case FDK_FTA113_BLOOD_PRESSURE:
          tasks.add(new FudakangBPProcessor(macAddress));
          break;
        case FDK_TEMPERATURE:
          tasks.add(new FudakangTHProcessor(macAddress));
          break;
        case GOLDEN_WEIGHT:
          tasks.add(new GoldenWeightProcessor(macAddress));
          break;
        case ROSSMAX_FAT_SCALE:
          tasks.add(new LsWeightProcessor(macAddress));
          break;
        case ROSSMAX_BLOOD_PRESSURE:
          // This one function type maps to one of two session classes, chosen per device by
          // BleDeviceUtil.usesAlternateProtocol.
          if (BleDeviceUtil.usesAlternateProtocol(device))
            tasks.add(new X5BloodPressure(macAddress));
          else {
            tasks.add(new X5BloodPressureProcessor(macAddress));
          }
          break;
        case ROSSMAX_HC700_THERMOMETER:
          tasks.add(new Hc700Processor(macAddress));
          break;
        case ROSSMAX_HT100_BLOOD_GLUCOSE:
          tasks.add(new HT100Processor(macAddress));
          break;
        case ROSSMAX_HS200_BLOOD_GLUCOSE:
          tasks.add(new HS200Processor(macAddress));
          break;
        case ROSSMAX_JS200_BLOOD_GLUCOSE:
          tasks.add(new JS200Processor(macAddress));
          break;
        case ROSSMAX_SA300_SA310_PULSE_OXIMETER:
          tasks.add(new SA310Processor(macAddress));
          break;
        case ROSSMAX_SB210_PULSE_OXIMETER:
          tasks.add(new Sb210PulseOximetryProcessor(macAddress));
          break;
        case ROSSMAX_SB210_OLD_PULSE_OXIMETER:
          tasks.add(new SB210OldProcessor(macAddress));
          break;
        case SMART_RAY_FOCUS:
          tasks.add(new DeviceInfoTask(macAddress));
          break;
        default:
          tasks.add(new GenericProcessor(macAddress));
          break;
      }
    }

    return  new ArrayList(tasks);
  }

  /**
   * Device info data only updates the device's DeviceInfo, whose id is taken from the data's MAC,
   * and never reaches the measurement listener; all other data goes to dispatchMeasurement.
   */
  private void handleDeviceData(VUBleDevice device, AbsDeviceData data) {
    Class dataType = data.getClass();
    if (dataType.equals(VUDeviceInfo.class)) {
      VUDeviceInfo vuDeviceInfo = (VUDeviceInfo)data;
      DeviceInfo deviceInfo = new DeviceInfo();
      deviceInfo.setId(vuDeviceInfo.getMacAddress());
      deviceInfo.setManufacturer(vuDeviceInfo.getManufacturer());
      deviceInfo.setModel(vuDeviceInfo.getModel());
      deviceInfo.setSerial(vuDeviceInfo.getSerial());
      device.setDeviceInfo(deviceInfo);
      return  ;
    } else {
      dispatchMeasurement(device, data);
      return ;
    }
  }

  /**
   * Formal license test: the license's Android field must equal the app's package name exactly.
   */
  private boolean isAppLicensed(Context context, LicenseDto licensedto) {
    String str = licensedto.getAndroid();
    String str1 = context.getPackageName();
    return str1.equals(str);
  }

  /**
   * Either location permission counts; below API level S this is the only test checkBlePermission
   * makes.
   */
  public boolean isGetLocationPermission() {
    Context context = AppContextHolder.getContext().getApplicationContext();
    boolean coarseGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ;
    boolean fineGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    return coarseGranted || fineGranted;
  }

  /**
   * True only when the phone's manufacturer and model both match one hardware entry of the
   * license, ignoring case; a null license, an empty build field or an empty entry list gives
   * false.
   */
  private boolean isHardwareSupported( LicenseDto licensedto) {
    if (licensedto == null)
      return false;
    String s = Build.MANUFACTURER;
    String s1 = Build.MODEL;
    if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s1))
      return false;
    ArrayList<HardwareDto> arraylist = licensedto.getHardware();
    if (arraylist == null || arraylist.size() == 0)
      return false;
    boolean flag = false;
    for (Iterator<HardwareDto> iterator = arraylist.iterator(); iterator.hasNext();) {
      HardwareDto hardwaredto = iterator.next();
      if (!s.equalsIgnoreCase(hardwaredto.getManufacturer()) || !s1.equalsIgnoreCase(hardwaredto.getModel())) {
        continue;
      }

      flag = true;
      break;
    }
    return flag;
  }

  /**
   * Case-insensitive substring test of the name against two literals; a null name gives false.
   */
  private boolean isRossmaxDevice(String name) {
    if (name == null)
      return false;
    return containsIgnoreCase("ROSSMAX", name)  || containsIgnoreCase("RM_BPM", name) ;
  }

  /**
   * recordDate is in seconds and is multiplied by 1000 for Date, so 100 becomes 100000 ms;
   * calculateWeightData receives the raw weight and impedance.
   */
  private VUWeight_V2 buildWeightRecord(double weight, double impedance, long recordDate) {
    VUWeight_V2 record = new VUWeight_V2();
    record.setWeight(weight);
    record.setDate(new Date(recordDate * 1000L));
    record = calculateWeightData( record, weight, impedance);
    record.setImpedance(impedance);
    return record;
  }

  /**
   * Fills a VUWeight_V2 from userInfo and returns the same object. Without userInfo the record is
   * returned unchanged, and a null record gives null.
   */
  VUWeight_V2 calculateWeightData( VUWeight_V2 vuWeight, double weight , double impedance ){
    Log.v("VMManager", "lsDevice: calculate appendData");
    if (vuWeight == null ) return null;
    Log.v("VMManager", "lsDevice:vuWeight:" + vuWeight);
    if(userInfo!=null) {
      SexType sexType = SexType.MALE;
      boolean male = true;
      if (userInfo.getSex() != VUUserInfo.Sex.Male) {
        sexType = SexType.FEMALE;
        male = false;
      }
      double bmi = calcBmi(weight, userInfo);
      vuWeight.setBMI(bmi);
      double calcBasal = calcBasalMetabolism(weight, userInfo);
      vuWeight.setBasalMetabolism(calcBasal);
      // An impedance of 0 means no body composition, so only BMI and basal metabolism are set.
      // Height goes from centimetres to metres, so 175 becomes 1.75 for both library calls and for
      // BiaCalc.
      if (impedance != 0.0D) {
        double heightMeters = userInfo.getHeight() / 100D;
        LSFormulaUser formulaUser = new LSFormulaUser();
        formulaUser.setAge(userInfo.getAge());
        formulaUser.setAthlete(userInfo.isAthlete());
        formulaUser.setMale(male);
        formulaUser.setHeight(heightMeters);
        formulaUser.setWeight(weight);

        // Body fat, water, bone density, muscle and protein come from LsBleManager and are each
        // rounded to one decimal; when it returns null these fields stay unset.
        WeightAppendData appendData = LsBleManager.getInstance().parseAdiposeData(sexType, weight, heightMeters, userInfo.getAge(), impedance, userInfo.isAthlete());

        if (appendData != null) {
          vuWeight.setBodyFat(roundOneDecimal(appendData.getBodyFatRatio()));
          vuWeight.setBodyWater(roundOneDecimal(appendData.getBodyWaterRatio()));
          vuWeight.setBoneDensity(roundOneDecimal(appendData.getBoneDensity()));
          vuWeight.setMuscleMass(roundOneDecimal(appendData.getMuscleMass()));
          vuWeight.setProteinContent(roundOneDecimal(appendData.getProteinContent()));
        }
        // Visceral fat comes from a second library call and is read only when the result is an
        // LSWeightCalcuateData; otherwise the ClassCastException is swallowed and the field stays
        // unset. The value is rounded to a whole number with Math.rint.
        LSBodyCompositionData bodyComposition = LSWeightCalcuate.getInstance()
                .calculateBodyCompositionData(LSFormulaType.Vendor, formulaUser, impedance);
        if (bodyComposition != null)
          try {
            LSWeightCalcuateData calculateData = ((LSWeightCalcuateData) bodyComposition);
            vuWeight.setVisceralFat(Math.rint(calculateData.getVisceralFat()));
          } catch (ClassCastException ex) {
          }
        // Gender is passed to BiaCalc as 1 for male and 0 otherwise, the same coding
        // runBiaSelfTest uses.
        vuWeight.setBiaResult(BiaCalc.calBiaResult((float) heightMeters, (float) weight, userInfo.getAge(), male ? 1 : 0, (float) impedance));
      }

    }
    return vuWeight;
  }

  /**
   * Logs the inputs and the BiaCalc result for one set of values; only runBiaSelfTest calls it.
   */
  private void logBiaResult(double height, double weight, int age, int gender, double impedance){
    Log.v("VMManager", String.format("height:%.2f, weight:%.2f, age:%d, gender:%d, imp:%.2f",
            height, weight, age, gender, impedance));
    Log.v("VMManager", BiaCalc.calBiaResult(height, weight, age, gender, impedance).toString());
  }
  /**
   * Always logs the BiaCalc version, but runs the sample table only for the one tester package
   * name, so other apps skip it.
   */
  private void runBiaSelfTest(Context context) {
    Log.v("VMManager", "BiaCalc:" + BiaCalc.getVersionStr());

    if(!(context.getPackageName().equals("com.lormetro.vuiohtsdktester")))
      return;

    // Each row holds height in metres, weight in kilograms, age, gender (1 male, 0 female) and
    // impedance, in the argument order of logBiaResult.
    double bia_args[][] = {
            {1.2D, 179D, 43D, 1., 550.0},
            {1.8D, 20D, 25D, 1., 550.0},
            {1.2D, 179D, 43D, 0, 550.0},
            {1.8D, 20D, 25D, 0, 550.0},
            {1.3D, 50D, 13D, 1, 550.0},
            {1.65D, 50D, 25D, 1, 550.0},
            {1.8D, 50D, 35D, 1, 550.0},
            {1.6D, 50D, 50D, 1, 550.0},
            {1.65D, 50D, 85D, 1, 550.0},
            {1.3D, 50D, 13D, 0, 550.0},
            {1.65D, 50D, 25D, 0, 550.0},
            {1.8D, 50D, 35D, 0, 550.0},
            {1.6D, 50D, 50D, 0, 550.0},
            {1.65D, 50D, 85D, 0, 550.0},
    };

    for (double a[] : bia_args) {
      logBiaResult(a[0], a[1], (int) a[2] , (int) a[3], a[4]);
    }
  }


  /**
   * The checks run in this order: adapter enabled, model supported, MAC valid, and no existing
   * entry in connectionMap; any failure returns false without starting anything. On success it
   * returns true as soon as a connection or a random-MAC scan has started, not when the device is
   * ready.
   */
  private boolean connectDevice(VUBleDevice device, boolean autoConnect, int timeoutSeconds) {
    if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
      Log.e("VMManager", "Bluetooth not open");
      return false;
    }
    // An unsupported model is also removed from the auto-connect list, so autoconnect does not
    // keep retrying it.
    if (!VUSupportModel.isSupportedDevice(device, false)) {
      autoConnectDevices.remove(device);
      if ( connectionStateListener != null)
        connectionStateListener.onUnsupportedModel(device);
      return false;
    }
    String macAddress = device.getMacAddress();


    if (!Utility.isValidateMacAddress(macAddress)) return  false;

    BleManager existing = connectionMap.get(macAddress);
    if (existing != null) {
      Log.w("VMManager", (device.getMacAddress() + " already connect"));
      return false;
    }
    // Runs after the duplicate check, so it may sleep up to one second on the calling thread
    // before connecting.
    waitMinConnectInterval(device);
    Log.i("VMManager", device.getMacAddress() + " connect, autoConnect:" + autoConnect + ", timeout:" + timeoutSeconds);

    ArrayList<BLEFunctionType> connectFunctionTypeList = device.getConnectFunctionTypeList();

    // The device's own list is changed in place: DEVICE_INFO is removed and put back at the front,
    // so its session comes first and the type never appears twice.
    if(connectFunctionTypeList!=null)
    connectFunctionTypeList.remove(BLEFunctionType.DEVICE_INFO);
    else connectFunctionTypeList = new ArrayList<BLEFunctionType>();

    connectFunctionTypeList.add(0, BLEFunctionType.DEVICE_INFO);

    ArrayList connectionTasks = createConnectionTasks(device);
    // The time-sync flag is copied onto every session before any of them is attached.
    if (device.isSyncDatetimeAfterConnected()) {
      Iterator iterator = connectionTasks.iterator();

      while (iterator.hasNext()) {
        BleCommandSession session = (BleCommandSession)iterator.next();
        session.setSyncTimeAfterConnect(true);
      }

    }
    // The device keeps its sessions; disconnect and the timeout paths later clear them with
    // setHandlers(null).
    device.setHandlers(connectionTasks);
    BleManager bleManager = new BleManager();

    for (Iterator iterator = connectionTasks.iterator(); iterator.hasNext(); ) {
      BleCommandSession session = (BleCommandSession)iterator.next();
      // Each session reports through dataListener and shares the one BleManager, so they all use
      // the same GATT connection.
      session.setDataListener(dataListener);
      session.attach(bleManager);
    }

    // Registered before connecting so that broadcasts from this BleManager already find their
    // entry and a second connect for the same MAC is refused.
    connectionMap.put(macAddress, bleManager);
    // Manual connects clamp the timeout to 3 to 30 seconds, so 0 becomes 3 and 45 becomes 30;
    // auto-connects always use 30.
    int timeout = timeoutSeconds;
    if(!autoConnect) {
      if (timeoutSeconds < 3)
        timeout = 3;
      else if (timeoutSeconds > 30)
        timeout = 30;
    }else  {timeout = 30;}
    // An unbonded random-MAC device is scanned for first, and the connection starts only when
    // DeviceScanCallback sees its address.
    if (BleDeviceUtil.isRandomMacDevice(device) && !BleDeviceUtil.isBonded(bluetoothAdapter, device.getMacAddress())){
      startRandomMacScan(device, bleManager, timeout);
      return true;
    }

    Log.i("VMManager", "\tconnect real timeout " + timeout);
    bleManager.connect(device, timeout);
    return true;
  }


  /**
   * Fires when the startScan timeout ends: it stops the scan and tells the scan listener the scan
   * finished.
   */
  private final Runnable scanTimeoutRunnable = new Runnable() {

    @Override
    public void run() {
      cancelScan();
      if (scanListener != null)
        scanListener.onScanFinish();
    }
  };

  /**
   * Linear search of the observed devices by exact MAC; an empty or null MAC gives null.
   */
  private VUBleDevice findDeviceByMac(String mac) {
    if (TextUtils.isEmpty(mac))
      return null;

    for (Iterator<Map.Entry<String, VUBleDevice>> iterator = observeDevices.entrySet().iterator(); iterator.hasNext(); ) {
      VUBleDevice device = iterator.next().getValue();

      if (device.getMacAddress().equals(mac)) {
        return device;
      }
    }

    return null;
  }

  /**
   * Returns the group key whose device equals the given one, or null. The loop runs to the end, so
   * if several groups hold equal devices the last one iterated wins.
   */
  private String findObserveGroup(VUBleDevice device) {
    String group=null;
    Iterator<Map.Entry<String, VUBleDevice>> iterator = observeDevices.entrySet().iterator();
    do {
      if (!iterator.hasNext())
        break;
      Map.Entry<String, VUBleDevice> entry = iterator.next();
      if (entry.getValue().equals(device)){
        group = entry.getKey();
      }
    } while (true);
    return group;
  }

  /**
   * Exact-MAC search in connectedDevices; a null or empty MAC, or a device not yet marked
   * connected, gives null.
   */
  private VUBleDevice findConnectedDevice(String macAddress) {
    if (TextUtils.isEmpty(macAddress))
      return null;
    Iterator<VUBleDevice> iterator = connectedDevices.iterator();
    do {
      if (!iterator.hasNext()) break;
      VUBleDevice device = iterator.next();
      if (device.getMacAddress().equals(macAddress))
        return device;
    } while (true);
    return null;
  }

  /**
   * Creates the instance on the first call; every later call returns that same object.
   */
  public static VUBleManager getInstance() {
    if (instance == null)
      instance = new VUBleManager();
    return instance;
  }

  /**
   * Reads the context from AppContextHolder, so init must call AppContextHolder.init first;
   * returns false when the system service or the adapter is missing.
   */
  private boolean initBluetoothAdapter() {
    BluetoothManager bluetoothManager = (BluetoothManager)AppContextHolder.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
    if (bluetoothManager == null) {
      Log.e("VMManager", "Unable to initialize BluetoothManager.");
      return false;
    }
    bluetoothAdapter = bluetoothManager.getAdapter();
    if (bluetoothAdapter == null) {
      Log.e("VMManager", "Unable to obtain BluetoothAdapter.");
      return false;
    } else {
      return true;
    }
  }

  /**
   * Filters are alternatives: a device passes if any single filter matches it on all three fields,
   * and a null field in a filter matches anything. Example: a filter holding only the name "bpm"
   * passes a device named "RM_BPM" whatever its MAC and services.
   */
  private boolean matchesScanFilter(BluetoothDevice device, List<ParcelUuid> serviceUuids) {
    if(scanFilters==null) {
      Log.v("VMManager", "\tno scan filter");
      return true;
    }
    int index = 0;
    for (VUBleScanFilter filter : scanFilters) {
      boolean macMatches = this.equalsOrNull(filter.getMacAddress(), device.getAddress());
      boolean nameMatches = this.containsIgnoreCase(filter.getDeviceName(), device.getName());
      boolean serviceMatches = this.uuidMatches(filter.getServiceUuid(), serviceUuids);

      Log.v("VMManager", "\tscan filter " + index + " mac:" + macMatches + " name:" + nameMatches + " uuid:" + serviceMatches);
      if ( macMatches && nameMatches && serviceMatches )  return true;

      ++index;
    }
    return false;
  }

  /**
   * A null first value is a wildcard; otherwise the method tests whether second contains first
   * with both upper-cased, so "bp" matches "XBPM".
   */
  private boolean containsIgnoreCase(String first, String second) {
    if (first == null)
      return true;
    if (second == null)
      return false;
    else
      return second.toUpperCase().contains(first.toUpperCase());
  }

  /**
   * A null filter UUID matches anything; otherwise one advertised UUID must equal it, and a record
   * with no UUIDs fails.
   */
  private boolean uuidMatches(ParcelUuid filterUuid, List<ParcelUuid> scanUuids) {
    if (filterUuid == null)
      return true;
    if (scanUuids == null)
      return false;
    for (ParcelUuid uuid : scanUuids) {
      if (filterUuid.equals(uuid))
        return true;
    }
    return false;
  }

  /**
   * For the location code, a denial where the rationale would not be shown returns ALWAYS_DENIED.
   * A denial where it would be shown falls through to the end and returns PERMISSION_DENIED, as
   * does any unknown request code.
   */
  public int onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    // Only the first grant result is checked.
    if (requestCode == locationRequestCode)
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        return PERMISSION_GRANTED;
      else if (!activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION))
        return PERMISSION_ALWAYS_DENIED;
    // For the Bluetooth code the rationale is checked only for BLUETOOTH_CONNECT, the first of the
    // two permissions requestBluetoothPermission asks for.
    if (requestCode == bluetoothRequestCode){
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        return PERMISSION_GRANTED;
      else if (!activity.shouldShowRequestPermissionRationale( Manifest.permission.BLUETOOTH_CONNECT))
        return PERMISSION_ALWAYS_DENIED;
    }
    return PERMISSION_DENIED;
  }

  /**
   * Handles only the location code; a result for the Bluetooth request code always returns
   * PERMISSION_DENIED here.
   */
  public int onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
    if (requestCode == locationRequestCode)
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        return PERMISSION_GRANTED;
      else if (!fragment.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION))
        return PERMISSION_ALWAYS_DENIED;
    return PERMISSION_DENIED;
  }

  /**
   * Affects only readings processed after the call, and passing null turns the derived weight
   * values off.
   */
  public void setUserInfo(VUUserInfo userInfo) {
    Log.v("VMManager", "set userInfo:" + userInfo);
    this.userInfo = userInfo;
  }

  /**
   * Refuses an empty group, an existing group, a device that is already observed, or an invalid
   * MAC; on success it stamps the added time and saves the whole map.
   */
  public boolean addObserveDevice( String group , VUBleDevice device) {
    if (TextUtils.isEmpty(group))  return false;
    if (observeDevices.containsKey(group)) return false;
    if (observeDevices.containsValue(device)) return  false;
    if (!Utility.isValidateMacAddress(device.getMacAddress())) return  false;
    device.setAddedTime(System.currentTimeMillis());
    observeDevices.put(group, device);
    saveObserveDevices();
    return true;
  }

  /**
   * The device is listed before connecting so the disconnect and timeout paths already treat it as
   * auto-connect; a device already listed returns false without a new attempt.
   */
  public boolean autoconnect(VUBleDevice device) {
    if (autoConnectDevices.contains(device) ) return  false;
    autoConnectDevices.add(device);
    return connectDevice(device, true, 0);
  }

  /**
   * From API level S both the scan and connect permissions are needed; below it either location
   * permission is enough.
   */
  public boolean checkBlePermission(){
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      Context context = AppContextHolder.getContext().getApplicationContext();
      boolean scanPermissionFlag = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
      boolean connectPermissionFlag = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
      return scanPermissionFlag && connectPermissionFlag;
    }
    return isGetLocationPermission();
  }

  /**
   * Removes only disconnected devices, through the iterator so the map can change during the loop,
   * then saves what remains.
   */
  public synchronized void clearObserveDevice() {
    for (Iterator<Map.Entry<String, VUBleDevice>> iterator = observeDevices.entrySet().iterator(); iterator.hasNext();) {
      VUBleDevice device= iterator.next().getValue();
      if (device.getConnectionState()== VUBleDevice.STATE_DISCONNECTED)  iterator.remove();
    }
    saveObserveDevices();
  }

  /**
   * Asks every BleManager to disconnect and cancels its connect timeout, but the entries stay in
   * connectionMap until a disconnect broadcast or terminate removes them. Random-MAC scans are
   * stopped, and every pending timeout on handler is dropped.
   */
  public void close() {
    stopScan();
    for (BleManager bleManager: connectionMap.values()){
      if(bleManager!=null){
        bleManager.disconnect();
        bleManager.cancelConnectTimeout();
      }
    }
    BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
    for (DeviceScanCallback callback: scanCallbacks.values()){
      scanner.stopScan(callback);
    }
    handler.removeCallbacksAndMessages(null);
  }

  /**
   * Manual connect; connectDevice clamps the timeout to 3 to 30 seconds.
   */
  public boolean connect(VUBleDevice device, int timeoutSeconds) {
    return connectDevice(device, false, timeoutSeconds);
    }

  /**
   * Only a disconnected device can be removed; a connected or connecting one returns false and
   * stays observed.
   */
  public boolean delObserveDevice(VUBleDevice device) {
  synchronized (this) {
    String group = findObserveGroup(device);

    if (group == null)
      return false;
    device = observeDevices.get(group);
    assert device != null;
    if (device.getConnectionState() != VUBleDevice.STATE_DISCONNECTED)
      return false;
    observeDevices.remove(group);
    saveObserveDevices();
    return true;
  }
  }
  public boolean disable() {
    if(bluetoothAdapter!=null)
      return  bluetoothAdapter.disable();
    return  false;
  }

  /**
   * Returns false when the device has no entry in connectionMap; otherwise it returns true after
   * one of the two teardown paths below.
   */
  public boolean disconnect(VUBleDevice device) {
    if (device== null) return  false;
    String macAddress = device.getMacAddress();
    BleManager bleManager = connectionMap.get(macAddress);
    if (bleManager == null) return  false;
    VUBleDevice managedDevice =  bleManager.getVuBleDevice();
    if (managedDevice== null) return false;
    // An unbonded random-MAC device may still be in its pre-connect scan, so everything is torn
    // down here at once: the entry, the sessions, the auto-connect listing, the scan callback and
    // the pending timeout. onDisconnected is then sent with status 0.
    if ( BleDeviceUtil.isRandomMacDevice(managedDevice) && !BleDeviceUtil.isBonded(bluetoothAdapter, device.getMacAddress())) {
      connectionMap.remove(macAddress);
      bleManager.close();
      managedDevice.setHandlers(null);
      autoConnectDevices.remove(managedDevice);
      DeviceScanCallback callback = scanCallbacks.remove(macAddress);
      BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
      if(callback!=null)
        scanner.stopScan(callback);
      else
        Log.e("VMManager","get scan callback null:"+macAddress);
      Runnable runnable = timeoutTasks.get(macAddress);
      if(runnable!=null)
        handler.removeCallbacks(runnable);
      else
        Log.e("VMManager","get runnable null:"+macAddress);
      if ( connectionStateListener != null)
            connectionStateListener.onDisconnected(device, 0);
      return true;
    }

    // Taking the device off the auto-connect list first stops the disconnect broadcast from
    // reconnecting it. If it was listed and is already disconnected, it is closed here directly;
    // otherwise a GATT disconnect is requested and connectionReceiver finishes the cleanup.
    boolean remove = autoConnectDevices.remove(managedDevice);
    if (remove && managedDevice.getConnectionState() == VUBleDevice.STATE_DISCONNECTED) {
        connectionMap.remove(macAddress);
        bleManager.close();
        managedDevice.setHandlers(null);
      }else{
        bleManager.disconnect();
      }
      return true;
  }




  /**
   * Moves a device to a new group, or adds it when it is not observed yet; a device already under
   * another key is taken out of that key, and whatever the target group held is replaced. It
   * refuses only when the group exists and the device is observed under any group.
   */
  public boolean editObserveDevice(String group,VUBleDevice device) {
    synchronized (this) {
      if (observeDevices.containsKey(group) && observeDevices.containsValue(device)) {
        return false;
      }
      String oldGroup = findObserveGroup(device);
      if (!TextUtils.isEmpty(oldGroup)) {
        observeDevices.remove(oldGroup);
        observeDevices.put(group, device);
      }else{
        observeDevices.put(group, device);
      }
      saveObserveDevices();
      return true;
    }
  }

  public boolean enable() {
    if(bluetoothAdapter!=null)
      return  bluetoothAdapter.enable();
    return  false;
  }

  /**
   * Read-only view of the live map, so later changes show through it.
   */
  public Map<String, VUBleDevice> getAllObserveDevice() {
    return Collections.unmodifiableMap(observeDevices);
  }
  public VUBleDevice getObserveDevice(String group) {
    if(TextUtils.isEmpty(group)) return null;
    return observeDevices.get(group);
  }

  /**
   * The steps keep this order: license checks, the early return for an already initialized
   * manager, then AppContextHolder before anything that reads the context, followed by receivers,
   * handlers, observed devices and the connection collections. Every failure is reported through
   * the listener, which is why it is required.
   */
  public void init(Context context, VUOnSDKInitFinishListener vUOnSDKInitFinishListener){
    if (vUOnSDKInitFinishListener == null)
    {
      throw new RuntimeException("Must have OnSDKInitFinishListener");
    }

    String str00;
    // This banner text is logged with each license outcome.
    String str00_str00 = String.format("--- VUIoHT %s, %s ---", "1.8.2(154)", "2022-01-31");
    LicenseDto licensedto = null;

    // license
    try
    {
      // The validator's constructor loads the license, and getLicenseDto then returns it. A
      // missing file and any other failure are reported with different messages, both with
      // SDK_INIT_ERROR.
      new VUSerialValidator(context);
      licensedto = VUSerialValidator.getLicenseDto();
    }
    catch(FileNotFoundException e)
    {
      Log.e("VMManager", str00_str00);
      str00=("--- Cannot find VUIoHT.plist, Please contact Example Vendor https://www.vendor.example/ ---");
      Log.e("VMManager", str00);
      vUOnSDKInitFinishListener.onSdkInitFinish(SDK_INIT_ERROR, str00);
      return;
    }
    catch(Exception e)
    {
      Log.e("VMManager", str00_str00);
      str00=("--- VUIoHT.plist is invalid, Please contact Example Vendor https://www.vendor.example/ ---");
      Log.v("VMManager", str00);
      vUOnSDKInitFinishListener.onSdkInitFinish(SDK_INIT_ERROR, str00);
      return;
    }
    String expire = licensedto.getExpire();


    // Parses plain dates to midnight at the start of that day in the default time zone.
    SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
    // Three license kinds are tried in order. A matching phone model passes with no expiry check;
    // a package match passes with an optional expiry check; a license naming some other package
    // fails. A license with no package is treated as a trial.
    if(isHardwareSupported(licensedto)) {
      str00 = String.format("--- App ID : %s ---", context.getPackageName());
      Log.v("VMManager", str00_str00);
      Log.v("VMManager", str00);
      Log.v("VMManager", "Supported hardware platform");
    } else if(isAppLicensed( context, licensedto)) {
      str00 = String.format("--- Formal license, %s ---",context.getPackageName());
      Log.v("VMManager", str00_str00);
      Log.v("VMManager", str00);
      if(!TextUtils.isEmpty(expire)) {
        try {
          java.util.Date date2 = simpledateformat.parse(expire);
          // The expiry is compared with the fixed date literal rather than the current time, so a
          // formal license fails only when its expiry lies before that literal; an unparsable
          // expiry fails init.
          java.util.Date date1 = simpledateformat.parse("2022-01-31");
          if(date2.before(date1)) {
            str00 = "--- Your license has expired. Please contact Example Vendor https://www.vendor.example/ ---";
            Log.e("VMManager", str00);
            vUOnSDKInitFinishListener.onSdkInitFinish(SDK_INIT_ERROR, str00);
            return;
          }
        }catch (ParseException e)
        {
          e.printStackTrace();
          vUOnSDKInitFinishListener.onSdkInitFinish(SDK_INIT_ERROR,"no expired date");
          return;
        }
      }
    }else   if ( !TextUtils.isEmpty(licensedto.getAndroid())) {
      // Reached when the license names an app, but not this one.
      str00=String.format("--- %s is invalid. Please contact Example Vendor https://www.vendor.example/ ---", context.getPackageName());
      Log.v("VMManager", str00_str00);
      Log.e("VMManager", str00);
      vUOnSDKInitFinishListener.onSdkInitFinish(SDK_INIT_ERROR, str00);
      return;
    } else {
      java.util.Date date;
      try {
        date = simpledateformat.parse(expire);
      }
      catch(ParseException e)
      {
        e.printStackTrace();
        vUOnSDKInitFinishListener.onSdkInitFinish(SDK_INIT_ERROR,"no expired date");
        return;
      }
      str00=String.format("--- Trial license. Expiration date : %s ---", expire);
      Log.v("VMManager", str00_str00);
      Log.v("VMManager", str00);
      // An expiry of day D parses to the start of D, and adding one day keeps the trial valid
      // through the whole of D; it counts as expired once the current time passes the start of the
      // next day.
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);
      calendar.add(Calendar.DATE, 1);
      Calendar calendar1 = Calendar.getInstance();
      if(calendar1.after(calendar)){
        str00=String.format("--- System current time : %s ---", new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date()));
        Log.v("VMManager", str00);
        str00 = "--- Expired. Please contact Example Vendor https://www.vendor.example/ ---";
        Log.e("VMManager", str00);
        vUOnSDKInitFinishListener.onSdkInitFinish(SDK_INIT_ERROR, str00);
        return;
      }
    }
    // Runs after every successful license check, before the initialized shortcut.
    runBiaSelfTest(context);



    // A second init only repeats the license checks and reports success; the receivers and
    // collections from the first call are kept.
    if(initialized){
      vUOnSDKInitFinishListener.onSdkInitFinish(SDK_INIT_SUCCESS, "success");
      return;
    }

    // AppContextHolder must be set before initBluetoothAdapter, getPreferences and the receiver
    // registrations below, since all of them read it.
    LsBleManager.getInstance().initialize(context);

    AppContextHolder.init(context);

    boolean adapterReady = initBluetoothAdapter();
    // On adapter failure the error is reported but setup continues, so the receivers and
    // collections still exist; initialized stays false and no success is reported.
    if(!adapterReady){
      vUOnSDKInitFinishListener.onSdkInitFinish(SDK_INIT_ERROR_BLE_ERROR, "Bluetooth not initial success");
    }

    localBroadcastManager = LocalBroadcastManager.getInstance(AppContextHolder.getContext());

    // Unregistering first keeps a repeated setup from registering the same receiver twice; the
    // IllegalArgumentException thrown when it was not registered is ignored.
    try{
      localBroadcastManager.unregisterReceiver(connectionReceiver);
    }
    catch(IllegalArgumentException ignored) { }
    localBroadcastManager.registerReceiver(connectionReceiver, createConnectionFilter());


    // The same pattern for the adapter-state receiver, which is registered on the given context,
    // while terminate unregisters it from AppContextHolder's context.
    try{
      context.unregisterReceiver(adapterStateReceiver);
    }
    catch(IllegalArgumentException ignored) { }
    context.registerReceiver(adapterStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));



    // Both handlers bind to the calling thread's Looper, so init has to run on a thread that has
    // one, such as the main thread.
    scanCallback = new ScanResultCallback();
    scanHandler = new Handler();

    handler = new Handler();

    // Loads only after AppContextHolder is set, because getPreferences reads it.
    loadObserveDevices();



    // The connection collections are replaced on each full setup, so anything left from before a
    // terminate is dropped.
    connectionMap = new HashMap<String, BleManager>();
    connectedDevices = new ArrayList<VUBleDevice>();
    autoConnectDevices = new ArrayList<VUBleDevice>();


    if(!adapterReady)
      return;
    initialized = true;
    vUOnSDKInitFinishListener.onSdkInitFinish(SDK_INIT_SUCCESS, "success");
  }

  public boolean isEnabled() {
    if(bluetoothAdapter!=null)
      return bluetoothAdapter.isEnabled();
    return  false;
  }
  public boolean isLocationServiceEnable(){
    LocationManager locationManager = (LocationManager)AppContextHolder.getContext().getSystemService(Context.LOCATION_SERVICE);
    return locationManager.isLocationEnabled();
  }

  /**
   * Routes advertisement data for observed devices only, matched by exact MAC. Device info updates
   * the device, and anything else reaches the measurement listener just as if it came from a
   * connection.
   */
  public void onReceiveBleAdvertisement(String mac,  AbsDeviceData data) {
    VUBleDevice device = findDeviceByMac(mac);
    if (device != null) {
      handleDeviceData(device, data);
    }
  }

  /**
   * From API level S it asks for both Bluetooth permissions with the Bluetooth request code; below
   * that it falls back to the location request. The result comes back through the activity and is
   * meant to be passed to onRequestPermissionsResult.
   */
  public void requestBluetoothPermission(Activity activity) {
    if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.S) {
      ActivityCompat.requestPermissions(activity, new String[]{
              Manifest.permission.BLUETOOTH_CONNECT,
              Manifest.permission.BLUETOOTH_SCAN}, bluetoothRequestCode);
      return;
    }
    requestLocationPermission(activity);
  }

  public void requestLocationPermission(Activity activity) {
    ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, locationRequestCode);
  }

  public void requestLocationPermission(Fragment fragment) {
    fragment.requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, locationRequestCode);
  }

  /**
   * Opens the system location settings screen; nothing reports back whether the user turned
   * location on.
   */
  public void requestLocationService(Activity activity) {
    activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
  }

  /**
   * Each loaded device's connect list is a copy of its advertised function types, so the in-place
   * edits in connectDevice never change the stored list. A null result or malformed JSON leaves an
   * empty map.
   */
  void loadObserveDevices(){

    String json = getPreferences().getString("pref.com.lormetro.observer", "");
    try{
      Type type = new TypeToken<HashMap<String, VUBleDevice>>() {
      }.getType();
      observeDevices = Utility.GSON.fromJson(json, type);
      if(observeDevices==null) observeDevices = new  HashMap<String, VUBleDevice>();
      for (VUBleDevice device: observeDevices.values()){
        List<BLEFunctionType> functionTypes = device.getFunctionTypeList();
        device.setConnectFunctionTypeList(new ArrayList<BLEFunctionType>(functionTypes));
      }
    } catch (JsonSyntaxException exception) {
      observeDevices = new  HashMap<String, VUBleDevice>();
    }
}


  /**
   * The observed-device map is stored under one key in this private preferences file.
   */
  SharedPreferences getPreferences(){
    return  AppContextHolder.getContext().getSharedPreferences("pref.com.lormetro.ble_manager", Context.MODE_PRIVATE);
  }


  /**
   * An empty map deletes the key rather than storing an empty object, and writes go through apply,
   * so they finish in the background.
   */
  private synchronized void saveObserveDevices() {
    SharedPreferences prefs =  getPreferences();
    if(observeDevices == null || observeDevices.size() == 0){
      prefs.edit().remove("pref.com.lormetro.observer").apply();
    }else{
      String jsonStr  = Utility.GSON.toJson(observeDevices);
      prefs.edit().putString("pref.com.lormetro.observer", jsonStr).apply();
    }
  }

  public void setOnConnectionStateChangeListener(VUOnConnectionStateChangeListener listener) {
    connectionStateListener = listener;
  }


  public void setOnMeasurementReceiveListener( VUOnMeasurementReceiveListener listener) {
    measurementListener = listener;
  }

  public void setScanCallback(VUScanCallback callback) {
    scanListener = callback;
  }



  /**
   * scanListener must be set before this call, because a missing permission is reported to it
   * directly. The timeout is converted to milliseconds, and 0 or less means the scan runs until
   * stopScan.
   */
  public void startScan(List<VUBleScanFilter> scanFilters, int scanTimeoutSeconds) {
    if(!checkBlePermission()){
      scanListener.onScanFailed(SCAN_FAILED_NO_PERMISSION);
      return;
    }
    this.scanFilters = scanFilters;
    startScanInternal(TimeUnit.SECONDS.toMillis(scanTimeoutSeconds));
  }
  public void stopScan() {
    cancelScan();
  }

  /**
   * close runs first, so connections and scans are stopped before their BleManagers are closed and
   * the map is emptied. Both receivers are then unregistered, which needs an earlier init that
   * registered them.
   */
  public void terminate() {
    close();
    for (BleManager bleManager:connectionMap.values()){
      if(bleManager!=null){
        bleManager.close();
      }
    }
    connectionMap.clear();
    initialized = false;
    scanListener = null;
    connectionStateListener = null;
    localBroadcastManager.unregisterReceiver(connectionReceiver);
    AppContextHolder.getContext().unregisterReceiver(adapterStateReceiver);
    AppContextHolder.release();
  }

  /**
   * The scanner gets no filters, so every advertisement reaches ScanResultCallback, which applies
   * scanFilters itself.
   */
  private void startScanInternal(long timeoutMillis) {
    if (!bluetoothAdapter.isEnabled()) {
      Log.e("VMManager", "Bluetooth not open");
      return;
    }
    if (scanning) {
      Log.e("VMManager", "already start scan");
      return;
    }
    scanning = true;
    ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
    BluetoothLeScannerCompat.getScanner()
            .startScan(null, scanSettings, scanCallback);

    // Without a positive timeout, no stop is scheduled.
    if (timeoutMillis > 0L) {
      scanHandler.postDelayed(scanTimeoutRunnable, timeoutMillis);
    }
  }

  private void cancelScan() {
    scanning = false;
    scanHandler.removeCallbacks(scanTimeoutRunnable);
    // Called with the adapter off too: only stopScan makes the scanner library forget the
    // callback, and otherwise it refuses the next startScan with it.
    try {
      BluetoothLeScannerCompat.getScanner()
              .stopScan(scanCallback);
    } catch (IllegalStateException e) {
      Log.e("VMManager", "Bluetooth not open");
    }
  }

  // Scans for a device with a random MAC address and connects once it is seen
  private class DeviceScanCallback extends ScanCallback {

    /**
     * The device to find, the BleManager already registered for it, and the connect timeout in
     * seconds.
     */
    private final  VUBleDevice device;
    private final    BleManager connection;
    private final    int timeout;

    DeviceScanCallback( VUBleDevice device,BleManager connection, int timeout) {
      this.device = device;
      this.connection = connection;
      this.timeout = timeout;
    }

    @Override
    public void onScanFailed(int errorCode) {
      super.onScanFailed(errorCode);
    }

    @Override
    public void onScanResult(int callbackType,  ScanResult result) {
      BluetoothDevice bluetoothDevice = result.getDevice();
      String macAddress = bluetoothDevice.getAddress();
      String deviceName = bluetoothDevice.getName();
      // Only an exact MAC match counts. The connect starts, then this scan is stopped and its
      // timeout task removed, so the pending ScanTimeoutTask cannot tear the connection down
      // afterwards.
      if(macAddress.equals(this.device.getMacAddress())) {
        Log.v("VMManager", "[Random Mac]scan ble device " + macAddress + " " + deviceName);
        connection.connect(this.device, timeout);
        BluetoothLeScannerCompat.getScanner().stopScan(this);
        Runnable runnable = timeoutTasks.remove(this.device.getMacAddress());
        if(runnable!=null)
          handler.removeCallbacks(runnable);
        else
          Log.e("VMManager","get runnable null:"+macAddress);
      }
    }
  }

  /**
   * Callback for scans started by startScanInternal; each accepted result builds a new
   * VUBleDevice, so the listener may receive the same device many times in one scan.
   */
  private class ScanResultCallback extends ScanCallback {

    @Override
    public void onScanFailed(int errorCode) {
      super.onScanFailed(errorCode);
      Log.e("VMManager", "scan failed " + errorCode);
      scanListener.onScanFailed(errorCode);
    }
    @Override
    public void onScanResult(int callbackType,  ScanResult result) {
      BluetoothDevice bluetoothDevice = result.getDevice();
      String address = bluetoothDevice.getAddress();
      String name = bluetoothDevice.getName();
      // Devices without a name are dropped before any filtering.
      if (TextUtils.isEmpty(name)) return;

      Log.v("VMManager", "scan ble device " + address + " " + name);
      if (scanListener==null) return;


          // The filters are checked against the advertised service UUIDs of this result.
          if(!matchesScanFilter(bluetoothDevice, result.getScanRecord().getServiceUuids())){
            return;
          }
        Log.v("VMManager", "\tmatch scan filter");
          VUBleDevice device = new VUBleDevice();
         device.setMacAddress(address);
         device.setRssi(result.getRssi());
         device.setName(name);
          ScanRecord scanRecord =     result.getScanRecord();
          if(scanRecord != null) {
            // Function types and a device id come from the scan record. The connect list is then
            // made as a separate copy of the function types, so later connect changes leave the
            // advertised list intact.
            List functionTypes = getFunctionTypes(scanRecord);
            device.addFunctionTypes(functionTypes);
            String deviceId = getDeviceIdFromRecord(scanRecord);
            device.setDeviceId(deviceId);
          }
          List<BLEFunctionType> functionTypeList = device.getFunctionTypeList();
          device.setConnectFunctionTypeList(new ArrayList<BLEFunctionType>(functionTypeList));
          scanListener.onScanResult(device);

    }
  }

/**
 * Runs when a random-MAC scan finds nothing in time. An auto-connect device is scanned for again
 * for 30 seconds with the same BleManager; any other device is torn down and reported disconnected
 * with status 0.
 */
private class ScanTimeoutTask implements Runnable {

    private final VUBleDevice device;

    ScanTimeoutTask(VUBleDevice device) {
      this.device = device;
    }

    @Override
    public void run() {
      String macAddress = device.getMacAddress();
      Log.v("VMManager", "[Random Mac]stop Scan:" + macAddress);
      // Stops and forgets this device's scan before either branch, since a rescan registers a new
      // callback under the same MAC.
      stopRandomMacScan(device);
      scanCallbacks.remove(macAddress);
      if (autoConnectDevices.contains(device)) {
        Log.v("VMManager", "[Random Mac]" + device.getMacAddress() + " isAutoConnect, RE-scan");
        if ( connectionStateListener != null)
        connectionStateListener.onConnectionRetry(device, 0);
        startRandomMacScan(device, connectionMap.get(macAddress), 30);
        return;
      }
      device.setHandlers(null);
      BleManager bleManager = connectionMap.remove(macAddress);

      if (bleManager != null)
        bleManager.close();
      if ( connectionStateListener != null)
      connectionStateListener.onDisconnected(device, 0);

    }
  }



  /**
   * Does nothing when the adapter is off. Otherwise it registers a per-device scan callback and a
   * timeout task under the MAC, replacing any earlier ones for that device; the timeout is in
   * seconds.
   */
  private void startRandomMacScan(VUBleDevice device, BleManager bleManager, int timeout) {

    if (!bluetoothAdapter.isEnabled()) {
      Log.e("VMManager", "Bluetooth not open");
      return;
    }
    String macAddr = device.getMacAddress();

    Log.e("VMManager", "[Random Mac]start scan:" +  device.getMacAddress() + " time:" + timeout);
    BluetoothLeScannerCompat scannerCompat = BluetoothLeScannerCompat.getScanner();
    ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();


    DeviceScanCallback  scanCallback = new DeviceScanCallback( device,bleManager, timeout);
    scanCallbacks.put(macAddr, scanCallback);

    scannerCompat.startScan(null, scanSettings, scanCallback);
    ScanTimeoutTask timeoutTask = new ScanTimeoutTask(device);
    long delayMillis = TimeUnit.SECONDS.toMillis(timeout);
    handler.postDelayed(timeoutTask,delayMillis);
    timeoutTasks.put(macAddr, timeoutTask);
  }

  /**
   * Names with one of the listed prefixes use the advertised name itself as the id.
   */
  private String getDeviceIdFromRecord(ScanRecord record) {
    String   name  =  (record.getDeviceName());
    if ( startsWithAny(name, "TBMT", "JS200", "Rayfocus")) return name;
    // otherwise the id is the last six bytes of the first manufacturer data entry
    SparseArray<byte[]> dataArray = record.getManufacturerSpecificData();
    if(dataArray==null||dataArray.size()==0)
      return "";
    // keyAt(0) is the smallest key, because SparseArray keeps its keys sorted.
    int key = dataArray.keyAt(0);
    byte[] data =  dataArray.get(key);
    // An entry shorter than six bytes gives an empty id.
    if (data.length < 6) return "";
    byte[] result  = new byte[6];
    // Copies from index length - 6, so for an 8-byte entry, bytes 2 through 7 become the id.
    System.arraycopy(data, data.length - 6, result, 0, 6);
    return Utility.byte2Hex(result).toLowerCase(Locale.ENGLISH);
  }

  /**
   * Package-private route to onProgressUpdate that skips the MAC lookup dataListener performs.
   */
  void dispatchProgress(VUBleDevice device,int total, int index) {
    if (measurementListener == null) {
      return;
    }
    measurementListener.onProgressUpdate(device,total,index );
  }

   /**
    * Drops a null list or a missing listener; an empty list is still delivered.
    */
   void dispatchHistoryData(VUBleDevice device, List listData, Class dataType) {
    if (listData == null)  return;
    if (measurementListener == null) return;
    measurementListener.onHistoryDataReceive( device, listData, dataType);
  }

  /**
   * Implemented by the app. The calls that carry a VUError get either data with a null error or
   * null data with the error set, as dispatchMeasurement and dispatchError show.
   */
  public interface VUOnMeasurementReceiveListener {
    /**
     * dataType is the class the session named for the records.
     */
    void onHistoryDataReceive(VUBleDevice device, List<? extends AbsDeviceData> dataList, Class dataType);

    void onWeightReceive(VUBleDevice device, VUWeight weight, VUError error);

    void onBloodPressureReceive(VUBleDevice device, VUBloodPressure bloodPressure, VUError error);

    void onGlucoseReceive(VUBleDevice device, VUGlucose glucose, VUError error);

    void onPulseOximetryReceive(VUBleDevice device, VUPulseOximetry pulseOximetry, VUError error);

    void onPulseOximetryPPGDataReceive(VUBleDevice device, ArrayList<Double> ppgData, VUError error);

    void onTemperatureReceive(VUBleDevice device, VUTemperature temperature, VUError error);

    void onTreatmentInfoReceive(VUBleDevice device, VUTreatmentInfo treatmentInfo, VUError error);

    void onBloodPressureRawDataReceive(VUBleDevice device, int count, int pressure, int wave);

    void onBloodPressureIntermediateCuffReceive(VUBleDevice device, int intermediateCuff);

    void onDescriptorReadError(VUBleDevice device, BluetoothGattDescriptor descriptor, int status);

    void onDescriptorWriteError(VUBleDevice device, BluetoothGattDescriptor descriptor, int status);

    void onCharacteristicReadError(VUBleDevice device, BluetoothGattCharacteristic characteristic, int status);

    void onCharacteristicWriteError(VUBleDevice device, BluetoothGattCharacteristic characteristic, int status);

    void onServiceDiscoverError(VUBleDevice device, int status);

    void onCommandTimeout( VUBleDevice device, int command);

    void onSetDateTimeFinish(VUBleDevice device, boolean success);

    void onReceiveMeasurementCount(VUBleDevice device, int count);

    void onProgressUpdate(VUBleDevice device, int total, int index);
  }

  /**
   * Implemented by the app to follow connections. onConnectionRetry comes before each automatic
   * reconnect or rescan, and onDisconnected only when no retry follows.
   */
  public interface VUOnConnectionStateChangeListener {
    void onDisconnected(VUBleDevice device, int status);

    void onConnectionReady(VUBleDevice device);

    void onUnsupportedModel(VUBleDevice device);

    @Deprecated
    void onTimeoutExpired(VUBleDevice device);

    void onConnectionRetry(VUBleDevice device, int status);
  }

  /**
   * Implemented inside this class by dataListener; protocol sessions call it with MAC strings, and
   * each method maps the MAC back to a connected device.
   */
  public interface OnBleDataReceivedListener {
    void onDataReceived(String macAddr, AbsDeviceData data);

    void onRecordDataReceived(String macAddr, List<? extends AbsDeviceData> listData, Class type);

    void onErrorReceived(String macAddr,  Class<? extends AbsDeviceData> dataType,  VUError error);

    void onReceiveTimeout(String macAddr);

    void onSetDateTimeFinish(String macAddr, boolean success);

    void onBloodPressureRawDataReceive(String macAddr, int count, int pressure, int wave);


    void onProgressUpdate(String macAddr, int total, int index);

    void onReceiveMeasurementCount(String macAddr, int count);


		void onPulseOximetryPPGDataReceive(String macAddr, ArrayList<Double> ppgData);
  }

  /**
   * Each path through init that returns normally calls this once, with one of the SDK_INIT codes.
   */
  public interface VUOnSDKInitFinishListener {
    void onSdkInitFinish(int code, String message);
  }

}
