/*
 * Packs and unpacks a list of type-length-payload items behind a leading count byte. toCEDevData
 * sends the packed list in a command 110 frame that asks for an acknowledgement. parse turns a
 * received payload back into items.
 */
package ce.com.cenewbluesdk.entity.k6;

import ce.com.cenewbluesdk.entity.DevDataStruct;
import ce.com.cenewbluesdk.proxy.Frame;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Several settings in one frame (command 110 to the device, 9 from it): a count byte, then for
 * each item its type (the command it stands for), its length and its payload.
 */
public class K6_MixInfoStruct extends DevDataStruct implements Serializable {
    private final ArrayList<Item> items;

    public K6_MixInfoStruct(ArrayList<Item> items) {
        this.items = items;
    }

    /** Reads the items until the data ends; an item cut short is dropped. */
    public static K6_MixInfoStruct parse(byte[] data) {
        ArrayList<Item> items = new ArrayList<>();
        // Parsing starts after the count byte, and the loop is bounded by the data's length, not
        // by the count. Example: {2, 5, 1, 10, 6, 2, 1, 2} gives item 5 with payload {10} and item
        // 6 with payload {1, 2}, then stops at index 8.
        int index = 1;
        while (index + 2 <= data.length) {
            int length = data[index + 1] & 0xFF;
            // A length that runs past the end stops the parse, and the items read so far are kept.
            if (index + 2 + length > data.length) {
                break;
            }
            byte[] payload = new byte[length];
            System.arraycopy(data, index + 2, payload, 0, length);
            items.add(new Item(data[index], payload));
            index += 2 + length;
        }
        return new K6_MixInfoStruct(items);
    }

    public ArrayList<Item> getItems() {
        return items;
    }

    public byte[] getBytes() {
        // The packed size is one count byte plus, for each item, two header bytes and its payload.
        int length = 1;
        for (Item item : items) {
            length += 2 + item.payload.length;
        }
        byte[] resultData = new byte[length];
        resultData[0] = (byte) items.size();
        int index = 1;
        for (Item item : items) {
            resultData[index] = item.type;
            resultData[index + 1] = (byte) item.payload.length;
            System.arraycopy(item.payload, 0, resultData, index + 2, item.payload.length);
            index += 2 + item.payload.length;
        }
        return resultData;
    }

    @Override
    public Frame toCEDevData() {
        byte[] data = getBytes();
        Frame frame = new Frame(1, 110);
        frame.setDataLength(data.length);
        frame.setNeedAck(1);
        frame.setData(data);
        return frame;
    }

    public static class Item implements Serializable {
        private final byte type;
        private final byte[] payload;

        public Item(byte type, byte[] payload) {
            this.type = type;
            this.payload = payload;
        }

        /**
         * The type is masked so values above 127 come back positive instead of negative.
         */
        public int getType() {
            return type & 0xFF;
        }

        public byte[] getPayload() {
            return payload;
        }
    }
}
