/*
 * Represents one Bluetooth LE health device known to the app and passes control and record
 * requests to its live command sessions. Fields marked @SerializedName are stored with Gson in a
 * device map kept in shared preferences. The transient rssi, connection state and handler list
 * hold only live-session data. The device control methods return false unless connectionState
 * equals STATE_CONNECT_READY; otherwise they scan the handler list installed through setHandlers
 * and act on the first session of a matching type. Accepted record requests and changes to the
 * connect time or custom name are written back through saveToPreferences, which rewrites this
 * device's entry and makes VUBleManager reload its observed devices. Parceling uses a fixed field
 * order that writeToParcel and CREATOR must both keep.
 */
package com.lormetro.vuioht;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import app.devices.BleCommandSession;
import app.devices.DeviceInfoTask;
import app.devices.FudakangBPProcessor;
import app.devices.GlucoseProcessor;
import app.devices.HS200Processor;
import app.devices.HT100Processor;
import app.devices.Hc700Processor;
import app.devices.JS200Processor;
import app.devices.X5BloodPressure;

import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.lormetro.vuioht.model.device_data.AbsDeviceData;
import com.lormetro.vuioht.model.device_data.VUTreatmentMode;
import com.lormetro.vuioht.model.device_data.VUWeight;
import com.lormetro.vuioht.model.device_data.VUWeight_V2;
import com.lormetro.vuioht.utility.BleDeviceUtil;
import com.lormetro.vuioht.utility.Utility;
import com.lormetro.vuioht.utility.WeightDataStore;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class VUBleDevice implements Parcelable {

    /**
     * Connection state codes compared against connectionState; only STATE_CONNECT_READY lets the
     * device control methods send commands.
     */
    public static int STATE_DISCONNECTED = 0;
    public static int STATE_CONNECT_READY = 1;
    /**
     * Rebuilds a device by reading values in exactly the order writeToParcel wrote them; a change
     * on one side must be mirrored on the other, or every later value is read from the wrong
     * position.
     */
    public static final Creator<VUBleDevice> CREATOR = new Creator<VUBleDevice>() {
        @Override
        public VUBleDevice createFromParcel(Parcel in) {
            VUBleDevice bleDevice = new VUBleDevice();
            bleDevice.setDeviceInfo(in.readParcelable(DeviceInfo.class.getClassLoader()));
            bleDevice.setName(in.readString());
            bleDevice.setDeviceId(in.readString());
            bleDevice.setMacAddress(in.readString());
            bleDevice.setConnectionState(in.readInt());
            // Both lists are created fresh here because readList fills an existing list rather
            // than returning one.
            bleDevice.functionTypeList = new ArrayList<BLEFunctionType>();
            in.readList(bleDevice.functionTypeList, null);
            bleDevice.connectFunctionTypeList = new ArrayList<BLEFunctionType>();
            in.readList(bleDevice.connectFunctionTypeList, null);
            bleDevice.addedTime = in.readLong();
            bleDevice.lastSyncTime = in.readLong();
            bleDevice.lastConnectedTime = in.readLong();
            // -1 marks a missing lastRecordCommand; any other value is an enum ordinal, so
            // reordering the VUGetRecordCommand constants changes what a parcelled number decodes
            // to (today 2 reads back as LATEST_RECORD).
            int lastRecordOrdinal = in.readInt();
            if (lastRecordOrdinal == -1) {
                bleDevice.lastRecordCommand = null;
            } else {
                bleDevice.lastRecordCommand = VUBleDevice.VUGetRecordCommand.values()[lastRecordOrdinal];
            }
            bleDevice.customName = in.readString();
            return bleDevice;
        }

        @Override
        public VUBleDevice[] newArray(int size) {
            return new VUBleDevice[size];
        }
    };

    /**
     * Selects which stored records a record request asks for; each device type honours a different
     * subset, as the dispatch helpers below show.
     */
    public enum VUGetRecordCommand {
        ALL_RECORD,
        FIRST_RECORD,
        LATEST_RECORD,
        USER1_RECORD,
        USER2_RECORD
    }

    @SerializedName("deviceInfo")
    private DeviceInfo deviceInfo;

    @SerializedName("deviceName")
    private String deviceName;

    @SerializedName("deviceId")
    private String deviceId;

    @SerializedName("macAddress")
    private String macAddress;

    /**
     * Live signal strength; transient, so Gson leaves it out of the saved JSON.
     */
    private transient int rssi;

    @SerializedName("addedTime")
    private long addedTime;

    @SerializedName("lastSyncTime")
    private long lastSyncTime;

    @SerializedName("lastConnectedTime")
    private long lastConnectedTime;

    @SerializedName("lastRecordCommand")
    private VUGetRecordCommand lastRecordCommand;

    @SerializedName("customName")
    private String customName;

    /**
     * Transient and not parcel-restored from preferences, so a device loaded from the saved map
     * starts as STATE_DISCONNECTED.
     */
    private transient int connectionState = STATE_DISCONNECTED;

    /**
     * setFunctionTypeList and addFunctionTypes change this list's contents rather than the
     * reference, so the read-only view from getFunctionTypeList reflects later updates.
     */
    @SerializedName("bleFunctionType")
    private ArrayList<BLEFunctionType> functionTypeList = new ArrayList<>();

    // Stored under the key "m" in the saved device map
    @SerializedName("m")
    private ArrayList connectFunctionTypeList;

    /**
     * Saved flag that setSyncDatetimeAfterConnected changes only for device types that accept it.
     */
    @SerializedName("syncDatetimeAfterConnected")
    private boolean syncDatetimeAfterConnected;

    /**
     * Live command sessions set by the manager; every element is cast to BleCommandSession while
     * scanning, so anything else in the list would throw.
     */
    private transient ArrayList handlers = new ArrayList();

    /**
     * The list is created lazily because it can be null, for example when the saved JSON has no
     * entry under its key.
     */
    public void addConnectFunctionTypeList(BLEFunctionType type) {
        if (this.connectFunctionTypeList == null) {
            this.connectFunctionTypeList = new ArrayList();
        }
        this.connectFunctionTypeList.add(type);
    }

    //device control method
    public boolean endTreatment() {
        // A true result means only that the request was handed to the first DeviceInfoTask
        // session, not that the device finished treatment.
        if (this.connectionState != STATE_CONNECT_READY) {
            return false;
        }
        for (Object obj : handlers) {
            BleCommandSession handler = (BleCommandSession) obj;
            if (handler instanceof DeviceInfoTask) {
                ((DeviceInfoTask) handler).requestEndTreatment();
                return true;
            }
        }
        return false;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Devices match by the address from getMacAddress, which falls back to deviceId; this side's
     * address must be non-null or the call throws.
     */
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof VUBleDevice) {
            VUBleDevice target = (VUBleDevice) object;
            return this.getMacAddress().equals(target.getMacAddress());
        }
        return false;
    }

    public Date getAddedTime() {
        // A stored 0 means the time was never set and maps to null rather than to the epoch.
        if (addedTime == 0) {
            return null;
        }
        return new Date(addedTime);
    }

    public ArrayList<BLEFunctionType> getConnectFunctionTypeList() {
        return connectFunctionTypeList;
    }

    public int getConnectionState() {
        return connectionState;
    }

    public String getCustomName() {
        return customName;
    }

    public String getDeviceId() {
        // A device id that is only a MAC address is reported as empty
        if (Utility.isValidateMacAddress(deviceId)) {
            return "";
        }
        return deviceId;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public List<BLEFunctionType> getFunctionTypeList() {
        // Read-only view backed by the live list, so callers cannot change capabilities through
        // it.
        return Collections.unmodifiableList(functionTypeList);
    }


    @Deprecated
    public String getId() {
        return getMacAddress();
    }

    public Date getLastConnectedTime() {
        if (lastConnectedTime == 0) {
            return null;
        }
        return new Date(lastConnectedTime);
    }

    public VUGetRecordCommand getLastRecordCommand() {
        return lastRecordCommand;
    }

    public Date getLastSyncTime() {
        if (lastSyncTime == 0) {
            return null;
        }
        return new Date(lastSyncTime);
    }

    //device control method
    public boolean getMeasurementCount() {
        // Only an X5BloodPressure session can answer; if the device lacks measurement-control
        // support the search ends with false at that session instead of checking later handlers.
        if (this.connectionState != STATE_CONNECT_READY) {
            return false;
        }
        for (Object obj : handlers) {
            BleCommandSession handler = (BleCommandSession) obj;
            if (!(handler instanceof X5BloodPressure)) {
                continue;
            }
            if (!BleDeviceUtil.supportsMeasurementControl(this)) {
                return false;
            }
            ((X5BloodPressure) handler).requestMeasurementCount();
            return true;
        }
        return false;
    }


    public String getMacAddress() {
        // Falls back to deviceId when no address was set, the same value that getDeviceId hides
        // when it has MAC address form.
        if (TextUtils.isEmpty(macAddress)) {
            return deviceId;
        }
        return macAddress;
    }

    public String getName() {
        return deviceName;
    }

    /**
     * Fat scales are served from records already held in WeightDataStore rather than by a device
     * command. Other types forward the command to the first session of a recognised type, and the
     * sync time, command and saved entry are updated only when that session accepts it.
     */
    public boolean getRecord(VUGetRecordCommand recordCommand) {
        if (this.connectionState != STATE_CONNECT_READY) {
            return false;
        }
        // The weight store and saveToPreferences both use the raw macAddress field, not the
        // deviceId fallback of getMacAddress.
        if (functionTypeList.contains(BLEFunctionType.ROSSMAX_FAT_SCALE)) {
            VUBleManager vuBleManager = VUBleManager.getInstance();
            if (vuBleManager == null) {
                return false;
            }
            // Records are walked from last to first, so recordIndex 1 is the last stored record.
            // With 3 records, indexes 2, 1, 0 become recordIndex 1, 2, 3 and progress is reported
            // as 0, 1, 2 of 3.
            ArrayList weightDataList = WeightDataStore.getRecords(this.macAddress);
            ArrayList list = new ArrayList();
            int recordCount = weightDataList.size();
            int recordIndex = 1;
            int index = recordCount - 1;
            while (index >= 0) {
                weight.WeightRecord weightRecord = (weight.WeightRecord) weightDataList.get(index);
                VUWeight_V2 weight = new VUWeight_V2();
                weight.setWeight(weightRecord.getWeight());
                weight.setHeartRate(weightRecord.getHeartRate());
                // The timestamp is in seconds, e.g. 1,600,000,000 s becomes 1,600,000,000,000 ms.
                weight.setDate(new Date(weightRecord.getTimestamp() * 1000));
                // The manager derives the full body data from the weight and impedance; its result
                // is what the list holds.
                AbsDeviceData weightData = vuBleManager.calculateWeightData(weight, weightRecord.getWeight(), weightRecord.getImpedance());
                weightData.setIndex(recordIndex);
                list.add(weightData);
                vuBleManager.dispatchProgress(this, recordCount, recordIndex - 1);
                index -= 1;
                recordIndex += 1;
            }
            // The sync time is stamped in memory before the command is checked; USER1_RECORD and
            // USER2_RECORD then reach the final return false without saving.
            this.lastSyncTime = System.currentTimeMillis();
            if (recordCommand == VUGetRecordCommand.ALL_RECORD) {
                this.lastRecordCommand = VUGetRecordCommand.ALL_RECORD;
                saveToPreferences();
                // The whole list is dispatched, tagged with VUWeight as its element type.
                vuBleManager.dispatchHistoryData(this, list, VUWeight.class);
                return true;
            } else if (recordCommand == VUGetRecordCommand.FIRST_RECORD) {
                this.lastRecordCommand = VUGetRecordCommand.FIRST_RECORD;
                saveToPreferences();
                ArrayList finalList = new ArrayList();
                if (!list.isEmpty()) {
                    // The last list entry came from the first stored record, because the list was
                    // built in reverse.
                    finalList.add((VUWeight) list.get(list.size() - 1));
                }
                vuBleManager.dispatchHistoryData(this, finalList, VUWeight.class);
                return true;
            } else if (recordCommand == VUGetRecordCommand.LATEST_RECORD) {
                this.lastRecordCommand = VUGetRecordCommand.LATEST_RECORD;
                saveToPreferences();
                ArrayList finalList = new ArrayList();
                if (!list.isEmpty()) {
                    // Entry 0 came from the last stored record.
                    finalList.add((VUWeight) list.get(0));
                }
                vuBleManager.dispatchHistoryData(this, finalList, VUWeight.class);
                return true;
            }
        } else {
            // Only the first handler of a known type decides the result. Unknown types are
            // skipped, and a rejected command returns false without trying later handlers.
            Iterator iterator = this.handlers.iterator();
            while (iterator.hasNext()) {
                BleCommandSession handler = (BleCommandSession) iterator.next();
                if (handler instanceof Hc700Processor) {
                    if (dispatchHc700Record(handler, recordCommand)) {
                        this.lastSyncTime = System.currentTimeMillis();
                        this.lastRecordCommand = recordCommand;
                        saveToPreferences();
                        return true;
                    }
                    return false;
                } else if (handler instanceof HT100Processor) {
                    if (dispatchHt100Record(handler, recordCommand)) {
                        this.lastSyncTime = System.currentTimeMillis();
                        this.lastRecordCommand = recordCommand;
                        saveToPreferences();
                        return true;
                    }
                    return false;
                } else if (handler instanceof JS200Processor) {
                    if (dispatchJs200Record(handler, recordCommand)) {
                        this.lastSyncTime = System.currentTimeMillis();
                        this.lastRecordCommand = recordCommand;
                        saveToPreferences();
                        return true;
                    }
                    return false;
                } else if (handler instanceof GlucoseProcessor) {
                    if (dispatchGlucoseRecord(handler, recordCommand)) {
                        this.lastSyncTime = System.currentTimeMillis();
                        this.lastRecordCommand = recordCommand;
                        saveToPreferences();
                        return true;
                    }
                    return false;
                } else if (handler instanceof HS200Processor) {
                    if (dispatchHs200Record(handler, recordCommand)) {
                        this.lastSyncTime = System.currentTimeMillis();
                        this.lastRecordCommand = recordCommand;
                        saveToPreferences();
                        return true;
                    }
                    return false;
                } else if (!(handler instanceof X5BloodPressure)) {
                    continue;
                } else if (dispatchX5Record(handler, recordCommand)) {
                    this.lastSyncTime = System.currentTimeMillis();
                    this.lastRecordCommand = recordCommand;
                    saveToPreferences();
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    public int getRssi() {
        return rssi;
    }

    public boolean getTreatmentInfo() {
        if (this.connectionState != STATE_CONNECT_READY) {
            return false;
        }
        for (Object obj : handlers) {
            BleCommandSession handler = (BleCommandSession) obj;
            if (handler instanceof DeviceInfoTask) {
                ((DeviceInfoTask) handler).requestTreatmentInfo();
                return true;
            }
        }
        return false;
    }

    public boolean isSyncDatetimeAfterConnected() {
        return syncDatetimeAfterConnected;
    }

    public void setConnectFunctionTypeList(ArrayList<BLEFunctionType> connectFunctionTypeList) {
        this.connectFunctionTypeList = connectFunctionTypeList;
    }

    public void setConnectionState(int connectionState) {
        this.connectionState = connectionState;
    }

    void setLastConnectedTime(long lastConnectedTime) {
        // Non-positive values are ignored, so an unset time cannot overwrite a stored one; each
        // accepted value is saved at once.
        if (lastConnectedTime <= 0) {
            return;
        }
        this.lastConnectedTime = lastConnectedTime;
        saveToPreferences();
    }

    public void setCustomName(String name) {
        // Null or empty names are ignored, so this method cannot clear a custom name.
        if (!TextUtils.isEmpty(name)) {
            this.customName = name;
            saveToPreferences();
        }
    }

    public boolean setDateTime(Date date) {
        // Dates whose calendar year is before the cutoff in the check are rejected, even before
        // the connection state is checked. The date then goes to the first session that can set
        // time; X5 sessions use their own date-time request.
        Calendar dateTime = Calendar.getInstance();
        dateTime.setTime(date);
        if (dateTime.get(Calendar.YEAR) < 2019) {
            return false;
        }
        if (this.connectionState != STATE_CONNECT_READY) {
            return false;
        }
        Iterator iterator = this.handlers.iterator();
        while (iterator.hasNext()) {
            BleCommandSession handler = (BleCommandSession) iterator.next();
            if (handler instanceof HS200Processor) {
                ((HS200Processor) handler).requestSetTime(date);
                return true;
            } else if (handler instanceof JS200Processor) {
                ((JS200Processor) handler).requestSetTime(date);
                return true;
            } else if (handler instanceof Hc700Processor) {
                ((Hc700Processor) handler).requestSetTime(date);
                return true;
            } else if (handler instanceof X5BloodPressure) {
                ((X5BloodPressure) handler).requestSetDateTime(date);
                return true;
            }
        }
        return false;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setFunctionTypeList(ArrayList<BLEFunctionType> functionTypeList) {
        // Replaces contents in place, so earlier views from getFunctionTypeList see the new types;
        // nothing is saved here.
        this.functionTypeList.clear();
        this.functionTypeList.addAll(functionTypeList);
    }

    @Deprecated
    public void setId(String id) {
        setMacAddress(id);
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setName(String deviceName) {
        this.deviceName = deviceName;
    }

    //device control method
    public boolean setRawDataMode(boolean enable) {
        // enable maps to the kPa unit command and disable to mmHg. An X5 session is used only when
        // the device supports extended commands; otherwise the scan continues and may end in
        // false.
        if (this.connectionState != STATE_CONNECT_READY) {
            return false;
        }
        for (Object obj : handlers) {
            BleCommandSession handler = (BleCommandSession) obj;
            if (handler instanceof X5BloodPressure && BleDeviceUtil.supportsExtendedCommands(this)) {
                if (enable) {
                    ((X5BloodPressure) handler).setUnitKpa();
                } else {
                    ((X5BloodPressure) handler).setUnitMmHg();
                }
                return true;
            }
        }
        return false;
    }


    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public boolean setSyncDatetimeAfterConnected(boolean enable) {
        // Works in any connection state and stops at the first qualifying function type. The blood
        // glucose and thermometer types always qualify; blood pressure qualifies only with
        // extended-command support. The flag is stored and pushed to every handler, but it is not
        // saved to preferences here.
        ArrayList<BLEFunctionType> list = this.functionTypeList;
        int size = list.size();

        for (int i = 0; i < size; i++) {
            BLEFunctionType type = list.get(i);

            if (type.equals(BLEFunctionType.ROSSMAX_HS200_BLOOD_GLUCOSE)
                    || type.equals(BLEFunctionType.ROSSMAX_JS200_BLOOD_GLUCOSE)
                    || type.equals(BLEFunctionType.ROSSMAX_HC700_THERMOMETER)) {
                this.syncDatetimeAfterConnected = enable;
                Iterator iterator;
                if (this.handlers != null) {
                    iterator = this.handlers.iterator();
                    while (iterator.hasNext()) {
                        ((BleCommandSession) iterator.next()).setSyncTimeAfterConnect(enable);
                    }
                }
                return true;
            } else if (type.equals(BLEFunctionType.ROSSMAX_BLOOD_PRESSURE) && BleDeviceUtil.supportsExtendedCommands(this)) {
                this.syncDatetimeAfterConnected = enable;
                Iterator iterator;
                if (this.handlers != null) {
                    iterator = this.handlers.iterator();
                    while (iterator.hasNext()) {
                        ((BleCommandSession) iterator.next()).setSyncTimeAfterConnect(enable);
                    }
                }
                return true;
            }
        }
        return false;
    }

    //device control method
    public boolean setVibration(boolean vibration) {
        // The first DeviceInfoTask session receives enable or disable; true only means the request
        // was issued.
        if (this.connectionState != STATE_CONNECT_READY) {
            return false;
        }
        for (Object obj : handlers) {
            BleCommandSession handler = (BleCommandSession) obj;
            if (handler instanceof DeviceInfoTask) {
                if (vibration) {
                    ((DeviceInfoTask) handler).enableVibration();
                } else {
                    ((DeviceInfoTask) handler).disableVibration();
                }
                return true;
            }
        }
        return false;
    }

    //device control method
    public boolean startMeasurement() {
        // An X5 session without measurement-control support ends the search with false, so a later
        // FudakangBPProcessor session in the list is not reached.
        if (this.connectionState != STATE_CONNECT_READY) {
            return false;
        }
        for (Object obj : handlers) {
            BleCommandSession handler = (BleCommandSession) obj;
            if (handler instanceof X5BloodPressure) {
                if (!BleDeviceUtil.supportsMeasurementControl(this)) {
                    return false;
                }
                ((X5BloodPressure) handler).requestStartMeasurement();
                return true;
            } else if (handler instanceof FudakangBPProcessor) {
                ((FudakangBPProcessor) handler).startMeasurement();
                return true;
            }
        }
        return false;
    }

    public boolean startTreatment(VUTreatmentMode mode, int duration) {
        // Mode and duration are passed straight to the first DeviceInfoTask session, with no range
        // check made here.
        if (this.connectionState != STATE_CONNECT_READY) {
            return false;
        }
        for (Object obj : handlers) {
            BleCommandSession handler = (BleCommandSession) obj;
            if (handler instanceof DeviceInfoTask) {
                ((DeviceInfoTask) handler).requestStartTreatment(mode, duration);
                return true;
            }
        }
        return false;
    }

    //device control method
    public boolean stopMeasurement() {
        if (this.connectionState != STATE_CONNECT_READY) {
            return false;
        }
        for (Object obj : handlers) {
            BleCommandSession handler = (BleCommandSession) obj;
            if (handler instanceof X5BloodPressure) {
                if (!BleDeviceUtil.supportsMeasurementControl(this)) {
                    return false;
                }
                ((X5BloodPressure) handler).requestStopMeasurement();
                return true;
            } else if (handler instanceof FudakangBPProcessor) {
                ((FudakangBPProcessor) handler).stopMeasurement();
                return true;
            }
        }
        return false;
    }

    public String toString() {
        // Times are shown through their getters, so unset values print as null rather than as the
        // epoch.
        return "VUBleDevice{\n"
                + "\tdeviceInfo=" + this.deviceInfo + "\n"
                + "\tdeviceName=" + this.deviceName + "\n"
                + "\tdeviceId=" + this.deviceId + "\n"
                + "\taddedTime=" + getAddedTime() + "\n"
                + "\tlastSyncTime=" + getLastSyncTime() + "\n"
                + "\tlastRecordCommand=" + getLastRecordCommand() + "\n"
                + "\tlastConnectedTime=" + getLastConnectedTime() + "\n"
                + "\tcustomName=" + getCustomName() + "\n"
                + "\tconnectionState=" + this.connectionState + "\n"
                + "\thash=" + hashCode() + "\n"
                + '}';
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // This order defines the parcel layout read by CREATOR; rssi, handlers and
        // syncDatetimeAfterConnected are not written, so a copy read back has defaults for them.
        parcel.writeParcelable(deviceInfo, flags);
        parcel.writeString(this.deviceName);
        parcel.writeString(this.deviceId);
        parcel.writeString(this.macAddress);
        parcel.writeInt(this.connectionState);
        parcel.writeList(functionTypeList);
        parcel.writeList(this.connectFunctionTypeList);
        parcel.writeLong(this.addedTime);
        parcel.writeLong(this.lastSyncTime);
        parcel.writeLong(this.lastConnectedTime);
        if (this.lastRecordCommand != null) {
            // -1 stands for no command, matching the check in CREATOR.
            parcel.writeInt(this.lastRecordCommand.ordinal());
        } else {
            parcel.writeInt(-1);
        }
        parcel.writeString(this.customName);
    }

    private boolean dispatchHc700Record(BleCommandSession session, VUGetRecordCommand command) {
        Hc700Processor processor = (Hc700Processor) session;
        // This type handles only all and latest records; FIRST_RECORD and the user commands return
        // false.
        switch (command) {
            case ALL_RECORD:
                processor.requestAllRecords();
                return true;
            case LATEST_RECORD:
                processor.requestLatestRecord();
                return true;
            default:
                return false;
        }
    }

    /**
     * Reports true as soon as the request is issued, while the HS200, HT100 and JS200 variants
     * return what the processor reports.
     */
    private boolean dispatchGlucoseRecord(BleCommandSession session, VUGetRecordCommand command) {
        GlucoseProcessor processor = (GlucoseProcessor) session;
        switch (command) {
            case ALL_RECORD:
                processor.fetchAllRecords();
                return true;
            case FIRST_RECORD:
                processor.fetchFirstRecord();
                return true;
            case LATEST_RECORD:
                processor.fetchLatestRecord();
                return true;
            default:
                return false;
        }
    }

    private boolean dispatchHs200Record(BleCommandSession session, VUGetRecordCommand command) {
        // The result is whatever the HS200 session reports for the fetch, so a refused fetch makes
        // getRecord return false and skip saving.
        HS200Processor processor = (HS200Processor) session;
        switch (command) {
            case ALL_RECORD:
                return processor.fetchAllRecords();
            case FIRST_RECORD:
                return processor.fetchFirstRecord();
            case LATEST_RECORD:
                return processor.fetchLatestRecord();
            default:
                return false;
        }
    }

    private boolean dispatchHt100Record(BleCommandSession session, VUGetRecordCommand command) {
        // Cast to HT100Processor but called through the GlucoseProcessor type; the result is what
        // the session reports.
        GlucoseProcessor processor = (HT100Processor) session;
        switch (command) {
            case ALL_RECORD:
                return processor.fetchAllRecords();
            case FIRST_RECORD:
                return processor.fetchFirstRecord();
            case LATEST_RECORD:
                return processor.fetchLatestRecord();
            default:
                return false;
        }
    }

    private boolean dispatchJs200Record(BleCommandSession session, VUGetRecordCommand command) {
        // Same pattern as the HT100 helper: cast to JS200Processor and return the session's own
        // result.
        GlucoseProcessor processor = (JS200Processor) session;
        switch (command) {
            case ALL_RECORD:
                return processor.fetchAllRecords();
            case FIRST_RECORD:
                return processor.fetchFirstRecord();
            case LATEST_RECORD:
                return processor.fetchLatestRecord();
            default:
                return false;
        }
    }

    private boolean dispatchX5Record(BleCommandSession session, VUGetRecordCommand command) {
        // Without extended-command support every command is refused. This is the only type that
        // handles the two user commands, and it does not handle FIRST_RECORD.
        if (!BleDeviceUtil.supportsExtendedCommands(this)) {
            return false;
        }
        X5BloodPressure processor = (X5BloodPressure) session;
        switch (command) {
            case ALL_RECORD:
                return processor.requestAllRecords();
            case LATEST_RECORD:
                return processor.requestLatestRecord();
            case USER1_RECORD:
                return processor.requestUser1Records();
            case USER2_RECORD:
                return processor.requestUser2Records();
            default:
                return false;
        }
    }

    void addFunctionTypes(List list) {
        // A null list is ignored; entries are appended without removing duplicates.
        if (list == null) {
            return;
        }
        this.functionTypeList.addAll(list);
    }

    void setHandlers(ArrayList handlers) {
        // Stores the caller's list by reference, and the control methods scan whatever list is set
        // here.
        this.handlers = handlers;
    }

    void setAddedTime(long addedTime) {
        // Negative times are clamped to 0, which getAddedTime reports as null; the value is not
        // saved here.
        if (addedTime < 0) {
            addedTime = 0;
        }
        this.addedTime = addedTime;
    }

    /**
     * Only updates an existing entry: it parses the saved device map, replaces the entry under
     * this device's macAddress with this object and commits the new JSON. Empty stored data parses
     * to a null map and the method returns quietly; unparsable JSON is logged and skipped.
     */
    private synchronized void saveToPreferences() {
        VUBleManager vuBleManager = VUBleManager.getInstance();
        SharedPreferences preferences = vuBleManager.getPreferences();
        String allDeviceData = preferences.getString("pref.com.lormetro.observer", "");
        try {
            Type type = new TypeToken<HashMap<String, VUBleDevice>>() {
            }.getType();
            HashMap<String, VUBleDevice> deviceMap = Utility.GSON.fromJson(allDeviceData, type);
            if (deviceMap == null) {
                return;
            }
            // Removing first shows whether an entry existed; putting this object back keeps one
            // entry per key with the current field values.
            VUBleDevice device = deviceMap.remove(this.macAddress);
            if (device != null) {
                deviceMap.put(this.macAddress, this);
                String saveData = Utility.GSON.toJson(deviceMap);
                // commit writes synchronously, so loadObserveDevices afterwards reads the updated
                // map.
                preferences.edit().putString("pref.com.lormetro.observer", saveData).commit();
                vuBleManager.loadObserveDevices();
            } else {
                Log.e("VMManager", "VUBleDevice save device, device not in map");
            }
        } catch (JsonSyntaxException ex) {
            Log.e("VMManager", "VUBleDevice save device error " + ex.getMessage());
        }
    }
}
