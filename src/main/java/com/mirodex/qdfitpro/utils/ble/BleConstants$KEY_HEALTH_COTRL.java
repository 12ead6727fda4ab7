package com.mirodex.qdfitpro.utils.ble;

public enum BleConstants$KEY_HEALTH_COTRL {
    /**
     * These codes are zero-based, unlike most enums here, which start at 0x01.
     */
    KEY_HR((byte) 0X00), KEY_BP((byte) 0X01), KEY_BO((byte) 0X02), KEY_TEMP((byte) 0X03);
    private byte code;

    BleConstants$KEY_HEALTH_COTRL(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
