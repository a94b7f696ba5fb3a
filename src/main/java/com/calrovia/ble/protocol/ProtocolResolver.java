package com.calrovia.ble.protocol;

import com.calrovia.ble.OnDeviceUpgradeListener;
import com.calrovia.ble.bean.constant.DeviceUpgradeStatus;
import com.calrovia.ble.bean.constant.GattServiceType;
import com.calrovia.ble.bean.constant.PacketProfile;
import com.calrovia.ble.bean.constant.ProtocolType;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * Tells from a device's services which protocol it speaks, and which pushes a protocol takes.
 */
public final class ProtocolResolver {
    /**
     * The device information service: readCharacteristic reads all of its characteristics.
     */
    public static final String READ_DEVICE_INFO_CHARACTERISTIC = "180A";

    private static final ProtocolResolver INSTANCE = new ProtocolResolver();

    private ProtocolResolver() {
    }

    public static ProtocolResolver getInstance() {
        return INSTANCE;
    }

    private static ProtocolType protocolOf(UUID service) {
        return service == null ? null : A6Constants.deviceServiceMap.get(service.toString().toUpperCase());
    }

    public boolean isSupportedService(UUID service) {
        return protocolOf(service) != null;
    }

    /**
     * A device offering the DFU service is in upgrade mode; otherwise the first known service
     * decides, and none gives UNKNOWN.
     */
    public ProtocolType resolveProtocol(List services) {
        if (services == null) {
            return ProtocolType.UNKNOWN;
        }
        if (services.contains(A6Constants.DEVICE_DFU_SERVICE_UUID)) {
            return ProtocolType.UPGRADE;
        }
        for (Object service : services) {
            ProtocolType type = protocolOf((UUID) service);
            if (type != null) {
                return type;
            }
        }
        return ProtocolType.UNKNOWN;
    }

    /**
     * Whether the services allow a DFU upgrade.
     */
    public boolean isSupported(List services) {
        return services != null && services.contains(A6Constants.DEVICE_DFU_SERVICE_UUID);
    }

    /**
     * An upgrade needs a readable firmware file; otherwise the listener hears UPGRADE_FAILURE with
     * code 2.
     */
    public boolean checkUpgradeRequest(String address, File file, OnDeviceUpgradeListener listener) {
        if (file != null && file.isFile() && file.canRead()) {
            return true;
        }
        if (listener != null) {
            listener.onDeviceUpdradeStateChange(address, DeviceUpgradeStatus.UPGRADE_FAILURE, 2);
        }
        return false;
    }

    /**
     * Whether the device switches to its upgrade service on the link it has: true for OTA image
     * files (.bin), while other firmware files need a reconnect in upgrade mode.
     */
    public boolean supportsServiceUpgrade(File file) {
        return file != null && file.getName().endsWith(".bin");
    }

    /**
     * Pushes a protocol takes; on the call service alone only call and ANCS messages go through.
     */
    public static boolean hasPermission(ProtocolType protocol, GattServiceType serviceType, PacketProfile profile) {
        if (protocol == null || profile == null) {
            return false;
        }
        if (serviceType == GattServiceType.CALL_SERVICE) {
            return profile == PacketProfile.PUSH_CALL_MESSAGE || profile == PacketProfile.PUSH_ANCS_MESSAGE;
        }
        return protocol == ProtocolType.A5 || protocol == ProtocolType.A6 || protocol == ProtocolType.WECHAT_PEDOMETER
                || protocol == ProtocolType.WECHAT_CALL_PEDOMETER;
    }

    public static boolean isPushPermitted(ProtocolType protocol, GattServiceType serviceType, PacketProfile profile) {
        return hasPermission(protocol, serviceType, profile);
    }
}
