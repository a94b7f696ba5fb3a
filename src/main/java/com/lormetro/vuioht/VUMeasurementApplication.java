package com.lormetro.vuioht;

import android.app.Application;
import android.util.Log;

/**
 * Starts the measurement SDK with the process and logs the result of the start.
 */
public class VUMeasurementApplication extends Application {
    static final String TAG = "VUMeasurementApp";

    @Override
    public void onCreate() {
        super.onCreate();
        VUBleManager.getInstance().init(this, (code, message) -> Log.i(TAG, "SDK init " + code + " " + message));
    }
}
