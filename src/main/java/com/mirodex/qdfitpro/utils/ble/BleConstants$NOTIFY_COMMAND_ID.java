package com.mirodex.qdfitpro.utils.ble;

public enum BleConstants$NOTIFY_COMMAND_ID {
    /**
     * Notify sub-command codes run 0x01 to 0x06 in declaration order, with no gaps.
     */
    KEY_ANCS_MSG((byte) 0x01),
    KEY_AMS_MSG((byte) 0x02),
    KEY_CALENDAR_MSG((byte) 0x03),
    KEY_LIVE_WEATHER((byte) 0x04),
    KEY_FORECAST_WEATHER((byte) 0x05),
    KEY_LIVE_PHONE((byte) 0x06);
    private byte code;

    BleConstants$NOTIFY_COMMAND_ID(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
