/*
 * Turns a list of timestamped sleep samples into sleep sessions with minute totals and a quality
 * level. buildSleepRecords lays the samples on a 5-minute grid from the earliest to the latest
 * sample and fills empty slots by advancing the status. It then cuts sessions that open at status
 * 1 and close at status 3, and computeSleepStatistics fills in each session's totals. All dates
 * are parsed with one shared formatter.
 */
package com.calrovia.ble.data;

import com.calrovia.ble.bean.PedometerData;
import com.calrovia.ble.bean.SleepData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SleepDataParser {

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Returns null on a string that does not parse. Callers skip such samples, except the first
     * one, whose failure makes buildSleepRecords return null.
     */
    private static Date parseDate(String dateStr) {
        try {
            return DATE_FORMAT.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 构建睡眠曲线记录
     *
     * @param pedometerList 睡眠指标记录..
     */
    public static List buildSleepRecords(List pedometerList) {
        // Stays null for a null or empty list, so callers must handle null as well as an empty
        // result.
        List sleepList = null;
        if (pedometerList != null && pedometerList.size() > 0) {
            // 计算最小值
            Calendar calendar = Calendar.getInstance();
            Date date = parseDate(((PedometerData) pedometerList.get(0)).getDate());
            if (date == null){
                return null;
            }else{
                long min = date.getTime(), max = min;
                // Finds the earliest and latest parsed timestamps; the first sample seeds both.
                for (Iterator iter = pedometerList.iterator(); iter.hasNext(); ) {
                    Date parsed = parseDate(((PedometerData) iter.next()).getDate());
                    if (parsed == null) {
                        continue;
                    }
                    long time = parsed.getTime();
                    if (time < min) {
                        min = time;
                    } else if (time > max) {
                        max = time;
                    }
                }
                calendar.setTimeInMillis(min);
                // Rounds down to the start of the 5-minute slot, e.g. 22:07:42 becomes 22:05:00.
                calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) / 5 * 5);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                min = calendar.getTimeInMillis();
                calendar.setTimeInMillis(max);
                calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) / 5 * 5);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                max = calendar.getTimeInMillis();
                // Slots run from min's slot up to and including max's slot. With min 22:00 and
                // max 22:15 there are 4 slots: 22:00, 22:05, 22:10 and 22:15. After value-- it holds
                // the last valid index.
                int value = (int) ((max - min) / (5 * 60 * 1000)) + 1;
                long[] timearray = new long[value];
                int[] sleepStatusArray = new int[value];
                int[] sleepIntensityArray = new int[value];
                value--;
                for (Iterator iter2 = pedometerList.iterator(); iter2.hasNext();) {
                    PedometerData pedometerData=(PedometerData) iter2.next();
                    Date d1=parseDate(pedometerData.getDate());
                    if (d1==null){
                        continue;
                    }
                    calendar.setTime(d1);
                    calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) / 5* 5);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    // max is reused here to hold this sample's slot start. With min at 22:00, a
                    // sample at 22:07 lands in index 1, and a later sample in the same slot
                    // overwrites an earlier one.
                    max = calendar.getTimeInMillis();
                    int index = (int) ((max - min) / (5 * 60 * 1000));
                    if (index >= 0 && index <= value) {
                        timearray[index] = max;
                        sleepStatusArray[index] = pedometerData.getSleepStatus();
                        sleepIntensityArray[index] = pedometerData.getIntensityLevel();
                    }
                }
                // Each empty slot gets a time 5 minutes after the previous slot, and its status
                // advances: after 1 comes 2, after 2 comes 3, and anything else becomes 0. So a 1
                // followed by two gaps reads 1, 2, 3 and closes a session. Slot 0 always holds the
                // earliest sample.
                for (int i = 1; i <= value; i++) {
                    if (timearray[i] <= 0) {
                        timearray[i] = timearray[i - 1] + 300000;
                        if (sleepStatusArray[i - 1] == 1) {
                            sleepStatusArray[i] = 2;
                        } else if (sleepStatusArray[i - 1] == 2) {
                            sleepStatusArray[i] = 3;
                        } else {
                            sleepStatusArray[i] = 0;
                        }
                    }
                }
                sleepList=new ArrayList();
                // A session opens only at a status-1 slot; setting i to j skips the slots already
                // scanned.
                for (int i = 0; i <= value; i++) {
                    if (sleepStatusArray[i] != 1)
                        continue;
                    SleepData sleepData = new SleepData();
                    StringBuffer sb = new StringBuffer();
                    // Status 0 drops the session without a record. Each status 1 moves the start
                    // time to its slot, so the start is the last status 1 seen. Status 3 closes
                    // the session, and any other status only adds its intensity digit. If the scan
                    // reaches the end without a 3, nothing is recorded.
                    for (int j = i; j <= value; ++j) {
                        if (sleepStatusArray[j] == 0) {
                            i = j;
                            break;
                        }
                        if (sleepStatusArray[j] == 1) {
                            sleepData.setStartTime(timearray[j]);
                            sb.append(sleepIntensityArray[j]);
                            continue;
                        }
                        if (sleepStatusArray[j] == 3) {
                            sleepData.setEndTime(timearray[j]);
                            sb.append(sleepIntensityArray[j]);
                            sleepData.setSleepStatus(sb.toString());
                            computeSleepStatistics(sleepData);
                            sleepList.add(sleepData);
                            i = j;
                            break;
                        }
                        sb.append(sleepIntensityArray[j]);
                    }
                }
            }
        }
        return sleepList;
    }

    /**
     * Each character from getSleepStatusArray counts as 5 minutes: '0' adds to deep sleep, '1' to
     * shallow sleep, and any other character to wake time.
     */
    private static void computeSleepStatistics(SleepData sleepData) {
        if (sleepData == null) {
            return;
        }
        char[] statusArray = sleepData.getSleepStatusArray();
        int deepSleep = 0, wakeUp = 0, shallow = 0;
        for (char c : statusArray) {
            if (c == '0') {
                deepSleep += 5;
            } else if (c == '1') {
                shallow += 5;
            } else {
                wakeUp += 5;
            }
        }
        sleepData.setDeepSleep(deepSleep);
        sleepData.setSomnolence(shallow);
        sleepData.setWakeUp(wakeUp);
        // Counts runs of two or more consecutive characters from 2 to 5 as wake episodes;
        // "1233452" holds one such run.
        String regex = "[2-5][2-5]+";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(sleepData.getSleepStatus());
        deepSleep = 0;
        while (matcher.find()) {
            deepSleep++;
        }
        sleepData.setTimeWakeUp(deepSleep);
        // The deep-sleep share of all minutes picks the level: 18 deep slots out of 20 give 0.9
        // and level 0. A share above 0.65 gives level 1, and anything lower gives level 2.
        double run = (double) sleepData.getDeepSleep()
                / (double) (sleepData.getWakeUp() + sleepData.getDeepSleep() + sleepData.getSomnolence());
        if (run > 0.85) {
            sleepData.setAvgLevel(0);
        } else if (run > 0.65) {
            sleepData.setAvgLevel(1);
        } else {
            sleepData.setAvgLevel(2);
        }

    }
}
