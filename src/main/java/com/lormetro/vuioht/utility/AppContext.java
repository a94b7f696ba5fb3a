package com.lormetro.vuioht.utility;

import android.content.Context;

/**
 * The context the GATT layer registers its receivers with: the one the SDK holds.
 */
public final class AppContext {
    private AppContext() {
    }

    public static Context getContext() {
        return AppContextHolder.getContext();
    }
}
