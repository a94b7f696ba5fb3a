/*
 * Keeps one process-wide instance that follows the Bluetooth adapter's state and turns a scale
 * reading into body composition. State tracking starts with initialize, which stores the
 * application context, reads the adapter's current state and registers a receiver that updates the
 * static field on each change. parseAdiposeData needs no initialization; it builds a formula user
 * and passes it with the impedance to the vendor formula.
 */
package com.calrovia.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.calrovia.ble.bean.WeightAppendData;
import com.calrovia.ble.bean.constant.SexType;
import com.calrovia.formula.LSBodyCompositionData;
import com.calrovia.formula.LSFormulaType;
import com.calrovia.formula.LSFormulaUser;
import com.calrovia.formula.LSWeightCalcuate;

/**
 * Entry point of the BLE SDK: follows the adapter state and computes body composition.
 */
public class LsBleManager {
    /**
     * The adapter state last seen, a BluetoothAdapter.STATE_* value.
     */
    public static volatile int currentBluetoothState = BluetoothAdapter.STATE_OFF;
    /**
     * Created lazily under the class lock by getInstance.
     */
    private static LsBleManager instance;
    private Context context;

    private final BroadcastReceiver adapterStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With no EXTRA_STATE in the broadcast the last known state is kept.
            currentBluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, currentBluetoothState);
        }
    };

    public static synchronized LsBleManager getInstance() {
        if (instance == null) {
            instance = new LsBleManager();
        }
        return instance;
    }

    public synchronized void initialize(Context appContext) {
        // Only the first call takes effect, so the receiver is registered at most once per
        // instance.
        if (context != null) {
            return;
        }
        // The application context is kept rather than the caller's, so the receiver does not hold
        // an Activity.
        context = appContext.getApplicationContext();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter the field keeps its earlier value, STATE_OFF at start.
        if (adapter != null) {
            currentBluetoothState = adapter.getState();
        }
        context.registerReceiver(adapterStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    /**
     * height in metres; null when the reading gives no composition.
     */
    public WeightAppendData parseAdiposeData(SexType sex, double weight, double height, int age, double impedance,
                                             boolean athlete) {
        LSFormulaUser user = new LSFormulaUser();
        // Any value other than MALE, null included, makes the user female.
        user.setMale(sex == SexType.MALE);
        user.setWeight(weight);
        user.setHeight(height);
        user.setAge(age);
        user.setAthlete(athlete);
        LSBodyCompositionData data = LSWeightCalcuate.getInstance().calculateBodyCompositionData(LSFormulaType.Vendor, user, impedance);
        if (data == null) {
            return null;
        }
        return new WeightAppendData(data.getBodyFatRatio(), data.getBodyWaterRatio(), data.getMuscleMass(),
                data.getBoneDensity(), data.getProteinContent());
    }
}
