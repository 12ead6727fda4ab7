package com.mirodex.qdfitpro.utils.ble;

public enum BleConstants$FILE_TRANSFER_COMMAND_ID {
    /**
     * Codes are not contiguous: 0x03, 0x06, 0x07 and 0x0F to 0x1F are skipped, so ordinal() cannot
     * stand in for the code.
     */
    KEY_WATCHFACE((byte) 0x01),
    KEY_AGPS((byte) 0x02),
    ADDRESS_BOOK((byte) 0x04),
    KEY_BOOT_LOGO((byte) 0x05),
    KEY_OPEN_LOGO((byte) 0x08),
    KEY_RNA_QRCODE((byte) 0x09),
    KEY_ALIPAY_QRCODE((byte) 0x0A),
    KEY_WXPAY_QRCODE((byte) 0x0B),
    KEY_QQPAY_QRCODE((byte) 0x0C),
    KEY_PAYPAL_QRCODE((byte) 0x0D),
    KEY_OTHER_QRCODE((byte) 0x0E),
    KEY_OTA_FILE((byte) 0x20);

    private byte code;

    BleConstants$FILE_TRANSFER_COMMAND_ID(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
