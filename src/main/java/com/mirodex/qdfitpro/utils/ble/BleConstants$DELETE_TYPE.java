package com.mirodex.qdfitpro.utils.ble;

public enum BleConstants$DELETE_TYPE {
    /**
     * Each code picks one stored record kind, and values run 0x01 to 0x07 with no gaps.
     */
    DELETE_TYPE_HR((byte) 0X01),
    DELETE_TYPE_BP((byte) 0X02),
    DELETE_TYPE_BLOODOXYGEN((byte) 0X03),
    DELETE_TYPE_TEMPERATURE((byte) 0X04),
    DELETE_TYPE_NEWSLEEP((byte) 0X05),
    DELETE_TYPE_SPORTS((byte) 0X06),
    DELETE_TYPE_DAILY_DATA((byte) 0X07);

    private byte code;

    BleConstants$DELETE_TYPE(byte code) {
        this.code = code;
    }
}
