/*
 * Keeps a growing JSON list of WeightRecord objects per MAC address in one private preferences
 * file. save reads the whole list, appends to it and writes it back. Both methods are synchronized
 * on the class, so saves running at once don't overwrite each other. AppContextHolder must be
 * initialized first, or preferences() hits a null context.
 */
package com.lormetro.vuioht.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import weight.WeightRecord;

/**
 * Keeps every reading of a body-composition scale, per MAC address, in the app's preferences.
 */
public final class WeightDataStore {
    private static final String PREFERENCES = "pref.com.lormetro.weight_records";

    private WeightDataStore() {
    }

    private static SharedPreferences preferences() {
        return AppContextHolder.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static synchronized ArrayList<WeightRecord> getRecords(String macAddress) {
        // Gson can return null for an absent entry, and the fallback hands callers an empty list
        // instead.
        ArrayList<WeightRecord> records = Utility.GSON.fromJson(preferences().getString(macAddress, ""),
                new TypeToken<ArrayList<WeightRecord>>() { }.getType());
        return records == null ? new ArrayList<>() : records;
    }

    public static synchronized void save(String macAddress, WeightRecord record) {
        ArrayList<WeightRecord> records = getRecords(macAddress);
        records.add(record);
        // apply writes to disk later, but the in-memory preferences already hold the new list for
        // the next getRecords.
        preferences().edit().putString(macAddress, Utility.GSON.toJson(records)).apply();
    }
}
