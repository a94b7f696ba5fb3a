package com.calrovia.ble.connect.session;

import com.calrovia.ble.protocol.A6Constants;

import java.util.LinkedList;
import java.util.Queue;

/**
 * The characteristics a pairing session asks an A6 device to indicate on.
 */
final class PairingCharacteristics {

    private PairingCharacteristics() {
    }

    /**
     * The UUID of the channel the device sends its packets and ACKs on.
     */
    static Queue getIndicateCharacteristics() {
        Queue uuids = new LinkedList();
        uuids.add(A6Constants.CHARACTERISTIC_RX_UUID);
        return uuids;
    }
}
