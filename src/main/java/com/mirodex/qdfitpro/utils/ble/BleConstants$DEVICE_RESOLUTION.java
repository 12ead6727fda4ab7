package com.mirodex.qdfitpro.utils.ble;

public enum BleConstants$DEVICE_RESOLUTION {
    /**
     * Text is two pixel counts joined by a lowercase x, such as "240x280". Codes run 0x01 to 0x06
     * in declaration order.
     */
    RESOLUTION_240_240((byte) 0X01, "240x240"),
    RESOLUTION_240_280((byte) 0X02, "240x280"),
    RESOLUTION_240_288((byte) 0X03, "240x288"),
    RESOLUTION_320_360((byte) 0X04, "320x360"),
    RESOLUTION_320_380((byte) 0X05, "320x380"),
    RESOLUTION_320_385((byte) 0X06, "320x385");

    private byte code;
    private String text;

    BleConstants$DEVICE_RESOLUTION(byte code, String text) {
        this.code = code;
        this.text = text;
    }

    public byte getCode() {
        return code;
    }

    public String getText() {
        return text;
    }
}
