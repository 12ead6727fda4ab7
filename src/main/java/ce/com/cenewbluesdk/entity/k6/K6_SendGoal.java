/*
 * Packs four goal values, each supplied as an already encoded byte array, into one 16-byte record
 * and wraps it in a single-item Frame.
 */
package ce.com.cenewbluesdk.entity.k6;

import ce.com.cenewbluesdk.entity.DevDataStruct;
import ce.com.cenewbluesdk.proxy.Frame;

import java.io.Serializable;

public class K6_SendGoal extends DevDataStruct implements Serializable {
    private byte[] stepGoal;
    private byte[] durationGoal;
    private byte[] distanceGoal;
    private byte[] calorieGoal;

    public void setStepGoal(byte[] stepGoal) {
        this.stepGoal = stepGoal;
    }

    public void setDurationGoal(byte[] durationGoal) {
        this.durationGoal = durationGoal;
    }

    public void setDistanceGoal(byte[] distanceGoal) {
        this.distanceGoal = distanceGoal;
    }

    public void setCalorieGoal(byte[] calorieGoal) {
        this.calorieGoal = calorieGoal;
    }

    public byte[] getBytes() {
        // Every goal array must be set and hold at least 4 bytes, or arraycopy throws; the layout
        // is step, calorie, distance, then duration, which is not the field order.
        byte[] resultData = new byte[getItemSize()];
        System.arraycopy(this.stepGoal, 0, resultData, 0, 4);
        System.arraycopy(this.calorieGoal, 0, resultData, 4, 4);
        System.arraycopy(this.distanceGoal, 0, resultData, 8, 4);
        System.arraycopy(this.durationGoal, 0, resultData, 12, 4);
        return resultData;
    }

    @Override
    public Frame toCEDevData() {
        // Item length 16 and count 1 describe the single record that getBytes returns.
        Frame data = new Frame(1, 111);
        data.setItemLength(getItemSize());
        data.setItemCount(1);
        data.setData(getBytes());
        return data;
    }

    public static int getItemSize() {
        return 16;
    }
}
