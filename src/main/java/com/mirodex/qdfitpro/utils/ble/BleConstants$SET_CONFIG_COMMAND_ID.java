package com.mirodex.qdfitpro.utils.ble;

public enum BleConstants$SET_CONFIG_COMMAND_ID {
    /**
     * Sub-commands of COMMAND_ID.SET_CONFIG_COMMAND_ID, each returned as a raw byte by getCode().
     */
    KEY_TIME_SETTINGS((byte) 0x01),
    KEY_SET_TIME_ZONE((byte) 0x02),
    KEY_REQUEST_BAT((byte) 0x03),
    KEY_REQUEST_FW((byte) 0x04),
    KEY_REQUEST_MAC((byte) 0x05),
    KEY_SET_PROFILE((byte) 0x06),
    KEY_SET_STEP_TARGET((byte) 0x07),
    KEY_SET_BACKLIGHT((byte) 0x08),
    KEY_SET_SEDENTARY((byte) 0x09),
    KEY_SET_DNDST((byte) 0x0A),
    KEY_SET_MOTOR((byte) 0x0B),
    KEY_SET_RAISE_HAND((byte) 0x0C),
    KEY_HR_ASSIST_SLEEP((byte) 0x0D),
    KEY_TIME_SYSTEM((byte) 0x0E),
    KEY_SET_LANGUAGE((byte) 0x0F),
    KEY_SET_ALARM((byte) 0x10),
    KEY_SET_UINT((byte) 0x11),
    KEY_SET_COACH((byte) 0x12),
    KEY_FIND_PHONE((byte) 0x13),
    KEY_SET_NOTIFY((byte) 0x14),
    KEY_SET_BLE_LOST((byte) 0x15),
    KEY_SET_HR_SCAN((byte) 0x16),
    KEY_REQUEST_UI_VER((byte) 0x17),
    KEY_REQUEST_LA_VER((byte) 0x18),
    KEY_SET_SLEEP_TIME((byte) 0x19),
    KEY_SET_PERIOD((byte) 0x1A),
    KEY_SET_TEMP_SCAN((byte) 0x1B),
    /**
     * From here the codes skip values (0x1C, 0x1E, 0x21, 0x23 to 0x25, 0x27, 0x28 and 0x2A to
     * 0x2F). So ordinal() + 1 matches the code only up to KEY_SET_TEMP_SCAN.
     */
    KEY_SET_UINT_TEMP((byte) 0x1D),
    KEY_FIND_WRISBAND((byte) 0x1F),
    KEY_SET_AGPS((byte) 0x20),
    KEY_REBOOT((byte) 0x22),
    KEY_STATUS_BATTERY((byte) 0x26),
    KEY_SOS_CONTACT((byte) 0x29),
    KEY_NAME_MAC((byte) 0x30),
    KEY_LANGUAGE_LIST((byte) 0x31);
    private byte code;

    BleConstants$SET_CONFIG_COMMAND_ID(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
