package com.mirodex.qdfitpro.utils.ble;

public enum BleConstants$BLE_OPERATION {
    /**
     * Each code sits in the upper four bits (0x00, 0x10, 0x20, 0x30), so the lower four bits are
     * always zero.
     */
    KEY_WRITE((byte)0x00),KEY_READ((byte)0x10),KEY_ADD((byte)0x20),KEY_DEL((byte)0x30);

    private byte code;

    BleConstants$BLE_OPERATION(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
