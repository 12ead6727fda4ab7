/*
 * Builds a fixed set of tuning numbers chosen by a constructor code from 0 to 3 and turns the
 * stored heartRate and ageValue into whole-number outputs. The constructor first fills defaults,
 * then one branch overwrites them, copying some factors from the public static SCALE_ fields set
 * in the static block. There are no setters, so a profile does not change after construction. Any
 * code outside 0 to 3 leaves heartRate and ageValue at 0, so every getter then returns 0.
 */
package app.sleep;

public class ExerciseProfile {

    /**
     * Equals the constructor argument for 0 to 3 and stays 0 for any other argument.
     */
    private int level;
    private int heartRate;
    private int ageValue;
    private double lowFactor;
    private double highFactor;
    private int durationA;
    private int flagA;
    private int durationB;
    private double midFactor;
    private double maxFactor;
    private int limitA;
    private int limitB;
    private int limitC;
    private double baseFactor;
    private double exponent;
    private int limitD;
    private double rateFactor;
    private double scaleFactor;
    /**
     * Holds a derived value, not the constructor argument: arguments 0, 1, 2 and 3 give 1, 2, 2
     * and 3.
     */
    private int zone;
    /**
     * Shared by all instances; each constructor branch writes 6 back to it, the same value the
     * static block sets.
     */
    public static int PROFILE_COUNT;
    public static double SCALE_A;
    public static int SCALE_B;
    public static double SCALE_C;
    public static double SCALE_D;
    public static double SCALE_E;
    public static double SCALE_F;
    public static double SCALE_G;
    public static double SCALE_H;
    public static double SCALE_I;
    public static double SCALE_J;
    public static double SCALE_K;
    public static double SCALE_L;
    public static double SCALE_M;
    public static double SCALE_N;
    public static double SCALE_O;
    public static double SCALE_P;
    public static double SCALE_Q;

    static {
        // Runs once when the class loads, before any constructor. The constructor's copies of
        // SCALE_ values therefore see these numbers, unless other code reassigns the public fields
        // first.
        ExerciseProfile.SCALE_A = 5.0D;
        ExerciseProfile.SCALE_B = 1;
        ExerciseProfile.SCALE_C = 8.0D;
        ExerciseProfile.SCALE_D = 0.8D;
        ExerciseProfile.SCALE_E = 8.0D;
        ExerciseProfile.SCALE_F = 5.0D;
        ExerciseProfile.SCALE_G = 5.0D;
        ExerciseProfile.PROFILE_COUNT = 6;
        ExerciseProfile.SCALE_H = 0.8D;
        ExerciseProfile.SCALE_I = 0.5D;
        ExerciseProfile.SCALE_J = 4.0D;
        ExerciseProfile.SCALE_K = 0.5D;
        ExerciseProfile.SCALE_L = 0.5D;
        ExerciseProfile.SCALE_M = 0.6D;
        ExerciseProfile.SCALE_N = 8.0D;
        ExerciseProfile.SCALE_O = 0.65D;
        ExerciseProfile.SCALE_P = 2.5D;
        ExerciseProfile.SCALE_Q = 0.6D;
    }

    public ExerciseProfile(int zone) {
        // Defaults come before the branch, so an argument outside 0 to 3 still ends with these
        // factors, though its zero heartRate makes every output 0.
        lowFactor = 0.6D;
        highFactor = 5.0D;
        midFactor = 0.5D;
        maxFactor = 8.0D;
        baseFactor = 0.7D;
        exponent = 2.0D;
        scaleFactor = 0.9D;
        rateFactor = 0.6D;
        limitA = 1500;
        limitB = 2000;
        limitC = 2000;
        limitD = 2500;
        // Branches differ in the factors copied from the static table, in the derived zone and
        // durations, and in exponent, which is 1.5 only for argument 2. Argument 3 alone sets
        // flagA to 0, with both durations at 50.
        if (zone == 0) {
            this.level = zone;
            this.durationA = 10;
            this.flagA = 1;
            this.durationB = 25;
            this.ageValue = 14;
            this.heartRate = 5;
            this.zone = 1;
            this.lowFactor = ExerciseProfile.SCALE_M;
            this.highFactor = ExerciseProfile.SCALE_A;
            this.midFactor = ExerciseProfile.SCALE_K;
            this.maxFactor = ExerciseProfile.SCALE_N;
            this.baseFactor = 0.8D;
            this.exponent = 2.0D;
            this.scaleFactor = 0.85D;
            this.rateFactor = 0.5D;
            ExerciseProfile.PROFILE_COUNT = 6;
        } else if (zone == 1) {
            this.level = zone;
            this.durationA = 15;
            this.flagA = 1;
            this.durationB = 35;
            this.ageValue = 14;
            this.heartRate = 5;
            this.zone = 2;
            this.lowFactor = ExerciseProfile.SCALE_Q;
            this.highFactor = ExerciseProfile.SCALE_G;
            this.midFactor = ExerciseProfile.SCALE_I;
            this.maxFactor = ExerciseProfile.SCALE_E;
            this.baseFactor = 0.8D;
            this.exponent = 2.0D;
            this.scaleFactor = 0.85D;
            this.rateFactor = 0.5D;
            ExerciseProfile.PROFILE_COUNT = 6;
        } else if (zone == 2) {
            this.level = zone;
            this.durationA = 15;
            this.flagA = 1;
            this.durationB = 35;
            this.ageValue = 14;
            this.heartRate = 5;
            this.zone = 2;
            this.lowFactor = ExerciseProfile.SCALE_D;
            this.highFactor = ExerciseProfile.SCALE_P;
            this.midFactor = ExerciseProfile.SCALE_O;
            this.maxFactor = ExerciseProfile.SCALE_J;
            this.baseFactor = 0.8D;
            this.exponent = 1.5D;
            this.scaleFactor = 0.85D;
            this.rateFactor = 0.5D;
            ExerciseProfile.PROFILE_COUNT = 6;
        } else if (zone == 3) {
            this.level = zone;
            this.durationA = 50;
            this.flagA = 0;
            this.durationB = 50;
            this.ageValue = 14;
            this.heartRate = 5;
            this.zone = 3;
            this.lowFactor = ExerciseProfile.SCALE_H;
            this.highFactor = ExerciseProfile.SCALE_F;
            this.midFactor = ExerciseProfile.SCALE_L;
            this.maxFactor = ExerciseProfile.SCALE_C;
            this.baseFactor = 0.8D;
            this.exponent = 2.0D;
            this.scaleFactor = 0.85D;
            this.rateFactor = 0.5D;
            ExerciseProfile.PROFILE_COUNT = 6;
        }
    }

    public int getAgeValue() {
        return this.ageValue;
    }

    public int getHeartRate() {
        return this.heartRate;
    }

    public int getHighIntensity() {
        // Integer division runs before the factor: 5 * 60 / (14 + 1) = 20, then 0.8 * 20 = 16
        // after truncation. Adding one to ageValue keeps the divisor at least 1 when ageValue is
        // 0.
        return (int) (this.baseFactor * (this.getHeartRate() * 60 / (this.getAgeValue() + 1)));
    }

    public int getRateOutput() {
        // Truncates toward zero: 5 * 0.5 = 2.5 gives 2 for each of the four known arguments.
        return (int) (this.getHeartRate() * this.rateFactor);
    }

    public int getRawOutput() {
        // 5 * 2.0 gives 10 for arguments 0, 1 and 3; for argument 2, 5 * 1.5 = 7.5 truncates to 7.
        return (int) (this.getHeartRate() * this.exponent);
    }

    public int getScaledIntensity() {
        // Same base as getHighIntensity with scaleFactor instead: 0.85 * 20 = 17 for the four
        // known arguments.
        return (int) (this.scaleFactor * (this.getHeartRate() * 60 / (this.getAgeValue() + 1)));
    }
}
