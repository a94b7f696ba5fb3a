package com.lormetro.vuioht;

import android.content.Context;

/** Test set-up only: the SDK as after init with no device bound, for screens of the app that list bound devices. */
public final class SdkForScreens {
    private SdkForScreens() {
    }

    public static void setUp(Context context) throws Exception {
        SdkAfterInit.setUp(context).loadObserveDevices();
    }
}
