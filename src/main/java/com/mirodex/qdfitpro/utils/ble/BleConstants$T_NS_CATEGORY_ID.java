package com.mirodex.qdfitpro.utils.ble;

public enum BleConstants$T_NS_CATEGORY_ID {
    NS_CATEGORY_ID_OTHER((byte) 0x00),
    NS_CATEGORY_ID_INCOMING_CALL((byte) 0x01),
    NS_CATEGORY_ID_MISSED_CALL((byte) 0x02),
    NS_CATEGORY_ID_VOICE_MAIL((byte) 0x03),
    NS_CATEGORY_ID_SOCIAL((byte) 0x04),
    NS_CATEGORY_ID_SCHEDULE((byte) 0x05),
    NS_CATEGORY_ID_EMAIL((byte) 0x06),
    NS_CATEGORY_ID_NEWS((byte) 0x07),
    NS_CATEGORY_ID_HEALTH_AND_FITNESS((byte) 0x08),
    NS_CATEGORY_ID_BUSINESS_ADN_FINANCE((byte) 0x09),
    /**
     * 0x10 follows 0x09 directly, which leaves 0x0A to 0x0F unassigned.
     */
    NS_CATEGORY_ID_LOCATION((byte) 0x10),
    NS_CATEGORY_ID_ENTERTAINMENT((byte) 0x11),
    NS_CATEGORY_ID_MESSAGE((byte) 0x7f),
    /**
     * (byte) 0xff stores -1. Compare it with getCode() as bytes, or mask with & 0xFF before
     * comparing to an int.
     */
    NS_CATEGORY_ID_RESERVED((byte) 0xff);
    private byte code;

    BleConstants$T_NS_CATEGORY_ID(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
