package com.lormetro.vuioht;

import android.app.Application;
import android.util.Log;

/**
 * Starts the measurement SDK with the process. The result of the start is kept in initCode and
 * initMessage.
 */
public class VUMeasurementApplication extends Application {
    private int initCode = -1;
    private String initMessage;

    @Override
    public void onCreate() {
        super.onCreate();
        VUBleManager.getInstance().init(this, (code, message) -> {
            initCode = code;
            initMessage = message;
            Log.i("VUMeasurementApp", "SDK init " + code + " " + message);
        });
    }

    public int getInitCode() { return initCode; }

    public String getInitMessage() { return initMessage; }
}
