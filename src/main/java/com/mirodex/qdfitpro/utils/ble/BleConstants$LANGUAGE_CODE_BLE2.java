package com.mirodex.qdfitpro.utils.ble;

public enum BleConstants$LANGUAGE_CODE_BLE2 {

    /**
     * Renumbers five languages from zero. altCode keeps the LANGUAGE_CODE_BLE code, so UK is 0x00
     * here and 0x1E there.
     */
    LANGUAGE_UK((byte)0x00, "uk", (byte)0x1E),
    LANGUAGE_IW((byte)0x01, "iw", (byte)0x20),
    LANGUAGE_Fa((byte)0x02, "fa", (byte)0x21),
    LANGUAGE_MS((byte)0x03,"ms-rMY",(byte)0x22), //34
    LANGUAGE_AZ((byte)0x04,"az",(byte)0x23);
    private byte code;
    private String text;
    private byte altCode;

    BleConstants$LANGUAGE_CODE_BLE2(byte code, String text, byte altCode) {
        this.code = code;
        this.text = text;
        this.altCode = altCode;
    }

    public byte getCode() {
        return code;
    }

    public byte getAltCode() {
        return altCode;
    }

}
