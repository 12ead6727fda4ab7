/*
 * Builds an L2 frame: three header bytes (command, business, operation type) followed by a copy of
 * the payload. The three overloads differ only in whether command and operation are passed as
 * BleConstants enums or as raw bytes.
 */
package com.mirodex.qdfitpro.bean;

import com.mirodex.qdfitpro.utils.ble.BleConstants;

public class L2Bean {
    /**
     * Equals the three header bytes each L2Pack writes, though the methods use the literal 3.
     */
    public static final int L1_HEADER_SIZE = 3;

    /**
     * 打包L2层协议
     * @param command 协议头
     * @param business 协议头
     * @param operType 协议头
     * @param data 协议内容
     * @return 要发送的完整包
     */
    public byte[] L2Pack(BleConstants.COMMAND_ID command, byte business, byte operType, byte[] data) {

        // A null payload gives only the three header bytes; otherwise the result is 3 +
        // data.length long, so a 5-byte payload yields 8 bytes.
        int len = data == null ? 0 : data.length;

        byte[] result = new byte[3 + len];

        result[0] = command.getCode();
        result[1] = business;
        result[2] = operType;

        if (data != null) {

            System.arraycopy(data, 0, result, 3, len);
        }
        return result;
    }
    public byte[] L2Pack(BleConstants.COMMAND_ID command, byte business, BleConstants.BLE_OPERATION operType, byte[] data) {
        int len = data == null ? 0 : data.length;

        byte[] result = new byte[3 + len];

        result[0] = command.getCode();
        result[1] = business;
        result[2] = operType.getCode();

        if (data != null) {

            System.arraycopy(data, 0, result, 3, len);
        }
        return result;
    }
    public byte[] L2Pack(byte command, byte business, byte operType, byte[] data) {
        int len = data == null ? 0 : data.length;

        byte[] result = new byte[3 + len];

        result[0] = command;
        result[1] = business;
        result[2] = operType;

        if (data != null) {

            System.arraycopy(data, 0, result, 3, len);
        }
        return result;
    }
}
