package com.lormetro.vuioht;

import android.content.Context;

/** Test set-up only: SdkAfterInit with the observed devices loaded as init loads them, for
 * tests of app screens in other packages. */
public final class AppSdkSetUp {
    private AppSdkSetUp() {
    }

    public static void setUp(Context context) throws Exception {
        SdkAfterInit.setUp(context).loadObserveDevices();
    }
}
