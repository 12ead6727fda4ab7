/*
 * Estimates stride and distance from the stored user profile, and computes calories from distance.
 */
package sport;

import app.common.util.PreferenceStore;

public class StrideCalculator {
    /**根据步数计算距离
     * */
    public static double calcStride(int stepCount) {
        float height = PreferenceStore.getInstance().getHeight();
        float sex = PreferenceStore.getInstance().getSex();
        int age = PreferenceStore.getInstance().getUserAge();
        float weight = PreferenceStore.getInstance().getWeight();

        float stride = adjustStride(height, sex, age, weight);
        // stride 以厘米计，除以 100 后乘以步数得到米
        float distance = stride / 100 * stepCount;
        return distance;
    }

    /**计算热量
     * */
    public static double calcCalories(double distance, double stepFactor) {
        // Multiplies weight, distance and factor together, with no unit conversion.
        return PreferenceStore.getInstance().getWeight() * distance * stepFactor;
    }

    private static float adjustStride(float height, float sex, int age, float weight) {
        // An unset height resets height, sex and age to defaults, giving a stride of 170*45/100 =
        // 76.5 cm; otherwise height is clamped to the range 120 to 220.
        if (height <= 0) {
            height = 170;
            sex = 0;
            age = 25;
        } else {
            if (height < 120) {
                height = 120;
            } else if (height > 220) {
                height = 220;
            }
        }

        float stride = height * 45 / 100;

        if (age < 16 || age > 45) {
            stride -= 5;
        }

        if (1 == sex) {
            stride -= 10;
        }

        // Floor for the smallest case: 120 cm with both deductions gives 54-5-10 = 39, which is
        // raised to 40.
        if (stride < 40) {
            stride = 40;
        }

        return stride;
    }

}
