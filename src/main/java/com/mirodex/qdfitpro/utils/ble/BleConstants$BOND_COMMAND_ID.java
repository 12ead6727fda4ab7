package com.mirodex.qdfitpro.utils.ble;

public enum BleConstants$BOND_COMMAND_ID {
    /**
     * Bond sub-command codes run 0x01 to 0x03, and no entry uses zero.
     */
    KEY_BOND((byte)0X01),KEY_LOGIN((byte)0X02),KEY_PEER((byte)0X03);
    private byte code;

    BleConstants$BOND_COMMAND_ID(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
