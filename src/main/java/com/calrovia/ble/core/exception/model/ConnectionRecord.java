/*
 * Holds the timing and outcome of one connection attempt to a device address. The times are plain
 * millisecond values set by callers, and the period is handed in ready-made rather than worked out
 * here.
 */
package com.calrovia.ble.core.exception.model;

import android.bluetooth.BluetoothGatt;

import com.calrovia.ble.bean.constant.TimePeriod;

/**
 * One connection attempt of a device: when it started, connected (0 if never) and ended, how long
 * it lasted and how it ended.
 */
public class ConnectionRecord {
    private final String macAddress;
    private long startTime;
    /**
     * Stays 0 until set, which marks an attempt that never connected.
     */
    private long connectedTime;
    private long disconnectTime;
    private TimePeriod period;
    /**
     * Starts as UNKNOWN until the outcome is set.
     */
    private ConnectionState state = ConnectionState.UNKNOWN;
    /**
     * Kept for the attempt but left out of toString.
     */
    private BluetoothGatt gatt;

    public ConnectionRecord(String macAddress) {
        this.macAddress = macAddress;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getConnectedTime() {
        return connectedTime;
    }

    public void setConnectedTime(long connectedTime) {
        this.connectedTime = connectedTime;
    }

    public long getDisconnectTime() {
        return disconnectTime;
    }

    public void setDisconnectTime(long disconnectTime) {
        this.disconnectTime = disconnectTime;
    }

    public void setPeriod(TimePeriod period) {
        this.period = period;
    }

    public ConnectionState getState() {
        return state;
    }

    public void setState(ConnectionState state) {
        this.state = state;
    }

    public void setGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    @Override
    public String toString() {
        // For example: ConnectionRecord{AA:BB, state=SHORT_DISCONNECT, period=..., start=1000,
        // connected=1500, end=9000}.
        return "ConnectionRecord{" + macAddress + ", state=" + state + ", period=" + period + ", start=" + startTime
                + ", connected=" + connectedTime + ", end=" + disconnectTime + "}";
    }
}
