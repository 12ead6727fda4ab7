package com.mirodex.qdfitpro.utils.ble;

public enum BleConstants$MUSIC_ATTR {
    /**
     * Codes restart at 0x00 for each group (player, queue, track), which matches MUSIC_ENTITY. A
     * code alone is therefore ambiguous without its entity.
     */
    MUSIC_ATTR_PLAYER_NAME((byte)0X00),
    MUSIC_ATTR_PLAYER_INFO((byte)0X01),
    MUSIC_ATTR_PLAYER_VOLUME((byte)0X02),
    MUSIC_ATTR_QUEUE_INDEX((byte)0X00),
    MUSIC_ATTR_QUEUE_COUNT((byte)0X01),
    MUSIC_ATTR_QUEUE_SHUFFLE_MODE((byte)0X02),
    MUSIC_ATTR_QUEUE_REPEAT_MODE((byte)0X03),
    MUSIC_ATTR_TRACK_ARTIST((byte)0X00),
    MUSIC_ATTR_TRACK_ALBUM((byte)0X01),
    MUSIC_ATTR_TRACK_TITLE((byte)0X02),
    MUSIC_ATTR_TRACK_DURATION((byte)0X03);

    private byte code;

    BleConstants$MUSIC_ATTR(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
