package com.mirodex.qdfitpro.utils.ble;

public enum BleConstants$MUSIC_ENTITY {
    /**
     * Selects which MUSIC_ATTR group a code belongs to: player, queue or track.
     */
    MUSIC_ENTITY_PLAYER((byte)0X00),
    MUSIC_ENTITY_QUEUE((byte)0X01),
    MUSIC_ENTITY_TRACK((byte)0X02);
    private byte code;

    BleConstants$MUSIC_ENTITY(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
