package com.mirodex.qdfitpro.bean.event;

/**
 * An event of the band link on the default bus. Screens and MainService tell them apart by their
 * order text (by its hash code); the parser also posts coded events that carry a value.
 */
public class BleEvent<T> {
    private String order;
    private int code;
    private T value;

    public BleEvent(String order) {
        this.order = order;
    }

    public BleEvent(int code) {
        this.code = code;
    }

    public BleEvent(int code, T value) {
        this.code = code;
        this.value = value;
    }

    public String getOrder() {
        return order;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return value;
    }
}
