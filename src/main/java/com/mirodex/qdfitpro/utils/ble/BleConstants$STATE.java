package com.mirodex.qdfitpro.utils.ble;

public enum BleConstants$STATE {
    NONE(0),
    UNBIND(1),
    CONNECTING(2),
    CONNECTED(3),
    CONNECT_FAIL(4),
    CONNECT_LOST(5),
    DISCONNECTING(6);
    private int code;

    /**
     * The parameter is an Integer, so the int literals are autoboxed and then unboxed, and a null
     * would throw on unboxing.
     */
    BleConstants$STATE(Integer code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
