/*
 * Feeds SleepDataParser.buildSleepRecords lists of PedometerData and checks that it yields one
 * SleepData session. The session's start, end, status string and minute totals follow a
 * five-minute grid. The third constructor argument of each record appears as that slot's digit in
 * the status string.
 */
package com.calrovia.ble.data;

import static org.junit.Assert.assertEquals;

import com.calrovia.ble.bean.PedometerData;
import com.calrovia.ble.bean.SleepData;

import org.junit.Test;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SleepDataParserTest {

    /**
     * Fails unless exactly one session comes back, then returns it.
     */
    private static SleepData onlySession(List records) {
        List sessions = SleepDataParser.buildSleepRecords(records);
        assertEquals(1, sessions.size());
        return (SleepData) sessions.get(0);
    }

    /**
     * Parses in the default locale and time zone on the same day as the records, so expected
     * values are in local time.
     */
    private static long time(String hourMinuteSecond) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse("2024-03-01 " + hourMinuteSecond).getTime();
    }

    /**
     * Falling asleep at 22:00 and 22:05, then the two following slots; the 22:22 record only
     * closes the grid. The slot intensities 0120 give 10 min deep, 5 light and 5 awake.
     */
    @Test
    public void buildsASleepSessionFromTheFiveMinuteGrid() throws Exception {
        List records = Arrays.asList(
                new PedometerData("2024-03-01 22:00:00", 1, 0),
                new PedometerData("2024-03-01 22:07:42", 1, 1),
                new PedometerData("2024-03-01 22:10:00", 2, 2),
                new PedometerData("2024-03-01 22:15:00", 3, 0),
                new PedometerData("2024-03-01 22:22:00", 0, 5));

        SleepData sleep = onlySession(records);
        assertEquals(time("22:05:00"), sleep.getStartTime());
        assertEquals(time("22:15:00"), sleep.getEndTime());
        assertEquals("0120", sleep.getSleepStatus());
        assertEquals(10, sleep.getDeepSleep());
        assertEquals(5, sleep.getSomnolence());
        assertEquals(5, sleep.getWakeUp());
        // No time awake after the end is reported, 0.
        assertEquals(0, sleep.getTimeWakeUp());
        assertEquals(2, sleep.getAvgLevel());
    }

    @Test
    public void closesTheSessionAtARecordInTheLastSlot() throws Exception {
        List records = Arrays.asList(
                new PedometerData("2024-03-01 22:00:00", 1, 0),
                new PedometerData("2024-03-01 22:05:00", 2, 1),
                new PedometerData("2024-03-01 22:10:00", 3, 0));

        SleepData sleep = onlySession(records);
        assertEquals(time("22:00:00"), sleep.getStartTime());
        assertEquals(time("22:10:00"), sleep.getEndTime());
        assertEquals("010", sleep.getSleepStatus());
    }

    @Test
    public void skipsARecordWithAnUnparseableDate() throws Exception {
        List records = Arrays.asList(
                new PedometerData("2024-03-01 22:00:00", 1, 0),
                new PedometerData("not a date", 2, 2),
                new PedometerData("2024-03-01 22:05:00", 2, 1),
                new PedometerData("2024-03-01 22:10:00", 3, 0));

        SleepData sleep = onlySession(records);
        assertEquals(time("22:00:00"), sleep.getStartTime());
        assertEquals("010", sleep.getSleepStatus());
    }
}
