package com.mirodex.qdfitpro.utils.ble;

public enum BleConstants$COMMAND_ID {
    /**
     * Top-level command codes run 0x01 to 0x07 in order. Several of them have a matching
     * sub-command enum, such as SET_CONFIG_COMMAND_ID.
     */
    FIRMWARE_UPDATE_CMD_ID((byte)0X01),
    SET_CONFIG_COMMAND_ID((byte) 0x02),
    BOND_COMMAND_ID((byte) 0x03),
    NOTIFY_COMMAND_ID((byte) 0x04),
    HEALTH_DATA_COMMAND_ID((byte) 0x05),
    SYSTEM_CONTROL_COMMAND_ID((byte) 0x06),
    FILE_TRANSFER_COMMAND_ID((byte) 0x07);
    private byte code;

    BleConstants$COMMAND_ID(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
