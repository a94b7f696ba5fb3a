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

public class VUBleManager {
  /**
   * Public codes. PERMISSION_* are returned by onRequestPermissionsResult, SDK_INIT_* go to
   * VUOnSDKInitFinishListener, and SCAN_FAILED_NO_PERMISSION goes to onScanFailed.
   */
  public static final int COMMAND_GET_RECORD = 1;
  public static final int PERMISSION_ALWAYS_DENIED = 2;
  public static final int PERMISSION_DENIED = 1;
  public static final int PERMISSION_GRANTED = 0;
  public static final int SCAN_FAILED_NO_PERMISSION = -1;
  public static final int SDK_INIT_ERROR = 2;
  public static final int SDK_INIT_ERROR_BLE_ERROR = 1;
  public static final int SDK_INIT_SUCCESS = 0;
  private static VUBleManager instance = null;
  private BluetoothAdapter bluetoothAdapter;
  private VUOnConnectionStateChangeListener connectionStateListener;
  private HashMap<String, BleManager> connectionMap;
  private ArrayList<VUBleDevice> connectedDevices;
  private ArrayList<VUBleDevice> autoConnectDevices;
  private Handler handler;
  private VUOnMeasurementReceiveListener measurementListener;
  private HashMap<String, VUBleDevice> observeDevices;
  private ScanResultCallback scanCallback;
  private Handler scanHandler;
  private VUScanCallback scanListener;
  private List<VUBleScanFilter> scanFilters;
  private boolean scanning;
  private VUUserInfo userInfo;
  private boolean initialized;
  private LocalBroadcastManager localBroadcastManager;
  private final int locationRequestCode = 100;
  private final int bluetoothRequestCode = 200;
  public static native byte[] getIv();
  public static native byte[] getKey();

  static {
    // The native library loads when the class loads; if it is missing, the class itself fails to
    // load.
    System.loadLibrary("velnetec-key");
  }

  /**
   * Maps a MAC address to the millisecond time it last disconnected, for the device name checked
   * in recordConnectTime.
   */
  private final HashMap lastConnectTimes = new HashMap();

  private static IntentFilter createConnectionFilter() {
    final IntentFilter filter = new IntentFilter();
    // These action strings must stay identical to the case labels in connectionReceiver, including
    // the write-error action spelled as it is here.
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
   * One random-MAC scan callback per MAC address, removed when the scan times out or the device is
   * disconnected.
   */
  private final HashMap<String,DeviceScanCallback> scanCallbacks = new HashMap<String,DeviceScanCallback>();

  private final HashMap<String,ScanTimeoutTask> timeoutTasks = new HashMap<String,ScanTimeoutTask>();

  private void recordConnectTime(VUBleDevice device) {
    String str = device.getName();
    // Times are kept only for this one device name. Every other device returns without an entry.
    if (!str.equals("LS212-B")) return;
    String str2 = device.getMacAddress();
    lastConnectTimes.put((str2), Long.valueOf(System.currentTimeMillis()));
  }

  // LS212-B: wait until one second has passed since the recorded time before connecting again
  private void waitMinConnectInterval(VUBleDevice device) {
    String str = device.getName();
    if (!str.equals("LS212-B")) {
      return;
    } else {
      str = device.getMacAddress();
      if (lastConnectTimes.containsKey(str)) {
        long l1 = (Long)lastConnectTimes.get(str);
        // Remaining wait is 1000 ms minus the time since the last record. Last at 10 000 ms and
        // now 10 400 ms gives a 600 ms sleep. Zero or less means no wait.
        long l2 = 1000L - (System.currentTimeMillis() - l1);
        if (l2 > 0L) {
          try {
            Thread.sleep(l2);
            return;
          } catch (InterruptedException interruptedexception) {
            Log.w("VMManager", interruptedexception);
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
  private void stopRandomMacScan(VUBleDevice device) {
    String str = device.getMacAddress();
    DeviceScanCallback devicescancallback = scanCallbacks.get(str);
    if (devicescancallback == null) return;
    BluetoothLeScannerCompat bluetoothleScannerCompat = BluetoothLeScannerCompat.getScanner();
    bluetoothleScannerCompat.stopScan(devicescancallback);
  }

  private final OnBleDataReceivedListener dataListener = new OnBleDataReceivedListener() {

    @Override
    public void onBloodPressureRawDataReceive(String macAddr, int sys, int dia, int mean) {
      VUBleDevice device = findConnectedDevice(macAddr);
      if (device == null) return;
      if (measurementListener == null) return;
      measurementListener.onBloodPressureRawDataReceive(device, sys, dia, mean);
    }

    @Override
    public void onDataReceived(String macAddr, AbsDeviceData data) {
      Log.v("VMManager", "BLEManager receive data " + macAddr + " " + data.getClass().getSimpleName());
      VUBleDevice dev2 = findConnectedDevice(macAddr);
      if (dev2 == null) return;
      if (!(data instanceof LSWeight)) {
        handleDeviceData(dev2, data);
        return;
      }
      LSWeight lsDevice = (LSWeight)data;
      long l1 = lsDevice.getDate().getTime();
      long l2 = l1 / 1000L;
      long l3 = System.currentTimeMillis() / 1000L;
      Log.v("VMManager", "\tnow:" + l3);

      // Only a reading stamped within 3 seconds of now counts as live and goes to the listener.
      // Both sides are whole seconds, so a reading at 1000 s is dispatched at 1002 s but not at
      // 1003 s. Every reading, live or not, is still saved to WeightDataStore below.
      if (l3 - l2 < 3L) {
        VUWeight_V2 vuWwight = buildWeightRecord(lsDevice.getWeight(), lsDevice.getResist(), l2);
        vuWwight.setHeartRate(lsDevice.getHeartRate());
        handleDeviceData(dev2, vuWwight);
      }
      WeightRecord weightRecord = new WeightRecord();
      weightRecord.setHeartRate(lsDevice.getHeartRate());
      weightRecord.setWeight(lsDevice.getWeight());
      weightRecord.setImpedance(lsDevice.getResist());
      weightRecord.setTimestamp(l2);
      WeightDataStore.save(macAddr, weightRecord);
    }

    @Override
    public void onErrorReceived(String macAddr, Class<? extends AbsDeviceData> class2,  VUError vuError) {
      Log.v("VMManager", "BLEManager receive error " + macAddr + " " + class2.getSimpleName() + " " + vuError.toString());
      VUBleDevice dev2 = findConnectedDevice(macAddr);
      if (dev2 == null) return;
      dispatchError(dev2, class2, vuError);
    }

    @Override
    public void onProgressUpdate(String macAddr, int i, int j) {
      Log.v("VMManager", "BLEManager progress update " + macAddr + " total:" + i + " index:" + j);
      VUBleDevice dev2 = findConnectedDevice(macAddr);
      if (dev2 == null) return;
      if (measurementListener == null) return;
      measurementListener.onProgressUpdate(dev2, i, j);
    }

    @Override
    public void onPulseOximetryPPGDataReceive(String macAddr, ArrayList<Double> ppgDatas) {
      VUBleDevice dev2 = findConnectedDevice(macAddr);
      if (dev2 == null) return;
      if (measurementListener == null) return;
      // PPG data never carries an error here; the error argument is always null.
      measurementListener.onPulseOximetryPPGDataReceive(dev2, ppgDatas, null);
    }

    @Override
    public void onReceiveMeasurementCount(String macAddr, int number) {
      VUBleDevice dev2 = findConnectedDevice(macAddr);
      if (dev2 == null) return;
      if (measurementListener == null) return;
      measurementListener.onReceiveMeasurementCount(dev2, number);
    }

    @Override
    public void onReceiveTimeout(String macAddr) {
      VUBleDevice dev2 = findConnectedDevice(macAddr);
      if (dev2 == null) return;
      if (measurementListener == null) return;
      measurementListener.onCommandTimeout(dev2, COMMAND_GET_RECORD);
    }

    @Override
    public void onRecordDataReceived(String macAddr, List<? extends AbsDeviceData> datas, Class class2) {
        Log.v("VMManager", "BLEManager receive record " +macAddr + " " + class2.getSimpleName() + " " + datas.size());
        VUBleDevice bledevice = findConnectedDevice(macAddr);
        if (bledevice == null) return;
        dispatchHistoryData(bledevice, datas, class2);
    }

    @Override
    public void onSetDateTimeFinish( String macAddr, boolean flag) {
      VUBleDevice dev2 = findConnectedDevice(macAddr);
      if (dev2 == null) return;
      if (measurementListener == null) return;
      measurementListener.onSetDateTimeFinish(dev2, flag);
    }
  };
  private final BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String intentAction = intent.getAction();
      if (intentAction == null) return;
      VUBleDevice uDevice = intent.getParcelableExtra("com.lormetro.managermentsdk.EXTRA_BLE_DEVICE");
      if (uDevice == null) return;
      String str = uDevice.getMacAddress();
      BleManager bleManager = connectionMap.get(str);
      // Broadcasts for a MAC with no BleManager, for example after disconnect removed it, are
      // logged and ignored.
      if (bleManager == null) {
        Log.e("VMManager", "can't find origin device " + str);
        return;
      }
      // State is copied onto the device object held by the BleManager, because that object is the
      // one given to listeners and kept in connectedDevices.
      VUBleDevice vUBleDevice = bleManager.getVuBleDevice();
      if (vUBleDevice == null) {
        Log.e("VMManager", "ble utility can't get device " + str);
        return;
      }
      vUBleDevice.setConnectionState(uDevice.getConnectionState());
      boolean isAutoConnect = false;
      // A missing status extra reads as 0, and 0 is what listeners receive on disconnect or retry
      // in that case.
      int status = intent.getIntExtra("com.lormetro.managermentsdk.EXTRA_BLE_STATUS", 0);
      switch (intentAction) {
        case "com.lormetro.managermentsdk.ACTION_GATT_ERROR_DESCRIPTOR_READ": {
          BluetoothGattDescriptor descriptor = intent.getParcelableExtra("com.lormetro.managermentsdk.EXTRA_DESCRIPTOR");
          if (measurementListener != null)
          measurementListener.onDescriptorReadError(vUBleDevice, descriptor, status);
        }
        break;
        case "com.lormetro.managermentsdk.ACTION_GATT_ERROR_CHARACTERISTIC_READ": {
          BluetoothGattCharacteristic characteristic = intent.getParcelableExtra("com.lormetro.managermentsdk.EXTRA_CHARACTERISTIC");
          if (measurementListener != null)
          measurementListener.onCharacteristicReadError(vUBleDevice, characteristic,status);
        }
        break;
        case "com.lormetro.managermentsdk.ACTION_GATT_ERROR_CHARACTERISTIC_WRIT": {
          BluetoothGattCharacteristic characteristic = intent.getParcelableExtra("com.lormetro.managermentsdk.EXTRA_CHARACTERISTIC");
          if (measurementListener != null)
          measurementListener.onCharacteristicWriteError(vUBleDevice, characteristic, status);
        }
        break;
        // Fixed device info is set before the support check, so the check sees it. Without a
        // connection listener neither the check nor the disconnect runs, and only the time is
        // stored.
        case "com.lormetro.managermentsdk.ACTION_DEVICE_READY":
          vUBleDevice.setLastConnectedTime(System.currentTimeMillis());
          if ( connectionStateListener != null)
           {
            if (BleDeviceUtil.hasFixedDeviceInfo(vUBleDevice))
              vUBleDevice.setDeviceInfo(BleDeviceUtil.getFixedDeviceInfo());
           if (!VUSupportModel.isSupportedDevice(vUBleDevice, true))
              disconnect(vUBleDevice);
           else  connectionStateListener.onConnectionReady(vUBleDevice);
          }
          break;

        // Steps on disconnect run in a fixed order. The auto-connect flag is read first. Then the
        // BleManager is removed from connectionMap and closed. Only after that can the reconnect
        // run, because connectDevice refuses any MAC that still has a map entry.
        case "com.lormetro.managermentsdk.ACTION_GATT_DISCONNECTED":
          Log.v("VMManager", "BLEManager " + str + " disconnected");
          connectedDevices.remove(vUBleDevice);
          isAutoConnect = autoConnectDevices.contains(vUBleDevice);
          bleManager = connectionMap.remove(str);
          if (bleManager == null)
            Log.e("VMManager", "BLEManager" + str + " remove bluUtility fail");
          else {
            bleManager.close();
            Log.v("VMManager", "BLEManager " + str + " remove bluUtility success");
          }
          // A model that fails the support check is dropped from auto-connect, so an unsupported
          // device is never retried.
          if (!VUSupportModel.isSupportedDevice(vUBleDevice, true)) {
            isAutoConnect = false;
            autoConnectDevices.remove(vUBleDevice);
            if ( connectionStateListener != null)
              connectionStateListener.onUnsupportedModel(vUBleDevice);
          }
          if (isAutoConnect) {
            Log.v("VMManager","BLEManager"+str+ " isAutoConnect, RE-connect");
            if ( connectionStateListener != null)
              connectionStateListener.onConnectionRetry(vUBleDevice, status);
            // The reconnect goes through the manual path with 30 s, which the clamp keeps at 30.
            // recordConnectTime is not called here, so the minimum-interval wait does not delay a
            // retry.
            connect(vUBleDevice, 30);
          }
           else {
            vUBleDevice.setHandlers(null);
            if (connectionStateListener != null)
              connectionStateListener.onDisconnected(vUBleDevice, status);
            recordConnectTime(vUBleDevice);
          }
          break;
        case "com.lormetro.managermentsdk.ACTION_GATT_CONNECTED":
          Log.v("VMManager", "BLEManager " + str + " device connected");
          // ACTION_GATT_CONNECTED can arrive again for the same device; the contains check keeps
          // one entry.
          if (!connectedDevices.contains(vUBleDevice)){
            connectedDevices.add(vUBleDevice);
          }
          break;

        case "com.lormetro.managermentsdk.ACTION_GATT_ERROR_SERVICE_DISCOVER":
          if (measurementListener != null)
          measurementListener.onServiceDiscoverError(vUBleDevice, status);
          break;

        case "com.lormetro.managermentsdk.ACTION_GATT_SERVICES_DISCOVERED":
          Log.v("VMManager", "BLEManager " + str + " device service discovered");
          break;

        case "com.lormetro.managermentsdk.ACTION_GATT_ERROR_DESCRIPTOR_WRITE":
          BluetoothGattDescriptor desc = intent.getParcelableExtra("com.lormetro.managermentsdk.EXTRA_DESCRIPTOR");
          if (measurementListener != null)
          measurementListener.onDescriptorWriteError(vUBleDevice, desc, status);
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
      // Only the adapter's own state is consulted, and only STATE_OFF triggers cleanup. Turning on
      // or turning off do nothing.
      if(bluetoothAdapter.getState()!=BluetoothAdapter.STATE_OFF) return;

      VUBleDevice device;
      // The loop's update clause calls recordConnectTime after each body, so every tracked device
      // gets a disconnect time when the adapter turns off.
      for(Iterator<BleManager> iterator = connectionMap.values().iterator(); iterator.hasNext(); recordConnectTime(device)) {
        BleManager bleManager = iterator.next();
        device = bleManager.getVuBleDevice();
        bleManager.close();
        if ( connectionStateListener != null)
        connectionStateListener.onDisconnected(device, 0);
      }

      // All three collections are emptied together. Auto-connect devices are therefore not retried
      // after the adapter comes back; they must be connected again.
      connectionMap.clear();
      connectedDevices.clear();
      autoConnectDevices.clear();
    }
  };


  /**
   * A null filter value matches any device value. A null device value fails a non-null filter.
   */
  private boolean equalsOrNull(String s, String s1) {
    if (s == null)
      return true;
    if (s1 == null)
      return false;
    else
      return s.equals(s1);
  }

  /**
   * For a male, 70 kg, 175 cm and 30 years give 66 + 959 + 875 - 204 = 1696.0. For a female, 60
   * kg, 165 cm and 30 years give 655 + 576 + 297 - 141 = 1387.0. Zero height, zero age or zero
   * weight gives 0.
   */
  private double calcBasalMetabolism(double d, VUUserInfo vUserInfo) {
    if (vUserInfo != null && vUserInfo.getHeight() != 0.0D && vUserInfo.getAge() != 0) {
      if (d == 0.0D)
        return 0.0D;
      else
          return roundOneDecimal(vUserInfo.getSex()== VUUserInfo.Sex.Male ?d*13.7+66.0+(vUserInfo.getHeight()*5.0-6.8*(double)vUserInfo.getAge()) :655D+9.6*d+1.8*vUserInfo.getHeight()-4.7*(double)vUserInfo.getAge());
    } else {
      return 0.0D;
    }
  }
  /**
   * Height is in centimetres and weight in kilograms. For example, 70 kg and 175 cm give 70 /
   * 1.75² = 22.857, which rounds to 22.9. A missing user, zero height or zero weight gives 0.
   */
  private double calcBmi(double d, VUUserInfo vUserInfo) {
    if (vUserInfo != null && vUserInfo.getHeight() != 0.0D)
        if (d == 0.0D)
          return 0.0D;
        else
           return roundOneDecimal((float) (d / Math.pow((double) vUserInfo.getHeight() / 100D, 2.0D)));
    else
      return 0.0D;
  }


  /**
   * Math.rint rounds ties to the even digit, so 2.25 becomes 2.2 and 2.35 becomes 2.4.
   */
  private double roundOneDecimal(double d) {
    return (double)Math.rint(10D * d) / 10D;
  }

  private void dispatchError(VUBleDevice device, Class class2, VUError vUError) {
    if (measurementListener == null) return;

    // Only these five types have an error callback. An error for any other type is dropped.
    if (class2.equals(VUBloodPressure.class)) {
      measurementListener.onBloodPressureReceive(device,null, vUError);
    } else if (class2.equals(VUGlucose.class)) {
      measurementListener.onGlucoseReceive(device, null, vUError);
    } else if (class2.equals(VUPulseOximetry.class)) {
      measurementListener.onPulseOximetryReceive(device, null, vUError);
    } else if (class2.equals(VUTemperature.class)) {
      measurementListener.onTemperatureReceive(device, null, vUError);
    } else if (class2.equals(VUWeight.class)) {
      measurementListener.onWeightReceive(device, null, vUError);
    }
  }

  private void dispatchMeasurement( VUBleDevice vUbleDevice, AbsDeviceData absdevicedata) {
    if (measurementListener == null) return;
    Class class2 = absdevicedata.getClass();
    if (class2.equals(VUBloodPressure.class)) {
      DeviceInfo uDeviceInfo = vUbleDevice.getDeviceInfo();
      VUBloodPressure vubloodpressure = (VUBloodPressure)absdevicedata;
      boolean isRossmaxDevice = isRossmaxDevice(vUbleDevice.getName());
      // For devices whose names match isRossmaxDevice, FALSE flags are reported as NONE. The one
      // model string checked here is the exception and keeps its flags as sent.
      if (isRossmaxDevice && uDeviceInfo.getModel().equals("X5 BT")) ;
      else if (isRossmaxDevice) {
        VUBloodPressureExt vuBloodPressureExt = vubloodpressure.getAFib();
        if (vuBloodPressureExt.equals(VUBloodPressureExt.FALSE))
          vubloodpressure.setAFib(VUBloodPressureExt.NONE);
        if (vubloodpressure.getPC().equals(VUBloodPressureExt.FALSE))
          vubloodpressure.setPC(VUBloodPressureExt.NONE);
        if (vubloodpressure.getBradycardia().equals(VUBloodPressureExt.FALSE))
          vubloodpressure.setBradycardia(VUBloodPressureExt.NONE);
        if (vubloodpressure.getTachycardia().equals(VUBloodPressureExt.FALSE))
          vubloodpressure.setTachycardia(VUBloodPressureExt.NONE);
      }
      this.measurementListener.onBloodPressureReceive(vUbleDevice, vubloodpressure, null);
    } else if (class2.equals(VUBloodPressureIntermediateCuff.class)) {
      VUBloodPressureIntermediateCuff vubloodpressureintermediatecuff = (VUBloodPressureIntermediateCuff)absdevicedata;
      measurementListener.onBloodPressureIntermediateCuffReceive(vUbleDevice, vubloodpressureintermediatecuff.getIntermediateCuff());
    } else if (class2.equals(VUGlucose.class))
      measurementListener.onGlucoseReceive(vUbleDevice, (VUGlucose)absdevicedata, null);
    else if (class2.equals(VUPulseOximetry.class)) {
      VUPulseOximetry vupulseoximetry = (VUPulseOximetry)absdevicedata;
      measurementListener.onPulseOximetryReceive(vUbleDevice, vupulseoximetry, null);
    } else if (class2.equals(VUTemperature.class))
      measurementListener.onTemperatureReceive(vUbleDevice, (VUTemperature)absdevicedata, null);
    else if (absdevicedata instanceof VUWeight) {
      VUWeight vuWeight = (VUWeight)absdevicedata;
      if (userInfo != null) {
        vuWeight.setBMI(calcBmi(vuWeight.getWeight(), userInfo));
        vuWeight.setBasalMetabolism(calcBasalMetabolism(vuWeight.getWeight(), userInfo));
      }
      measurementListener.onWeightReceive(vUbleDevice, vuWeight, null);
    } else if (class2.equals(VUTreatmentInfo.class)) {
      measurementListener.onTreatmentInfoReceive(vUbleDevice, (VUTreatmentInfo)absdevicedata, null);
    }
  }

  private BLEFunctionType functionTypeFromUuid(ParcelUuid parcelUuid) {
    // ParcelUuid.toString gives lower-case text, which is why the case labels are lower-case.
    // Unknown UUIDs return null, and callers skip them.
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
  private boolean startsWithAny(String str, String... strList) {
    // Null or empty text never matches any prefix.
    if (str == null || str.isEmpty()) return false;
    for (String s : strList)
      if (str.startsWith(s))
        return true;
    return false;
  }
  private List getFunctionTypes(ScanRecord scanRecord) {
    ArrayList arrayList = new ArrayList();
    String deviceName = scanRecord.getDeviceName();
    if (deviceName == null) deviceName = "";
    List<ParcelUuid> serviceUuids = scanRecord.getServiceUuids();
    if(serviceUuids != null) {
      for (ParcelUuid parcelUuid : serviceUuids) {
        BLEFunctionType type = functionTypeFromUuid(parcelUuid);
        if (type == null) continue;
        // The advertised name refines some service types. A thermometer UUID, or the SB210 UUID,
        // without one of the expected names adds nothing. The FFF0 UUID without either name falls
        // back to ROSSMAX_SA300_SA310_PULSE_OXIMETER.
        switch (type){
          case BLOOD_PRESSURE:
            if(deviceName.equals("RM_BPM") || deviceName.equals("ROSSMAX")){
              arrayList.add(BLEFunctionType.ROSSMAX_BLOOD_PRESSURE);
              continue;
            }
            arrayList.add(BLEFunctionType.BLOOD_PRESSURE);
            continue;
          case THERMOMETER:
            if(deviceName.equals("RM_FH"))
              arrayList.add(BLEFunctionType.ROSSMAX_HC700_THERMOMETER);
            continue;
          case BLOOD_GLUCOSE :
            if(deviceName.startsWith("TBMT")){
              arrayList.add(BLEFunctionType.ROSSMAX_HT100_BLOOD_GLUCOSE);
              continue;
            }
            if(deviceName.startsWith("JS200")){
              arrayList.add(BLEFunctionType.ROSSMAX_JS200_BLOOD_GLUCOSE);
              continue;
            }
            arrayList.add(BLEFunctionType.BLOOD_GLUCOSE);
            continue;
          case  FDK_SERVICE:
            if(deviceName.startsWith("FDK400.4")){
              arrayList.add(BLEFunctionType.FDK_FTA113_BLOOD_PRESSURE);
              continue;
            }
            if(deviceName.startsWith("FDK 300.4"))
              arrayList.add(BLEFunctionType.FDK_TEMPERATURE);
            continue;
          case FFF0_FUNCTION:
            if(deviceName.startsWith("SLBLE")){
              arrayList.add(BLEFunctionType.FDK_SIMPLIVE_TEMPERATURE);
              continue;
            }
            if(deviceName.contains("Rayfocus")){
              Log.w("VMManager", deviceName);
              arrayList.add(BLEFunctionType.SMART_RAY_FOCUS);
              continue;
            }
            arrayList.add(BLEFunctionType.ROSSMAX_SA300_SA310_PULSE_OXIMETER);
            continue;
          case ROSSMAX_SB210_PULSE_OXIMETER:
            if(deviceName.contains("RM_SP BT")){
              arrayList.add(BLEFunctionType.ROSSMAX_SB210_OLD_PULSE_OXIMETER);
              continue;
            }
            if(deviceName.contains("RM_SPO2"))
              arrayList.add(BLEFunctionType.ROSSMAX_SB210_PULSE_OXIMETER);
            continue;
            default:
              arrayList.add(type);
        }
      }
    }
    // FDK devices are handled by a single function type only
    if (arrayList.contains(BLEFunctionType.FDK_TEMPERATURE)) {
      arrayList.clear();
      arrayList.add(BLEFunctionType.FDK_TEMPERATURE);
    }
    // This check runs after the FDK_TEMPERATURE one. If both FDK types were found,
    // FDK_FTA113_BLOOD_PRESSURE is the one kept.
    if (arrayList.contains(BLEFunctionType.FDK_FTA113_BLOOD_PRESSURE)) {
      arrayList.clear();
      arrayList.add(BLEFunctionType.FDK_FTA113_BLOOD_PRESSURE);
    }
    return arrayList;
  }
  private ArrayList createConnectionTasks( VUBleDevice vUbledevice) {
    String str = vUbledevice.getMacAddress();

    // A LinkedHashSet keeps tasks in the order of the function type list. That order starts with
    // DEVICE_INFO, which connectDevice places first.
    LinkedHashSet linkedhashset = new LinkedHashSet();


    ArrayList connectFunctionTypeList = vUbledevice.getConnectFunctionTypeList();
    // With no connect list, the device gets a single GenericProcessor and nothing else.
    if(connectFunctionTypeList==null){
      linkedhashset.add(new GenericProcessor(str));
      return  new ArrayList(linkedhashset);
    }

    for (Iterator iterator = connectFunctionTypeList.iterator(); iterator.hasNext(); ) {
      BLEFunctionType funType = (BLEFunctionType)iterator.next();

      // Any function type not listed gets a GenericProcessor.
      switch (funType) {
        case BLOOD_GLUCOSE:
          linkedhashset.add(new GlucoseProcessor(str));
          break;
        case BLOOD_PRESSURE:
          linkedhashset.add(new BloodPressureProcessor(str));
          break;
        case DEVICE_INFO:
          linkedhashset.add(new DeviceInfoProcessor(str));
          break;
        case FDK_FTA113_BLOOD_PRESSURE:
          linkedhashset.add(new FudakangBPProcessor(str));
          break;
        case FDK_TEMPERATURE:
          linkedhashset.add(new FudakangTHProcessor(str));
          break;
        case GOLDEN_WEIGHT:
          linkedhashset.add(new GoldenWeightProcessor(str));
          break;
        case ROSSMAX_FAT_SCALE:
          linkedhashset.add(new LsWeightProcessor(str));
          break;
        case ROSSMAX_BLOOD_PRESSURE:
          if (BleDeviceUtil.usesAlternateProtocol(vUbledevice))
            linkedhashset.add(new X5BloodPressure(str));
          else {
            linkedhashset.add(new X5BloodPressureProcessor(str));
          }
          break;
        case ROSSMAX_HC700_THERMOMETER:
          linkedhashset.add(new Hc700Processor(str));
          break;
        case ROSSMAX_HT100_BLOOD_GLUCOSE:
          linkedhashset.add(new HT100Processor(str));
          break;
        case ROSSMAX_HS200_BLOOD_GLUCOSE:
          linkedhashset.add(new HS200Processor(str));
          break;
        case ROSSMAX_JS200_BLOOD_GLUCOSE:
          linkedhashset.add(new JS200Processor(str));
          break;
        case ROSSMAX_SA300_SA310_PULSE_OXIMETER:
          linkedhashset.add(new SA310Processor(str));
          break;
        case ROSSMAX_SB210_PULSE_OXIMETER:
          linkedhashset.add(new Sb210PulseOximetryProcessor(str));
          break;
        case ROSSMAX_SB210_OLD_PULSE_OXIMETER:
          linkedhashset.add(new SB210OldProcessor(str));
          break;
        case SMART_RAY_FOCUS:
          linkedhashset.add(new DeviceInfoTask(str));
          break;
        default:
          linkedhashset.add(new GenericProcessor(str));
          break;
      }
    }

    return  new ArrayList(linkedhashset);
  }

  private void handleDeviceData(VUBleDevice vUbledevice, AbsDeviceData absdevicedata) {
    Class class2 = absdevicedata.getClass();
    // Device info is stored on the device and never reaches the measurement listener.
    if (class2.equals(VUDeviceInfo.class)) {
      VUDeviceInfo vudeviceinfo = (VUDeviceInfo)absdevicedata;
      DeviceInfo deviceinfo = new DeviceInfo();
      deviceinfo.setId(vudeviceinfo.getMacAddress());
      deviceinfo.setManufacturer(vudeviceinfo.getManufacturer());
      deviceinfo.setModel(vudeviceinfo.getModel());
      deviceinfo.setSerial(vudeviceinfo.getSerial());
      vUbledevice.setDeviceInfo(deviceinfo);
      return  ;
    } else {
      dispatchMeasurement(vUbledevice, absdevicedata);
      return ;
    }
  }

  private boolean isAppLicensed(Context context, LicenseDto licensedto) {
    String str = licensedto.getAndroid();
    String str1 = context.getPackageName();
    // The package name must equal the license's android value exactly, including case.
    return str1.equals(str);
  }

  public boolean isGetLocationPermission() {
    Context context = AppContextHolder.getContext().getApplicationContext();
    boolean flag = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ;
    boolean flag1 = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    return flag || flag1;
  }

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
      // Both Build.MANUFACTURER and Build.MODEL must match the same entry, ignoring case.
      if (!s.equalsIgnoreCase(hardwaredto.getManufacturer()) || !s1.equalsIgnoreCase(hardwaredto.getModel())) {
        continue;
      }

      flag = true;
      break;
    }
    return flag;
  }

  private boolean isRossmaxDevice(String name) {
    if (name == null)
      return false;
    return containsIgnoreCase("ROSSMAX", name)  || containsIgnoreCase("RM_BPM", name) ;
  }

  private VUWeight_V2 buildWeightRecord(double weight, double impedace, long recordDate) {
    VUWeight_V2 wight = new VUWeight_V2();
    wight.setWeight(weight);
    // recordDate is in seconds, while Date takes milliseconds.
    wight.setDate(new Date(recordDate * 1000L));
    wight = calculateWeightData( wight, weight, impedace);
    // Impedance is set after calculateWeightData, which does not set it.
    wight.setImpedance(impedace);
    return wight;
  }

  VUWeight_V2 calculateWeightData( VUWeight_V2 vuWeight, double weight , double impedance ){
    Log.v("VMManager", "lsDevice: calculate appendData");
    if (vuWeight == null ) return null;
    Log.v("VMManager", "lsDevice:vuWeight:" + vuWeight);
    if(userInfo!=null) {
      SexType sextype = SexType.MALE;
      boolean flag = true;
      if (userInfo.getSex() != VUUserInfo.Sex.Male) {
        sextype = SexType.FEMALE;
        flag = false;
      }
      double bmi = calcBmi((double) weight, userInfo);
      vuWeight.setBMI(bmi);
      double calcBasal = calcBasalMetabolism((double) weight, userInfo);
      vuWeight.setBasalMetabolism(calcBasal);
      // Body composition is computed only when impedance is non-zero. Without it, only BMI and
      // basal metabolism are set.
      if (impedance != 0.0D) {
        // The user's height is stored in centimetres, but the formula code and BiaCalc take
        // metres.
        double d2 = (double) userInfo.getHeight() / 100D;
        LSFormulaUser lsformuser = new LSFormulaUser();
        lsformuser.setAge(userInfo.getAge());
        lsformuser.setAthlete(userInfo.isAthlete());
        lsformuser.setMale(flag);
        lsformuser.setHeight(d2);
        lsformuser.setWeight(weight);

        WeightAppendData appendData = LsBleManager.getInstance().parseAdiposeData(sextype, weight, d2, userInfo.getAge(), impedance, userInfo.isAthlete());

        if (appendData != null) {
          vuWeight.setBodyFat(roundOneDecimal(appendData.getBodyFatRatio()));
          vuWeight.setBodyWater(roundOneDecimal(appendData.getBodyWaterRatio()));
          vuWeight.setBoneDensity(roundOneDecimal(appendData.getBoneDensity()));
          vuWeight.setMuscleMass(roundOneDecimal(appendData.getMuscleMass()));
          vuWeight.setProteinContent(roundOneDecimal(appendData.getProteinContent()));
        }
        LSBodyCompositionData lsbodycomposition = LSWeightCalcuate.getInstance()
                .calculateBodyCompositionData(LSFormulaType.Vendor, lsformuser, impedance);
        // Visceral fat is set only when the result is an LSWeightCalcuateData. Any other result
        // type leaves the field unset, and it is rounded to a whole number.
        if (lsbodycomposition != null)
          try {
            LSWeightCalcuateData calculateData = ((LSWeightCalcuateData) lsbodycomposition);
            vuWeight.setVisceralFat(Math.rint(calculateData.getVisceralFat()));
          } catch (ClassCastException ex) {
          }
        // BiaCalc takes gender as 1 for male and 0 otherwise.
        vuWeight.setBiaResult(BiaCalc.calBiaResult((float) d2, (float) weight, userInfo.getAge(), flag ? 1 : 0, (float) impedance));
      }

    }
    return vuWeight;
  }

  private void logBiaResult(double d, double d1, int i, int j, double d2){
    Log.v("VMManager", String.format("height:%.2f, weight:%.2f, age:%d, gender:%d, imp:%.2f",
            Double.valueOf(d), Double.valueOf(d1), Integer.valueOf(i), Integer.valueOf(j), Double.valueOf(d2)));
    Log.v("VMManager", BiaCalc.calBiaResult(d, d1, i, j, d2).toString());
  }
  private void runBiaSelfTest(Context context) {
    Log.v("VMManager", "BiaCalc:" + BiaCalc.getVersionStr());

    // This runs only in the package named here; anywhere else it only logs the BiaCalc version.
    if(!(context.getPackageName().equals("com.lormetro.vuiohtsdktester")))
      return;

    // Each row is height in metres, weight, age, gender with 1 for male, and impedance.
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


  private boolean connectDevice(VUBleDevice vUbledevice, boolean flag, int i) {
    if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
      Log.e("VMManager", "Bluetooth not open");
      return false;
    }
    if (!VUSupportModel.isSupportedDevice(vUbledevice, false)) {
      autoConnectDevices.remove(vUbledevice);
      if ( connectionStateListener != null)
        connectionStateListener.onUnsupportedModel(vUbledevice);
      return false;
    }
    String str = vUbledevice.getMacAddress();


    if (!Utility.isValidateMacAddress(str)) return  false;

    BleManager existing = connectionMap.get(str);
    if (existing != null) {
      Log.w("VMManager", (vUbledevice.getMacAddress() + " already connect"));
      return false;
    }
    // This can block the calling thread for up to one second for the device name checked in
    // waitMinConnectInterval.
    waitMinConnectInterval(vUbledevice);
    Log.i("VMManager", vUbledevice.getMacAddress() + " connect, autoConnect:" + flag + ", timeout:" + i);

    // DEVICE_INFO is removed and then put back at index 0. This keeps one entry at the front even
    // across repeated connects, because the device's own list is edited in place.
    ArrayList<BLEFunctionType> connectFunctionTypeList = vUbledevice.getConnectFunctionTypeList();

    if(connectFunctionTypeList!=null)
    connectFunctionTypeList.remove(BLEFunctionType.DEVICE_INFO);
    else connectFunctionTypeList = new ArrayList<BLEFunctionType>();

    connectFunctionTypeList.add(0, BLEFunctionType.DEVICE_INFO);

    ArrayList connectionTasks = createConnectionTasks(vUbledevice);
    if (vUbledevice.isSyncDatetimeAfterConnected()) {
      Iterator iterator = connectionTasks.iterator();

      while (iterator.hasNext()) {
        BleCommandSession blecommandsession = (BleCommandSession)iterator.next();
        blecommandsession.setSyncTimeAfterConnect(true);
      }

    }
    vUbledevice.setHandlers(connectionTasks);
    BleManager bleManager = new BleManager();

    for (Iterator iterator = connectionTasks.iterator(); iterator.hasNext(); ) {
      BleCommandSession blecommandsession1 = (BleCommandSession)iterator.next();
      blecommandsession1.setDataListener(dataListener);
      blecommandsession1.attach(bleManager);
    }

    // The BleManager is registered under the MAC before connecting or scanning starts. A second
    // connect to the same MAC is then rejected while the first is still pending.
    connectionMap.put(str, bleManager);
    int timeout = i;
    // Manual connects are clamped to 3..30 s, and auto-connects always use 30 s. For example,
    // connect(dev, 0) uses 3 s and connect(dev, 45) uses 30 s.
    if(!flag) {
      if (i < 3)
        timeout = 3;
      else if (i > 30)
        timeout = 30;
    }else  {timeout = 30;}
    // A random-MAC device that is not bonded has to be seen in a scan first. DeviceScanCallback
    // then connects using the same BleManager and timeout.
    if (BleDeviceUtil.isRandomMacDevice(vUbledevice) && !BleDeviceUtil.isBonded(bluetoothAdapter, vUbledevice.getMacAddress())){
      startRandomMacScan(vUbledevice, bleManager, timeout);
      return true;
    }

    Log.i("VMManager", "\tconnect real timeout " + timeout);
    bleManager.connect(vUbledevice, timeout);
    return true;
  }


  private final Runnable scanTimeoutRunnable = new Runnable() {

    @Override
    public void run() {
      // Only the timeout reports onScanFinish. A manual stopScan does not.
      cancelScan();
      if (scanListener != null)
        scanListener.onScanFinish();
    }
  };

  private VUBleDevice findDeviceByMac(String mac) {
    if (TextUtils.isEmpty(mac))
      return null;

    // This searches observed devices, not connected ones, so advertisement data reaches devices
    // that are not connected.
    for (Iterator<Map.Entry<String, VUBleDevice>> iterator = observeDevices.entrySet().iterator(); iterator.hasNext(); ) {
      VUBleDevice vubledevice = iterator.next().getValue();

      if (vubledevice.getMacAddress().equals(mac)) {
        return vubledevice;
      }
    }

    return null;
  }

  private String findObserveMac(VUBleDevice device) {
    String s=null;
    Iterator<Map.Entry<String, VUBleDevice>> iterator = observeDevices.entrySet().iterator();
    // Every entry is scanned, so the last matching group key wins.
    do {
      if (!iterator.hasNext())
        break;
      Map.Entry<String, VUBleDevice> entry = iterator.next();
      if (entry.getValue().equals(device)){
        s = entry.getKey();
      }
    } while (true);
    return s;
  }

  private VUBleDevice findConnectedDevice(String macAddress) {
    if (TextUtils.isEmpty(macAddress))
      return null;
    // Only connected devices match. Data for a MAC that has not yet had ACTION_GATT_CONNECTED, or
    // has already disconnected, is dropped by every dataListener callback.
    Iterator<VUBleDevice> iterator = connectedDevices.iterator();
    do {
      if (!iterator.hasNext()) break;
      VUBleDevice dev2 = iterator.next();
      if (dev2.getMacAddress().equals(macAddress))
        return dev2;
    } while (true);
    return null;
  }

  /**
   * Created on the first call and shared afterwards; init must run before most other methods.
   */
  public static VUBleManager getInstance() {
    if (instance == null)
      instance = new VUBleManager();
    return instance;
  }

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

  private boolean matchesScanFilter(BluetoothDevice device, List<ParcelUuid> serviceUuids) {
    if(scanFilters==null) {
      Log.v("VMManager", "\tno scan filter");
      return true;
    }
    int index = 0;
    // Filters are OR'd, and the fields inside one filter are AND'd. A null list matches every
    // device; an empty list matches none.
    for (VUBleScanFilter filter : scanFilters) {
      boolean bl = this.equalsOrNull(filter.getMacAddress(), device.getAddress());
      boolean bl2 = this.containsIgnoreCase(filter.getDeviceName(), device.getName());
      boolean bl3 = this.uuidMatches(filter.getServiceUuid(), serviceUuids);

      Log.v("VMManager", "\tscan filter " + index + " mac:" + bl + " name:" + bl2 + " uuid:" + bl3);
      if ( bl && bl2 && bl3 )  return true;

      ++index;
    }
    return false;
  }

  /**
   * The first argument is the text searched for, so the second argument must contain the first. A
   * null first argument matches anything, and a null second argument fails any non-null first.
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
   * A null filter UUID matches. A non-null one needs an exact ParcelUuid match among the
   * advertised service UUIDs.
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

  public int onRequestPermissionsResult(Activity activity, int i, String as[], int ai[]) {
    // Only the first grant result is checked.
    if (i == locationRequestCode)
      if (ai.length > 0 && ai[0] == PackageManager.PERMISSION_GRANTED)
        return PERMISSION_GRANTED;
      else if (!activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION))
        return PERMISSION_ALWAYS_DENIED;
    if (i == bluetoothRequestCode){
      if (ai.length > 0 && ai[0] == PackageManager.PERMISSION_GRANTED)
        return PERMISSION_GRANTED;
      else if (!activity.shouldShowRequestPermissionRationale( Manifest.permission.BLUETOOTH_CONNECT))
        return PERMISSION_ALWAYS_DENIED;
    }
    return PERMISSION_DENIED;
  }

  public int onRequestPermissionsResult(Fragment fragment, int i, String as[], int ai[]) {
    // The Fragment variant handles only the location request code. Anything else reports
    // PERMISSION_DENIED.
    if (i == locationRequestCode)
      if (ai.length > 0 && ai[0] == PackageManager.PERMISSION_GRANTED)
        return PERMISSION_GRANTED;
      else if (!fragment.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION))
        return PERMISSION_ALWAYS_DENIED;
    return PERMISSION_DENIED;
  }

  public void setUserInfo(VUUserInfo vUserInfo) {
    Log.v("VMManager", "set userInfo:" + vUserInfo);
    userInfo = vUserInfo;
  }

  public boolean addObserveDevice( String group , VUBleDevice vubluetoothdevice) {
    if (TextUtils.isEmpty(group))  return false;
    // Group keys are unique, and a device can be observed under only one group.
    if (observeDevices.containsKey(group)) return false;
    if (observeDevices.containsValue(vubluetoothdevice)) return  false;
    if (!Utility.isValidateMacAddress(vubluetoothdevice.getMacAddress())) return  false;
    vubluetoothdevice.setAddedTime(System.currentTimeMillis());
    observeDevices.put(group, vubluetoothdevice);
    saveObserveDevices();
    return true;
  }

  public boolean autoconnect(VUBleDevice vubluetoothdevice) {
    // The device is listed before the connect is attempted. A failed connect leaves it listed
    // unless the model is unsupported.
    if (autoConnectDevices.contains(vubluetoothdevice) ) return  false;
    autoConnectDevices.add(vubluetoothdevice);
    return connectDevice(vubluetoothdevice, true, 0);
  }

  public boolean checkBlePermission(){
    // On Android 12 and later, both scan and connect permissions are required. Earlier versions
    // need either coarse or fine location.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      Context context = AppContextHolder.getContext().getApplicationContext();
      boolean scanPermissionFlag = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
      boolean connectPermissionFlag = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
      return scanPermissionFlag && connectPermissionFlag;
    }
    return isGetLocationPermission();
  }

  public synchronized void clearObserveDevice() {
    for (Iterator<Map.Entry<String, VUBleDevice>> iterator = observeDevices.entrySet().iterator(); iterator.hasNext();) {
      VUBleDevice vubluetoothdevice= iterator.next().getValue();
      // Only disconnected devices are removed; connected ones stay observed.
      if (vubluetoothdevice.getConnectionState()== VUBleDevice.STATE_DISCONNECTED)  iterator.remove();
    }
    saveObserveDevices();
  }

  public void close() {
    stopScan();
    // Only a disconnect is requested here; the BleManagers stay in connectionMap until terminate
    // closes them.
    for (BleManager bleManager: connectionMap.values()){
      if(bleManager!=null){
        bleManager.disconnect();
        bleManager.cancelConnectTimeout();
      }
    }
    BluetoothLeScannerCompat bluetoothleScannerCompat = BluetoothLeScannerCompat.getScanner();
    for (DeviceScanCallback callback: scanCallbacks.values()){
      bluetoothleScannerCompat.stopScan(callback);
    }
    // This also cancels every pending random-MAC scan timeout task.
    handler.removeCallbacksAndMessages(null);
  }

  public boolean connect(VUBleDevice vubluetoothdevice, int i) {
    return connectDevice(vubluetoothdevice, false, i);
    }

  public boolean delObserveDevice(VUBleDevice vubluetoothdevice) {
  synchronized (this) {
    String group = findObserveMac(vubluetoothdevice);

    if (group == null)
      return false;
    vubluetoothdevice = observeDevices.get(group);
    assert vubluetoothdevice != null;
    // Only a disconnected device can be removed from observation.
    if (vubluetoothdevice.getConnectionState() != VUBleDevice.STATE_DISCONNECTED)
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

  public boolean disconnect(VUBleDevice vubluetoothdevice) {
    if (vubluetoothdevice== null) return  false;
    String str = vubluetoothdevice.getMacAddress();
    BleManager bleManager = connectionMap.get(str);
    if (bleManager == null) return  false;
    VUBleDevice uDevice =  bleManager.getVuBleDevice();
    if (uDevice== null) return false;
    // An unbonded random-MAC device may still be scanning rather than connected. It is torn down
    // right here: the map entry is removed, the scan is stopped, the timeout is cancelled, and the
    // listener hears status 0.
    if ( BleDeviceUtil.isRandomMacDevice(uDevice) && !BleDeviceUtil.isBonded(bluetoothAdapter, vubluetoothdevice.getMacAddress())) {
      connectionMap.remove(str);
      bleManager.close();
      uDevice.setHandlers(null);
      autoConnectDevices.remove(uDevice);
      DeviceScanCallback devicescancallback = scanCallbacks.remove(str);
      BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
      if(devicescancallback!=null)
        scanner.stopScan(devicescancallback);
      else
        Log.e("VMManager","get scan callback null:"+str);
      Runnable runnable = timeoutTasks.get(str);
      if(runnable!=null)
        handler.removeCallbacks(runnable);
      else
        Log.e("VMManager","get runnable null:"+str);
      if ( connectionStateListener != null)
            connectionStateListener.onDisconnected(vubluetoothdevice, 0);
      return true;
    }

    // Removal always runs first, so auto-connect stops no matter which branch is taken. A device
    // that was auto-connecting and is already disconnected, i.e. waiting to retry, is torn down at
    // once. Otherwise a disconnect is requested, and cleanup happens when ACTION_GATT_DISCONNECTED
    // arrives.
    boolean remove = autoConnectDevices.remove(uDevice);
    if (remove && uDevice.getConnectionState() == VUBleDevice.STATE_DISCONNECTED) {
        connectionMap.remove(str);
        bleManager.close();
        uDevice.setHandlers(null);
      }else{
        bleManager.disconnect();
      }
      return true;
  }




  public boolean editObserveDevice(String group,VUBleDevice vubluetoothdevice) {
    synchronized (this) {
      // The request is refused when the group already exists and the device is already observed,
      // even under a different group. Otherwise the device moves to the new group, replacing any
      // device that group held.
      if (observeDevices.containsKey(group) && observeDevices.containsValue(vubluetoothdevice)) {
        return false;
      }
      String findMac = findObserveMac(vubluetoothdevice);
      if (!TextUtils.isEmpty(findMac)) {
        observeDevices.remove(findMac);
        observeDevices.put(group, vubluetoothdevice);
      }else{
        observeDevices.put(group, vubluetoothdevice);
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

  public Map<String, VUBleDevice> getAllObserveDevice() {
    return Collections.unmodifiableMap(observeDevices);
  }
  public VUBleDevice getObserveDevice(String group) {
    if(TextUtils.isEmpty(group)) return null;
    return observeDevices.get(group);
  }

  public void init(Context context, VUOnSDKInitFinishListener vUOnSDKInitFinishListener){
    if (vUOnSDKInitFinishListener == null)
    {
      throw new RuntimeException("Must have OnSDKInitFinishListener");
    }

    String str00;
    String str00_str00 = String.format("--- VUIoHT %s, %s ---", "1.8.2(154)", "2022-01-31");
    LicenseDto licensedto = null;

    // license
    try
    {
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


    SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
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
          // A package license whose expiry date cannot be parsed fails init. An empty expiry date
          // skips the check.
          vUOnSDKInitFinishListener.onSdkInitFinish(SDK_INIT_ERROR,"no expired date");
          return;
        }
      }
    }else   if ( !TextUtils.isEmpty(licensedto.getAndroid())) {
      str00=String.format("--- %s is invalid. Please contact Example Vendor https://www.vendor.example/ ---", context.getPackageName());
      Log.v("VMManager", str00_str00);
      Log.e("VMManager", str00);
      vUOnSDKInitFinishListener.onSdkInitFinish(SDK_INIT_ERROR, str00);
      return;
    } else {
      java.util.Date date;
      try {
        // A trial license needs a parseable expiry date; otherwise init fails.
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
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);
      // Adding one day makes the expiry day itself still valid. Init fails only after midnight at
      // the end of that day.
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
    runBiaSelfTest(context);



    if(initialized){
      vUOnSDKInitFinishListener.onSdkInitFinish(SDK_INIT_SUCCESS, "success");
      return;
    }

    LsBleManager.getInstance().initialize(context);

    AppContextHolder.init(context);

    boolean adapterReady = initBluetoothAdapter();
    if(!adapterReady){
      vUOnSDKInitFinishListener.onSdkInitFinish(SDK_INIT_ERROR_BLE_ERROR, "Bluetooth not initial success");
    }

    localBroadcastManager = LocalBroadcastManager.getInstance(AppContextHolder.getContext());

    // The old registration is removed first, so repeated init calls do not register the receiver
    // twice. The catch covers the first call, when nothing is registered yet.
    try{
      localBroadcastManager.unregisterReceiver(connectionReceiver);
    }
    catch(IllegalArgumentException illegalargumentexception) { }
    localBroadcastManager.registerReceiver(connectionReceiver, createConnectionFilter());


    try{
      context.unregisterReceiver(adapterStateReceiver);
    }
    catch(IllegalArgumentException illegalargumentexception) { }
    context.registerReceiver(adapterStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));



    scanCallback = new ScanResultCallback();
    scanHandler = new Handler();

    handler = new Handler();

    loadObserveDevices();



    // These collections exist only after init. Connect, disconnect and the receivers all rely on
    // them.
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
   * Data goes through handleDeviceData, so device info is stored and measurements are dispatched.
   */
  public void onReceiveBleAdvertisement(String mac,  AbsDeviceData data) {
    VUBleDevice device = findDeviceByMac(mac);
    if (device != null) {
      handleDeviceData(device, data);
    }
  }

  public void requestBluetoothPermission(Activity paramActivity) {
    if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.S) {
      ActivityCompat.requestPermissions(paramActivity, new String[]{
              Manifest.permission.BLUETOOTH_CONNECT,
              Manifest.permission.BLUETOOTH_SCAN}, bluetoothRequestCode);
      return;
    }
    requestLocationPermission(paramActivity);
  }

  public void requestLocationPermission(Activity paramActivity) {
    ActivityCompat.requestPermissions(paramActivity, new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, locationRequestCode);
  }

  public void requestLocationPermission(Fragment paramFragment) {
    paramFragment.requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, locationRequestCode);
  }

  public void requestLocationService(Activity paramActivity) {
    paramActivity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
  }

  void loadObserveDevices(){

    String jsonstr = getPreferences().getString("pref.com.lormetro.observer", "");
    try{
      Type type = new TypeToken<HashMap<String, VUBleDevice>>() {
      }.getType();
      // An empty stored string gives null from Gson, which becomes an empty map. Malformed JSON
      // also gives an empty map.
      observeDevices = Utility.GSON.fromJson(jsonstr, type);
      if(observeDevices==null) observeDevices = new  HashMap<String, VUBleDevice>();
      for (VUBleDevice vubluetoothdevice: observeDevices.values()){
        List<BLEFunctionType> vubleFunctionList = vubluetoothdevice.getFunctionTypeList();
        // The connect list is rebuilt from functionTypeList on every load. Edits made to it by
        // earlier connects are not persisted.
        vubluetoothdevice.setConnectFunctionTypeList(new ArrayList<BLEFunctionType>(vubleFunctionList));
      }
    } catch (JsonSyntaxException exception) {
      observeDevices = new  HashMap<String, VUBleDevice>();
    }
}


  SharedPreferences getPreferences(){
    return  AppContextHolder.getContext().getSharedPreferences("pref.com.lormetro.ble_manager", Context.MODE_PRIVATE);
  }


  private synchronized void saveObserveDevices() {
    SharedPreferences prefs =  getPreferences();
    // An empty map removes the key rather than storing "{}", so the next load reads the default
    // "".
    if(observeDevices == null || observeDevices.size() == 0){
      prefs.edit().remove("pref.com.lormetro.observer").apply();
    }else{
      String jsonStr  = Utility.GSON.toJson(observeDevices);
      prefs.edit().putString("pref.com.lormetro.observer", jsonStr).apply();
    }
  }

  public void setOnConnectionStateChangeListener(VUOnConnectionStateChangeListener vUOnConnectionStateChangeListener) {
    connectionStateListener = vUOnConnectionStateChangeListener;
  }


  public void setOnMeasurementReceiveListener( VUOnMeasurementReceiveListener vUOnMeasurementReceiveListener) {
    measurementListener = vUOnMeasurementReceiveListener;
  }

  public void setScanCallback(VUScanCallback vuscancallback) {
    scanListener = vuscancallback;
  }



  public void startScan(List<VUBleScanFilter> scanFilters, int scanTimeoutSeconds) {
    if(!checkBlePermission()){
      scanListener.onScanFailed(SCAN_FAILED_NO_PERMISSION);
      return;
    }
    this.scanFilters = scanFilters;
    // A timeout of 10 seconds becomes 10 000 ms. Zero or a negative value leaves the scan running
    // until stopScan or close.
    startScanInternal(TimeUnit.SECONDS.toMillis(scanTimeoutSeconds));
  }
  public void stopScan() {
    cancelScan();
  }

  public void terminate() {
    close();
    // Closing after close() releases each BleManager; the receivers are then unregistered, and the
    // context holder is released last.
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

  private void startScanInternal(long l) {
    if (!bluetoothAdapter.isEnabled()) {
      Log.e("VMManager", "Bluetooth not open");
      return;
    }
    // The scanning flag makes a second start a no-op until cancelScan clears it.
    if (scanning) {
      Log.e("VMManager", "already start scan");
      return;
    }
    scanning = true;
    ScanSettings scansetting = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
    // No hardware filter is passed; every result is filtered in ScanResultCallback.
    BluetoothLeScannerCompat.getScanner()
            .startScan(null, scansetting, scanCallback);

    if (l > 0L) {
      scanHandler.postDelayed(scanTimeoutRunnable, l);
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
      // The match is an exact string compare on the MAC. The connect starts before this callback
      // stops the scan and cancels its timeout task.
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

  private class ScanResultCallback extends ScanCallback {

    @Override
    public void onScanFailed(int i) {
      super.onScanFailed(i);
      Log.e("VMManager", "scan failed " + i);
      scanListener.onScanFailed(i);
    }
    @Override
    public void onScanResult(int i,  ScanResult scanresult) {
      BluetoothDevice bluetoothdevice = scanresult.getDevice();
      String s = bluetoothdevice.getAddress();
      String s1 = bluetoothdevice.getName();
      // Devices without a name are dropped before any filtering, even when a filter names only a
      // MAC or UUID.
      if (TextUtils.isEmpty(s1)) return;

      Log.v("VMManager", "scan ble device " + s + " " + s1);
      if (scanListener==null) return;


          if(!matchesScanFilter(bluetoothdevice, scanresult.getScanRecord().getServiceUuids())){
            return;
          }
        Log.v("VMManager", "\tmatch scan filter");
          VUBleDevice vUbleDevice = new VUBleDevice();
         vUbleDevice.setMacAddress(s);
         vUbleDevice.setRssi(scanresult.getRssi());
         vUbleDevice.setName(s1);
          ScanRecord scanRecord =     scanresult.getScanRecord();
          if(scanRecord != null) {
            List functtype = getFunctionTypes(scanRecord);
            vUbleDevice.addFunctionTypes(functtype);
            String deviceId = getDeviceIdFromRecord(scanRecord);
            vUbleDevice.setDeviceId(deviceId);
          }
          List<BLEFunctionType> vubleFunctionList = vUbleDevice.getFunctionTypeList();
          // The connect list is a separate copy, because connectDevice edits it in place and must
          // not alter functionTypeList.
          vUbleDevice.setConnectFunctionTypeList(new ArrayList<BLEFunctionType>(vubleFunctionList));
          scanListener.onScanResult(vUbleDevice);

    }
  }

private class ScanTimeoutTask implements Runnable {

    private final VUBleDevice vubluetoothdevice;

    ScanTimeoutTask(VUBleDevice vubluetoothdevice) {
      this.vubluetoothdevice = vubluetoothdevice;
    }

    @Override
    public void run() {
      String s = vubluetoothdevice.getMacAddress();
      Log.v("VMManager", "[Random Mac]stop Scan:" + s);
      stopRandomMacScan(vubluetoothdevice);
      scanCallbacks.remove(s);
      // For an auto-connect device, the scan restarts for 30 s with the BleManager still
      // registered. Otherwise the entry is removed and closed, and the listener hears status 0.
      if (autoConnectDevices.contains(vubluetoothdevice)) {
        Log.v("VMManager", "[Random Mac]" + vubluetoothdevice.getMacAddress() + " isAutoConnect, RE-scan");
        if ( connectionStateListener != null)
        connectionStateListener.onConnectionRetry(vubluetoothdevice, 0);
        startRandomMacScan(vubluetoothdevice, connectionMap.get(s), 30);
        return;
      }
      vubluetoothdevice.setHandlers(null);
      BleManager ble = connectionMap.remove(s);

      if (ble != null)
        ble.close();
      if ( connectionStateListener != null)
      connectionStateListener.onDisconnected(vubluetoothdevice, 0);

    }
  }



  private void startRandomMacScan(VUBleDevice vuBluetoothDevice, BleManager bleUtility, int timeout) {

    // With the adapter off, no scan or timeout is started for this device.
    if (!bluetoothAdapter.isEnabled()) {
      Log.e("VMManager", "Bluetooth not open");
      return;
    }
    String macAddr = vuBluetoothDevice.getMacAddress();

    Log.e("VMManager", "[Random Mac]start scan:" +  vuBluetoothDevice.getMacAddress() + " time:" + timeout);
    BluetoothLeScannerCompat scannerCompat = BluetoothLeScannerCompat.getScanner();
    ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();


    DeviceScanCallback  scanCallback = new DeviceScanCallback( vuBluetoothDevice,bleUtility, timeout);
    // The callback and the timeout task are both stored under the MAC, so disconnect, close and
    // the timeout itself can find and cancel them.
    scanCallbacks.put(macAddr, scanCallback);

    scannerCompat.startScan(null, scanSettings, scanCallback);
    ScanTimeoutTask timeoutTask = new ScanTimeoutTask(vuBluetoothDevice);
    long delayMillis = TimeUnit.SECONDS.toMillis(timeout);
    handler.postDelayed(timeoutTask,delayMillis);
    timeoutTasks.put(macAddr, timeoutTask);
  }

  private String getDeviceIdFromRecord(ScanRecord record) {
    String   name  =  (record.getDeviceName());
    // Names with these prefixes use the advertised name itself as the id.
    if ( startsWithAny(name, "TBMT", "JS200", "Rayfocus")) return name;
    // otherwise the id is the last six bytes of the first manufacturer data entry
    SparseArray<byte[]> dataArray = record.getManufacturerSpecificData();
    if(dataArray==null||dataArray.size()==0)
      return "";
    // Only the first manufacturer entry is read; any other entries are ignored.
    int key = dataArray.keyAt(0);
    byte[] data =  dataArray.get(key);
    // Data shorter than 6 bytes gives "". An 8-byte entry uses bytes 2..7. keyAt(0) is the lowest
    // manufacturer key, because SparseArray keeps its keys sorted.
    if (data.length < 6) return "";
    byte[] result  = new byte[6];
    System.arraycopy(data, data.length - 6, result, 0, 6);
    return Utility.byte2Hex(result).toLowerCase(Locale.ENGLISH);
  }

  void dispatchProgress(VUBleDevice device,int currentProgress, int totalProgress) {
    if (measurementListener == null) {
      return;
    }
    measurementListener.onProgressUpdate(device,currentProgress,totalProgress );
  }

   void dispatchHistoryData(VUBleDevice device, List listData, Class dataType) {
    // A null list is dropped and never reaches the listener.
    if (listData == null)  return;
    if (measurementListener == null) return;
    measurementListener.onHistoryDataReceive( device, listData, dataType);
  }

  public interface VUOnMeasurementReceiveListener {
    void onHistoryDataReceive(VUBleDevice device, List<? extends AbsDeviceData> dataList, Class dataType);

    void onWeightReceive(VUBleDevice device, VUWeight weight, VUError error);

    void onBloodPressureReceive(VUBleDevice device, VUBloodPressure bloodPressure, VUError error);

    void onGlucoseReceive(VUBleDevice device, VUGlucose glucose, VUError error);

    void onPulseOximetryReceive(VUBleDevice device, VUPulseOximetry pulseOximetry, VUError error);

    void onPulseOximetryPPGDataReceive(VUBleDevice device, ArrayList<Double> ppgData, VUError error);

    void onTemperatureReceive(VUBleDevice device, VUTemperature temperature, VUError error);

    void onTreatmentInfoReceive(VUBleDevice device, VUTreatmentInfo treatmentInfo, VUError error);

    void onBloodPressureRawDataReceive(VUBleDevice device, int sys, int dia, int mean);

    void onBloodPressureIntermediateCuffReceive(VUBleDevice device, int intermediateCuff);

    void onDescriptorReadError(VUBleDevice pDevice, BluetoothGattDescriptor paramBluetoothGattDescriptor, int paramInt);

    void onDescriptorWriteError(VUBleDevice pDevice, BluetoothGattDescriptor paramBluetoothGattDescriptor, int paramInt);

    void onCharacteristicReadError(VUBleDevice pDevice, BluetoothGattCharacteristic paramBluetoothGattCharacteristic, int paramInt);

    void onCharacteristicWriteError(VUBleDevice pDevice, BluetoothGattCharacteristic paramBluetoothGattCharacteristic, int paramInt);

    void onServiceDiscoverError(VUBleDevice pDevice, int paramInt);

    void onCommandTimeout( VUBleDevice pDevice, int paramInt);

    void onSetDateTimeFinish(VUBleDevice pDevice, boolean paramBoolean);

    void onReceiveMeasurementCount(VUBleDevice device, int paramInt);

    void onProgressUpdate(VUBleDevice device, int currentProgress, int totalProgress);
  }

  public static abstract interface VUOnConnectionStateChangeListener {
    public abstract void onDisconnected(VUBleDevice device, int paramInt);

    public abstract void onConnectionReady(VUBleDevice device);

    public abstract void onUnsupportedModel(VUBleDevice device);

    @Deprecated
    public abstract void onTimeoutExpired(VUBleDevice device);

    public abstract void onConnectionRetry(VUBleDevice device, int paramInt);
  }

  public static abstract interface OnBleDataReceivedListener {
    public abstract void onDataReceived(String macAddr, AbsDeviceData absdevicedata);

    public abstract void onRecordDataReceived(String macAddr, List<? extends AbsDeviceData> listData, Class type);

    public abstract void onErrorReceived(String macAddr,  Class<? extends AbsDeviceData> class1,  VUError error);

    public abstract void onReceiveTimeout(String macAddr);

    public abstract void onSetDateTimeFinish(String macAddr, boolean paramBoolean);

    public abstract void onBloodPressureRawDataReceive(String macAddr, int paramInt1, int paramInt2, int paramInt3);


    void onProgressUpdate(String macAddr, int i, int j);

    public abstract void onReceiveMeasurementCount(String macAddr, int id);


		void onPulseOximetryPPGDataReceive(String macAddr, ArrayList<Double> ppgData);
  }

  public static abstract interface VUOnSDKInitFinishListener {
    public abstract void onSdkInitFinish(int code, String message);
  }

}
