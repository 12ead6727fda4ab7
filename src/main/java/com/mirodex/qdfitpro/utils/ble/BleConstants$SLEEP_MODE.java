package com.mirodex.qdfitpro.utils.ble;

public enum BleConstants$SLEEP_MODE {
    DEEP_SLEEP((byte) 0x01),
    LIGHT_SLEEP((byte) 0x02),
    NONE_SLEEP((byte) 0x03),
    /**
     * The start and end markers use 0x11 and 0x22, outside the 0x01 to 0x03 stage range.
     */
    START_SLEEP((byte) 0x11),
    END_SLEEP((byte) 0x22);
    private byte code;

    BleConstants$SLEEP_MODE(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
