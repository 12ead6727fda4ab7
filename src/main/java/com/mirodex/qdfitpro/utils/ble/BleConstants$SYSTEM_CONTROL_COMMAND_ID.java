package com.mirodex.qdfitpro.utils.ble;

public enum BleConstants$SYSTEM_CONTROL_COMMAND_ID {
    KEY_CAMERA((byte) 0X01),
    KEY_MUSIC((byte) 0X02),
    KEY_ANSWER_AND_REFUSE_CALL((byte) 0X03),
    /**
     * 0x04 is skipped, so codes from here on no longer equal ordinal() + 1.
     */
    KEY_SPM_COTRL((byte) 0X05),
    KEY_HEALTH_COTRL((byte) 0X06);

    private byte code;

    BleConstants$SYSTEM_CONTROL_COMMAND_ID(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
