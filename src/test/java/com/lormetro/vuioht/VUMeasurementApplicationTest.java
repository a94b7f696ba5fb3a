/*
 * Robolectric has already created the application before the test body runs, so start-up has
 * logged by then. The test reads the first entry under the application's tag. It then resolves the
 * package's launch intent, builds that activity through setup, and checks that the activity has
 * not closed itself.
 */
package com.lormetro.vuioht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import com.velnetec.rossmaxconnect.SplashActivity;
import com.velnetec.rossmaxconnect.ViApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's process start runs through VUMeasurementApplication into VUBleManager.init; without a
 * licence file it ends in SDK_INIT_ERROR, and the launcher still starts.
 */
@RunWith(RobolectricTestRunner.class)
public class VUMeasurementApplicationTest {
    @Test
    public void startWithoutLicenceFileEndsInInitErrorAndTheLauncherStarts() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ViApplication);
        String logged = ShadowLog.getLogsForTag(VUMeasurementApplication.TAG).get(0).msg;
        // The space after the code stops a longer code that begins with the same digits from
        // matching.
        assertTrue(logged, logged.startsWith("SDK init " + VUBleManager.SDK_INIT_ERROR + " "));
        assertTrue(logged, logged.contains("Cannot find VUIoHT.plist"));

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launch intent must name SplashActivity; it is the activity built on the next line.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertTrue(!splash.isFinishing());
    }
}
