package ble.link;

import util.log.Logger;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Holds the payloads and a priority. Both queues run lower values first, and requests of one
 * priority in the order they were made. This constructor does not set type, so getType gives 0
 * unless type is set elsewhere.
 */
public class DataRequest {
    private static final AtomicLong made = new AtomicLong();
    private final long order = made.getAndIncrement();
    private final ArrayList<byte[]> payloads = new ArrayList<byte[]>();
    private int type;
    private boolean flag;
    private int priority;

    public DataRequest(byte[] data, int priority) {
        this.priority = priority;
        // An empty array is logged and not stored. getPayload(0) then throws
        // IndexOutOfBoundsException.
        if (data.length == 0) {
            Logger.error("[wearable]Session", "addRequest return, error data");
        } else {
            payloads.add(data);
        }

    }

    public byte[] getPayload(int index) {
        return payloads.get(index);
    }

    public int getType() {
        return type;
    }

    public int getPriority() {
        return priority;
    }

    public long getOrder() {
        return order;
    }

    @Override
    public String toString() {
        return "Session{" +
                "dataArray=" + payloads +
                ", e=" + type +
                ", f=" + flag +
                ", priority=" + priority +
                '}';
    }
}
