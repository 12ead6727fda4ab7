package com.mirodex.qdfitpro.utils.ble;

public enum BleConstants$SYSTEM_CONTROL_COMMAND {
    /**
     * Codes run 0x00 to 0x03, and ordinal() equals the code.
     */
    KEY_EXIT((byte) 0x00),
    KEY_ENTER((byte) 0x01),
    KEY_RESUME((byte) 0x02),
    KEY_PAUSE((byte) 0x03);

    private byte code;

    BleConstants$SYSTEM_CONTROL_COMMAND(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
