package com.mirodex.qdfitpro.utils.ble;

public enum BleConstants$DEVICE_WATCH_FACE_ELEMENT {
    /**
     * Element codes run from 0x01 to 0x16 with no gaps, 22 entries in all. Because of that,
     * ordinal() + 1 equals the code; for example, ELEMENT_ICON has ordinal 21 and code 0x16.
     */
    ELEMENT_PREVIEW((byte) 0X01),
    ELEMENT_BACKGROUND((byte) 0X02),
    ELEMENT_POINTER_HOUR((byte) 0X03),
    ELEMENT_POINTER_MINUTE((byte) 0X04),
    ELEMENT_POINTER_SECOND((byte) 0X05),
    ELEMENT_YEAR((byte) 0X06),
    ELEMENT_MONTH((byte) 0X07),
    ELEMENT_DAY((byte) 0X08),
    ELEMENT_DIGITAL_HOUR((byte) 0X09),
    ELEMENT_DIGITAL_MINUTE((byte) 0X0A),
    ELEMENT_DIGITAL_SECOND((byte) 0X0B),
    ELEMENT_AM_PM((byte) 0X0C),
    ELEMENT_WEEKDAY((byte) 0X0D),
    ELEMENT_STEP((byte) 0X0E),
    ELEMENT_HEART_RATE((byte) 0X0F),
    ELEMENT_CALORIE((byte) 0X10),
    ELEMENT_DISTANCE((byte) 0X11),
    ELEMENT_POWER((byte) 0X12),
    ELEMENT_BLUETOOTH_STATUS((byte) 0X13),
    ELEMENT_DATE_SEPARATOR((byte) 0X14),
    ELEMENT_TIME_SEPARATOR((byte) 0X15),
    ELEMENT_ICON((byte) 0X16);

    private byte code;

    BleConstants$DEVICE_WATCH_FACE_ELEMENT(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
