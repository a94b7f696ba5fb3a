package com.lormetro.vuioht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The process start runs VUBleManager.init; without a licence file it ends in SDK_INIT_ERROR.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VUMeasurementApplication.class)
public class VUMeasurementApplicationTest {
    @Test
    public void startWithoutLicenceFileEndsInInitError() {
        VUMeasurementApplication application = (VUMeasurementApplication) RuntimeEnvironment.getApplication();
        assertEquals(VUBleManager.SDK_INIT_ERROR, application.getInitCode());
        assertTrue(application.getInitMessage(), application.getInitMessage().contains("Cannot find VUIoHT.plist"));
    }
}
