package com.mirodex.qdfitpro.utils.ble;

public enum BleConstants$DEVICE_FORM {
    /**
     * The text is the code's digit as a string, so 0x01 maps to "1".
     */
    DEVICE_FORM_SQUARE((byte) 0X00, "0"),DEVICE_FORM_ROUND((byte) 0X01, "1");

    private byte code;
    private String text;

    BleConstants$DEVICE_FORM(byte code, String text) {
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
