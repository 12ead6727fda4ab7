/*
 * Pairs a sleep type with a sleep time, stored unchanged and exposed only through toString.
 */
package ce.com.cenewbluesdk.entity.k6;

import java.io.Serializable;

public class K6_Sleep implements Serializable {
    private int sleepType;
    private int sleepTime;


    public K6_Sleep(int sleepType, int sleepTime) {
        this.sleepType = sleepType;
        this.sleepTime = sleepTime;
    }

    @Override
    public String toString() {
        return "SleepType "+sleepType+" sleepTime "+sleepTime;
    }
}
