package app.records;

import java.util.Calendar;

/**
 * One Glucose Measurement (0x2A18) as GlucoseProcessor parses it, with the Glucose Measurement
 * Context (0x2A34) that follows it; with none, an empty context (meal type 0).
 */
public class GlucoseRecord {
    public int sequenceNumber;
    public Calendar baseTime;
    public int timeOffset;
    public float concentration;
    /** 0: kg/L, 1: mol/L. */
    public int concentrationUnit;
    public int sampleType;
    public int sampleLocation;
    public int sensorStatus;
    public GlucoseContext context = new GlucoseContext();

    public static class GlucoseContext {
        public int carbohydrateId;
        public float carbohydrateAmount;
        public int mealType;
        public int testerType;
        public int healthType;
        public int exerciseDuration;
        public int exerciseIntensity;
        public int medicationId;
        public float medicationAmount;
        /** 0: kilograms, 1: liters. */
        public int medicationUnit;
        public float hba1c;
    }
}
