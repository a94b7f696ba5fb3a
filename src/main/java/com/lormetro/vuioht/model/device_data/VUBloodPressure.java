/*
 * A blood pressure reading with systolic, diastolic and pulse stored as whole numbers in mmHg,
 * plus userId, two measurement flags and six rhythm markers of type VUBloodPressureExt. The unit
 * overloads of getSystolic and getDiastolic convert to kPa on request and leave the stored values
 * unchanged.
 */
package com.lormetro.vuioht.model.device_data;

import com.lormetro.vuioht.model.unit.VU_PRESSURE_UNIT;

public class VUBloodPressure extends AbsDeviceData {
    /**
     * kPa per mmHg; 120 mmHg gives 120 × 0.133322 = 15.99864 kPa.
     */
    private static final double MMHG_TO_KPA = 0.133322;
    private int systolic;
    private int diastolic;
    private int pulse;
    private int userId;
    private boolean bodyMovement;
    private boolean cuffFit;
    /**
     * All six markers start as NONE, so a reading that never sets one reports NONE rather than
     * null.
     */
    private VUBloodPressureExt aFib = VUBloodPressureExt.NONE;
    private VUBloodPressureExt arr = VUBloodPressureExt.NONE;
    private VUBloodPressureExt ihb = VUBloodPressureExt.NONE;
    private VUBloodPressureExt pc = VUBloodPressureExt.NONE;
    private VUBloodPressureExt bradycardia = VUBloodPressureExt.NONE;
    private VUBloodPressureExt tachycardia = VUBloodPressureExt.NONE;

    /**
     * Returns the stored int; use getSystolic(unit) for a converted double.
     */
    public int getSystolic() { return systolic; }

    public void setSystolic(int systolic) { this.systolic = systolic; }

    public int getDiastolic() { return diastolic; }

    public void setDiastolic(int diastolic) { this.diastolic = diastolic; }

    public int getPulse() { return pulse; }

    public void setPulse(int pulse) { this.pulse = pulse; }

    public int getUserId() { return userId; }

    public void setUserId(int userId) { this.userId = userId; }

    public boolean isBodyMovement() { return bodyMovement; }

    public void setBodyMovement(boolean bodyMovement) { this.bodyMovement = bodyMovement; }

    public boolean isCuffFit() { return cuffFit; }

    public void setCuffFit(boolean cuffFit) { this.cuffFit = cuffFit; }

    public VUBloodPressureExt getAFib() { return aFib; }

    public void setAFib(VUBloodPressureExt aFib) { this.aFib = aFib; }

    public VUBloodPressureExt getARR() { return arr; }

    public void setARR(VUBloodPressureExt arr) { this.arr = arr; }

    public VUBloodPressureExt getIHB() { return ihb; }

    public void setIHB(VUBloodPressureExt ihb) { this.ihb = ihb; }

    public VUBloodPressureExt getPC() { return pc; }

    public void setPC(VUBloodPressureExt pc) { this.pc = pc; }

    public VUBloodPressureExt getBradycardia() { return bradycardia; }

    public void setBradycardia(VUBloodPressureExt bradycardia) { this.bradycardia = bradycardia; }

    public VUBloodPressureExt getTachycardia() { return tachycardia; }

    public void setTachycardia(VUBloodPressureExt tachycardia) { this.tachycardia = tachycardia; }

    /**
     * Any unit other than kPa, null included, returns the stored value unchanged as a double.
     */
    public double getSystolic(VU_PRESSURE_UNIT unit) { return unit == VU_PRESSURE_UNIT.kPa ? systolic * MMHG_TO_KPA : systolic; }

    /**
     * Follows the same rule as systolic: 80 mmHg in kPa is 80 × 0.133322 = 10.66576.
     */
    public double getDiastolic(VU_PRESSURE_UNIT unit) { return unit == VU_PRESSURE_UNIT.kPa ? diastolic * MMHG_TO_KPA : diastolic; }
}
