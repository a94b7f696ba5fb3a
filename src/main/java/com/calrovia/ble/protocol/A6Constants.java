package com.calrovia.ble.protocol;

import com.calrovia.ble.bean.constant.ProtocolType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * GATT services, characteristics and descriptors the SDK talks to. 16-bit values sit on the
 * Bluetooth base UUID, so their short name is characters 4 to 7 of the UUID text ("A641").
 */
public final class A6Constants {

    private A6Constants() {
    }

    static UUID shortUuid(int value) {
        return UUID.fromString(String.format("0000%04X-0000-1000-8000-00805F9B34FB", value));
    }

    public static final UUID DESCRIPTOR_UUID = shortUuid(0x2902);
    public static final UUID DEVICEINFO_SERVICE_UUID = shortUuid(0x180A);
    public static final UUID STANDARD_HEART_RATE_MEASUREMENT_UUID = shortUuid(0x2A37);

    // A6 scales and blood pressure monitors: the app writes data and ACKs, the device indicates
    // its packets and ACKs on RX.
    public static final UUID DEVICE_SERVICE_UUID_A6 = shortUuid(0xA602);
    public static final UUID SERVICE_UUID_A6_BPM = shortUuid(0xA603);
    public static final UUID CHARACTERISTIC_RX_UUID = shortUuid(0xA620);
    public static final UUID CHARACTERISTIC_TX_UUID = shortUuid(0xA621);
    public static final UUID DEVICE_A6_WRITE_DATA_UUID = CHARACTERISTIC_TX_UUID;
    public static final UUID DEVICE_A6_WRITE_ACK_UUID = shortUuid(0xA622);
    public static final UUID WRITE_WIFI_SSID_PASSWORD = shortUuid(0xA623);
    public static final UUID DEVICE_A6_INFO_VOLTAGE_CHARACTERISTIC_UUID = shortUuid(0xA640);
    public static final UUID DEVICE_A6_INFO_FEATURE_CHARACTERISTIC_UUID = shortUuid(0xA641);

    // A5 and WeChat pedometers
    public static final UUID PEDOMETER_SERVICE_UUID_A5 = shortUuid(0xA500);
    public static final UUID PEDOMETER_A5_WRITE_CHARACTERISTIC_UUID = shortUuid(0xA502);
    public static final UUID PEDOMETER_SERVICE_UUID_WECHAT = shortUuid(0xFEE7);
    public static final UUID PEDOMETER_WECHAT_WRITE_CHARACTERISTIC_UUID = shortUuid(0xFEC7);
    public static final UUID PEDOMETER_ANCS_SERVICE_UUID = shortUuid(0xA560);
    public static final UUID PEDOMETER_ANCS_WRITE_CHARACTERISTIC_UUID = shortUuid(0xA561);

    // A2 and A3 devices take their commands on one characteristic.
    public static final UUID DEVICE_SERVICE_UUID_A3 = shortUuid(0x7802);
    public static final UUID DOWNLOAD_INFORMATION_OR_COMMAND_CHARACTERISTIC_UUID = shortUuid(0x8A81);

    // Firmware upgrade services
    public static final UUID DEVICE_DFU_SERVICE_UUID = UUID.fromString("00001530-1212-EFDE-1523-785FEABCD123");
    public static final UUID DEVICE_DFU_CONTROL_POINT_UUID = UUID.fromString("00001531-1212-EFDE-1523-785FEABCD123");
    public static final UUID DEVICE_DFU_PACKET_UUID = UUID.fromString("00001532-1212-EFDE-1523-785FEABCD123");
    public static final UUID APOLLO_DEVICE_DFU_SERVICE_UUID = shortUuid(0xA700);

    /**
     * Service UUID text (upper case) to the protocol a device with that service speaks.
     */
    public static final Map<String, ProtocolType> deviceServiceMap;

    static {
        Map<String, ProtocolType> map = new HashMap<>();
        map.put(DEVICE_SERVICE_UUID_A6.toString().toUpperCase(), ProtocolType.A6);
        map.put(SERVICE_UUID_A6_BPM.toString().toUpperCase(), ProtocolType.A6);
        map.put(PEDOMETER_SERVICE_UUID_A5.toString().toUpperCase(), ProtocolType.A5);
        map.put(PEDOMETER_SERVICE_UUID_WECHAT.toString().toUpperCase(), ProtocolType.WECHAT_PEDOMETER);
        map.put(DEVICE_SERVICE_UUID_A3.toString().toUpperCase(), ProtocolType.A3);
        map.put(DEVICE_DFU_SERVICE_UUID.toString().toUpperCase(), ProtocolType.UPGRADE);
        deviceServiceMap = Collections.unmodifiableMap(map);
    }
}
