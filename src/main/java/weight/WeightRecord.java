/*
 * Holds one reading as plain fields with getters and setters and no checks: weight, heart rate,
 * impedance and the timestamp. Each field starts at zero until set, so an unset timestamp reads as
 * 0 and an unset heart rate as 0.
 */
package weight;

/**
 * One body-composition scale reading as WeightDataStore keeps it. The timestamp is in seconds.
 */
public class WeightRecord {
    private double weight;
    private int heartRate;
    private double impedance;
    private long timestamp;

    public double getWeight() { return weight; }

    public void setWeight(double weight) { this.weight = weight; }

    public int getHeartRate() { return heartRate; }

    public void setHeartRate(int heartRate) { this.heartRate = heartRate; }

    public double getImpedance() { return impedance; }

    public void setImpedance(double impedance) { this.impedance = impedance; }

    public long getTimestamp() { return timestamp; }

    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
}
