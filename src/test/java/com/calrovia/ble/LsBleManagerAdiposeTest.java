/*
 * Runs LsBleManager.parseAdiposeData for a 70 kg, 1.75 m, 30-year-old with an impedance of 500,
 * once as a man and once as a woman. It checks the male fat, water and muscle figures to within
 * 0.05, that the female fat share is higher for the same input, and that an impedance of 0 gives
 * null.
 */
package com.calrovia.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calrovia.ble.bean.WeightAppendData;
import com.calrovia.ble.bean.constant.SexType;

import org.junit.Test;

/**
 * An LS212-B reading (weight and impedance) and a user give body composition.
 */
public class LsBleManagerAdiposeTest {
    @Test
    public void readingAndUserGiveBodyComposition() {
        LsBleManager manager = LsBleManager.getInstance();
        // Height goes in as metres, 1.75, while the fat-free mass formula below uses 175 cm.
        WeightAppendData male = manager.parseAdiposeData(SexType.MALE, 70.0, 1.75, 30, 500.0, false);
        // fat-free mass -10.68 + 0.65 * 175² / 500 + 0.26 * 70 + 0.02 * 500 = 57.33 kg
        assertEquals(18.1, male.getBodyFatRatio(), 0.05);
        assertEquals(59.8, male.getBodyWaterRatio(), 0.05);
        // muscle mass 0.95 * 70 * (1 - 18.1 / 100) - 0.13 = 54.3 kg
        assertEquals(54.3, male.getMuscleMass(), 0.05);
        WeightAppendData female = manager.parseAdiposeData(SexType.FEMALE, 70.0, 1.75, 30, 500.0, false);
        assertTrue(female.getBodyFatRatio() > male.getBodyFatRatio());
        assertNull(manager.parseAdiposeData(SexType.MALE, 70.0, 1.75, 30, 0.0, false));
    }
}
