package com.mirodex.qdfitpro.utils.ble;

public enum BleConstants$MUSIC_CONTROL {
    /**
     * Codes run 0x00 to 0x07 in declaration order, so ordinal() equals the code.
     */
    MUSIC_CONTROL_PLAY((byte)0X00),
    MUSIC_CONTROL_PAUSE((byte)0X01),
    MUSIC_CONTROL_TOGGLE((byte)0X02),
    MUSIC_CONTROL_NEXT((byte)0X03),
    MUSIC_CONTROL_PRE((byte)0X04),
    MUSIC_CONTROL_VOLUME_UP((byte)0X05),
    MUSIC_CONTROL_VOLUME_DOWN((byte)0X06),
    MUSIC_CONTROL_UNKOWN((byte)0X07);

    private byte code;

    BleConstants$MUSIC_CONTROL(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
