package com.calrovia.ble.core.exception.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Connection records in the order they were added.
 */
public class ConnectionRecordQueue {
    private final List<ConnectionRecord> records = new ArrayList<>();

    public void add(ConnectionRecord record) {
        records.add(record);
    }

    /**
     * 0 is the oldest.
     */
    public ConnectionRecord get(int index) {
        return records.get(index);
    }

    /**
     * The newest record, or null.
     */
    public ConnectionRecord peek() {
        return records.isEmpty() ? null : records.get(records.size() - 1);
    }

    public int size() {
        return records.size();
    }
}
