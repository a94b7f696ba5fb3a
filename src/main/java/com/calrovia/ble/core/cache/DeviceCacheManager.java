/*
 * Holds, in one process-wide instance, the settings waiting to be written to each device and the
 * set of device addresses in use. Settings are keyed first by device address and then by
 * ProductUserInfoType. The typed getters look up one entry and cast it to the kind its key names.
 * The LsDeviceInfo overloads key by the device's MAC address and do not use the ConnectStatus.
 * onUserInfoUpdated drops an entry once the device has taken it, and the address set grows and
 * shrinks through the add and remove calls. Both collections are concurrent maps, so threads share
 * them without extra locking.
 */
package com.calrovia.ble.core.cache;

import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.bean.PedometerAlarmClock;
import com.calrovia.ble.bean.PedometerUserInfo;
import com.calrovia.ble.bean.VibrationVoice;
import com.calrovia.ble.bean.WeightUserInfo;
import com.calrovia.ble.bean.constant.DeviceConfigInfoType;
import com.calrovia.ble.bean.constant.ProductUserInfoType;
import com.calrovia.ble.core.ConnectStatus;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The user settings waiting to be written to each device, by device address and kind, and the
 * addresses of the devices connecting or connected now.
 */
public final class DeviceCacheManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no lock.
     */
    private static final DeviceCacheManager INSTANCE = new DeviceCacheManager();
    /**
     * ConcurrentHashMap rejects null keys, so every lookup below checks the address for null
     * before touching this map.
     */
    private final Map<String, Map<ProductUserInfoType, Object>> userInfo = new ConcurrentHashMap<>();
    /**
     * Backed by a ConcurrentHashMap. addDevice passes its argument straight in, so a null address
     * there throws NullPointerException; removeDevice checks for null first.
     */
    private final Set<String> devices = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    private DeviceCacheManager() {
    }

    public static DeviceCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * Gives null when the address is null, has no entries, or has nothing of that type, instead of
     * throwing.
     */
    private Object get(String address, ProductUserInfoType type) {
        Map<ProductUserInfoType, Object> entries = address == null ? null : userInfo.get(address);
        return entries == null ? null : entries.get(type);
    }

    /**
     * A null info gives a null key, which get turns into a null result.
     */
    private static String address(LsDeviceInfo info) {
        return info == null ? null : info.getMacAddress();
    }

    /**
     * The cast throws ClassCastException if a value of another class was stored under this type.
     */
    public WeightUserInfo getWeightUserInfo(String address) {
        return (WeightUserInfo) get(address, ProductUserInfoType.WEIGHT_USER_INFO);
    }

    /**
     * The same for pairing and syncing.
     */
    public WeightUserInfo getWeightUserInfo(LsDeviceInfo info, ConnectStatus status) {
        return getWeightUserInfo(address(info));
    }

    public PedometerUserInfo getPedometerUserInfo(String address) {
        return (PedometerUserInfo) get(address, ProductUserInfoType.PEDOMETER_USER_INFO);
    }

    /**
     * The status does not change the lookup; only the MAC address counts.
     */
    public PedometerUserInfo getPedometerUserInfo(LsDeviceInfo info, ConnectStatus status) {
        return getPedometerUserInfo(address(info));
    }

    public PedometerAlarmClock getAlarmClock(LsDeviceInfo info, ConnectStatus status) {
        return (PedometerAlarmClock) get(address(info), ProductUserInfoType.PEDOMETER_ALARM_CLOCK);
    }

    /**
     * Same lookup as getAlarmClock.
     */
    public PedometerAlarmClock getPedometerAlarmClock(LsDeviceInfo info, ConnectStatus status) {
        return getAlarmClock(info, status);
    }

    public VibrationVoice getVibrationVoiceInfo(String address) {
        return (VibrationVoice) get(address, ProductUserInfoType.VIBRATION_VOICE);
    }

    public VibrationVoice getVibrationVoice(LsDeviceInfo info, ConnectStatus status) {
        return getVibrationVoiceInfo(address(info));
    }

    /**
     * The pedometer settings (by config type, as bytes) that go with the wearer; none cached gives
     * an empty map.
     */
    public Map getPedometerConfigMap(PedometerUserInfo info) {
        // Looks under the wearer's device id and the PEDOMETER_USER_INFO type. A null info, a
        // missing entry or a value that is not a Map all give an empty map.
        Object config = info == null ? null : get(info.getDeviceId(), ProductUserInfoType.PEDOMETER_USER_INFO);
        return config instanceof Map ? (Map<DeviceConfigInfoType, byte[]>) config : Collections.emptyMap();
    }

    /**
     * The device at address took the setting, so it waits no more for that device.
     */
    public void onUserInfoUpdated(String address, ProductUserInfoType type) {
        // Removing an absent type is a no-op, and the address's inner map stays in place even when
        // it becomes empty.
        Map<ProductUserInfoType, Object> entries = address == null ? null : userInfo.get(address);
        if (entries != null) {
            entries.remove(type);
        }
    }

    public void addDevice(String address) {
        devices.add(address);
    }

    /**
     * Same as addDevice.
     */
    public void cacheAddress(String address) {
        addDevice(address);
    }

    /**
     * Same as addDevice.
     */
    public void markConnecting(String address) {
        addDevice(address);
    }

    public void removeDevice(String address) {
        if (address != null) {
            devices.remove(address);
        }
    }

    /**
     * Same as removeDevice, including the null check.
     */
    public void markDisconnected(String address) {
        removeDevice(address);
    }
}
