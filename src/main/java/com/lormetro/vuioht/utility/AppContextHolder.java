package com.lormetro.vuioht.utility;

import android.content.Context;

/**
 * The application context the SDK runs in, from VUBleManager.init to terminate.
 */
public final class AppContextHolder {
    private static Context context;

    private AppContextHolder() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void release() {
        context = null;
    }
}
