package com.mirodex.qdfitpro.utils.ble;

public enum BleConstants$HEALTH_DATA_COMMAND_ID {
    KEY_DAILY_DATA_SYNC((byte) 0X01),
    KEY_SPORTS_DATA((byte) 0X02),
    KEY_HR_DATA((byte) 0X03),
    KEY_BP_DATA((byte) 0X04),
    KEY_SLEEP_DATA((byte) 0X05),
    KEY_WORKOUT_DATA((byte) 0X06),
    KEY_GPS_DATA((byte) 0X07),
    KEY_TEMPERATURE_DATA((byte) 0X08),
    KEY_BLOODOXYGEN_DATA((byte) 0X09),
    /**
     * The codes jump from 0x09 to 0x0C and leave 0x0A and 0x0B unassigned, so ordinal() does not
     * give the code here.
     */
    KEY_NEWSLEEP_DATA((byte) 0X0C);

    private byte code;

    BleConstants$HEALTH_DATA_COMMAND_ID(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
