/*
 * Pulse oximeter reading with integer SpO2, pulse and artery check values, plus boolean flags for
 * low SpO2 and for high or low heart rate. No field is checked on set. The ints read 0 and the
 * flags read false until something sets them.
 */
package com.lormetro.vuioht.model.device_data;

public class VUPulseOximetry extends AbsDeviceData {
    private int spO2;
    private int pulse;
    private int arteryCheck;
    private boolean spo2Low;
    private boolean heartRateHigh;
    private boolean heartRateLow;

    public int getSpO2() { return spO2; }

    public void setSpO2(int spO2) { this.spO2 = spO2; }

    public int getPulse() { return pulse; }

    public void setPulse(int pulse) { this.pulse = pulse; }

    public int getArteryCheck() { return arteryCheck; }

    public void setArteryCheck(int arteryCheck) { this.arteryCheck = arteryCheck; }

    public boolean isSpo2Low() { return spo2Low; }

    public void setSpo2Low(boolean spo2Low) { this.spo2Low = spo2Low; }

    public void setHeartRateHigh(boolean heartRateHigh) { this.heartRateHigh = heartRateHigh; }

    public void setHeartRateLow(boolean heartRateLow) { this.heartRateLow = heartRateLow; }
}
