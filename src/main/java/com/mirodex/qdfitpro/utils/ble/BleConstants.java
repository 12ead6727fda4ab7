/*
 * Constant tables of the band protocol, each an enum whose constants carry a fixed byte code (an
 * int for STATE) read through getCode, and in some tables a text as well. COMMAND_ID lists the
 * top-level commands. Several nested enums share their names with its constants (BOND_COMMAND_ID,
 * SET_CONFIG_COMMAND_ID, NOTIFY_COMMAND_ID, HEALTH_DATA_COMMAND_ID, SYSTEM_CONTROL_COMMAND_ID,
 * FILE_TRANSFER_COMMAND_ID) and list the codes under them. There is no shared or changing state:
 * each field is set only by its enum's constructor. A byte code above 0x7F reads back negative, so
 * widen it with & 0xFF before comparing it with an unsigned value.
 */
package com.mirodex.qdfitpro.utils.ble;

/**
 * Codes of the band protocol: command ids, sub-command ids, operations and value tables.
 */
public class BleConstants {

    /**
     * The four operation codes differ only in their upper four bits, and the lower four bits are
     * zero in each; for example, KEY_DEL is 0x30 = 48.
     */
    public enum BLE_OPERATION {
        KEY_WRITE((byte)0x00),KEY_READ((byte)0x10),KEY_ADD((byte)0x20),KEY_DEL((byte)0x30);

        private byte code;

        BLE_OPERATION(byte code) {
            this.code = code;
        }

        public byte getCode() {
            return code;
        }
    }

    /**
     * Codes 1 to 3, each ordinal() + 1. This enum shares its name with the COMMAND_ID constant
     * BOND_COMMAND_ID, so qualify the name as BleConstants.BOND_COMMAND_ID or
     * COMMAND_ID.BOND_COMMAND_ID to make clear which one is meant.
     */
    public enum BOND_COMMAND_ID {
        KEY_BOND((byte)0X01),KEY_LOGIN((byte)0X02),KEY_PEER((byte)0X03);
        private byte code;

        BOND_COMMAND_ID(byte code) {
            this.code = code;
        }

        public byte getCode() {
            return code;
        }
    }

    /**
     * Codes 0x01 to 0x07 in declaration order, each equal to ordinal() + 1; for example,
     * FILE_TRANSFER_CMD_ID, the seventh constant, is 0x07.
     */
    public enum COMMAND_ID {
        FIRMWARE_UPDATE_CMD_ID((byte)0X01),
        SET_CONFIG_COMMAND_ID((byte) 0x02),
        BOND_COMMAND_ID((byte) 0x03),
        NOTIFY_COMMAND_ID((byte) 0x04),
        HEALTH_DATA_COMMAND_ID((byte) 0x05),
        SYSTEM_CONTROL_COMMAND_ID((byte) 0x06),
        FILE_TRANSFER_COMMAND_ID((byte) 0x07);
        private byte code;

        COMMAND_ID(byte code) {
            this.code = code;
        }

        public byte getCode() {
            return code;
        }
    }

    /**
     * Codes 0x01 to 0x07 in declaration order, one per kind of stored data.
     */
    public enum DELETE_TYPE {
        DELETE_TYPE_HR((byte) 0X01),
        DELETE_TYPE_BP((byte) 0X02),
        DELETE_TYPE_BLOODOXYGEN((byte) 0X03),
        DELETE_TYPE_TEMPERATURE((byte) 0X04),
        DELETE_TYPE_NEWSLEEP((byte) 0X05),
        DELETE_TYPE_SPORTS((byte) 0X06),
        DELETE_TYPE_DAILY_DATA((byte) 0X07);

        private byte code;

        DELETE_TYPE(byte code) {
            this.code = code;
        }
    }

    /**
     * The text is the decimal digit of the code: square is 0x00 with "0", and round is 0x01 with
     * "1".
     */
    public enum DEVICE_FORM {
        DEVICE_FORM_SQUARE((byte) 0X00, "0"),DEVICE_FORM_ROUND((byte) 0X01, "1");

        private byte code;
        private String text;

        DEVICE_FORM(byte code, String text) {
            this.code = code;
            this.text = text;
        }

        public byte getCode() {
            return code;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Codes 1 to 6 in declaration order. The text repeats the two numbers of the constant's name
     * joined by an x; for example, RESOLUTION_240_280 is 0x02 with "240x280".
     */
    public enum DEVICE_RESOLUTION {
        RESOLUTION_240_240((byte) 0X01, "240x240"),
        RESOLUTION_240_280((byte) 0X02, "240x280"),
        RESOLUTION_240_288((byte) 0X03, "240x288"),
        RESOLUTION_320_360((byte) 0X04, "320x360"),
        RESOLUTION_320_380((byte) 0X05, "320x380"),
        RESOLUTION_320_385((byte) 0X06, "320x385");

        private byte code;
        private String text;

        DEVICE_RESOLUTION(byte code, String text) {
            this.code = code;
            this.text = text;
        }

        public byte getCode() {
            return code;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Codes 0x01 to 0x16 run without a gap, so each code is ordinal() + 1; for example,
     * ELEMENT_STEP, the 14th constant, is 0x0E = 14.
     */
    public enum DEVICE_WATCH_FACE_ELEMENT {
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

        DEVICE_WATCH_FACE_ELEMENT(byte code) {
            this.code = code;
        }

        public byte getCode() {
            return code;
        }
    }

    /**
     * The codes have gaps. 0x03, 0x06 and 0x07 are absent, and KEY_OTA_FILE is 0x20 = 32. A
     * constant therefore cannot be found from a code by ordinal; compare getCode values instead.
     */
    public enum FILE_TRANSFER_COMMAND_ID {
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

        FILE_TRANSFER_COMMAND_ID(byte code) {
            this.code = code;
        }

        public byte getCode() {
            return code;
        }
    }

    /**
     * Codes run 0x01 to 0x09, then KEY_NEWSLEEP_DATA jumps to 0x0C = 12, with 0x0A and 0x0B
     * absent.
     */
    public enum HEALTH_DATA_COMMAND_ID {
        KEY_DAILY_DATA_SYNC((byte) 0X01),
        KEY_SPORTS_DATA((byte) 0X02),
        KEY_HR_DATA((byte) 0X03),
        KEY_BP_DATA((byte) 0X04),
        KEY_SLEEP_DATA((byte) 0X05),
        KEY_WORKOUT_DATA((byte) 0X06),
        KEY_GPS_DATA((byte) 0X07),
        KEY_TEMPERATURE_DATA((byte) 0X08),
        KEY_BLOODOXYGEN_DATA((byte) 0X09),
        KEY_NEWSLEEP_DATA((byte) 0X0C);

        private byte code;

        HEALTH_DATA_COMMAND_ID(byte code) {
            this.code = code;
        }

        public byte getCode() {
            return code;
        }
    }

    /**
     * Codes 0 to 3, each equal to ordinal(). This enum shares its name with the
     * SYSTEM_CONTROL_COMMAND_ID constant KEY_HEALTH_COTRL.
     */
    public enum KEY_HEALTH_COTRL {
        KEY_HR((byte) 0X00), KEY_BP((byte) 0X01), KEY_BO((byte) 0X02), KEY_TEMP((byte) 0X03);
        private byte code;

        KEY_HEALTH_COTRL(byte code) {
            this.code = code;
        }

        public byte getCode() {
            return code;
        }
    }

    /**
     * In every constant, code and altCode hold the same byte and equal ordinal(): 0x00 to 0x23
     * without a gap, 36 languages in all. The trailing numbers are the decimal values of the
     * codes; for example, LANGUAGE_SV is 0x14 = 20 and LANGUAGE_MS is 0x22 = 34.
     */
    public enum LANGUAGE_CODE_BLE {
        LANGUAGE_ZH((byte)0x00, "zh-CN", (byte)0x00),
        LANGUAGE_EN((byte)0x01, "en-US", (byte)0x01),
        LANGUAGE_TR((byte)0x02, "tr-TR", (byte)0x02),
        LANGUAGE_ZH_HK((byte)0x03 ,"zh-HK", (byte)0x03),
        LANGUAGE_RU((byte)0x04, "ru-RU", (byte)0x04),
        LANGUAGE_ES((byte)0x05, "es-SA", (byte)0x05),
        LANGUAGE_IT((byte)0x06, "it-IT", (byte)0x06),
        LANGUAGE_KR((byte)0x07, "ko", (byte)0x07),
        LANGUAGE_PT((byte)0x08, "pt-PT",(byte)0x08),
        LANGUAGE_DE((byte)0x09, "de-DE", (byte)0x09),
        LANGUAGE_FR((byte)0x0A, "fr-FR", (byte)0x0A),  //10
        LANGUAGE_NL((byte)0x0B, "nl-NL", (byte)0x0B),
        LANGUAGE_PL((byte)0x0C, "pl-PL", (byte)0x0C),
        LANGUAGE_CS((byte)0x0D, "cs-CZ", (byte)0x0D),
        LANGUAGE_HU((byte)0x0E, "hu-HU", (byte)0x0E),
        LANGUAGE_SK((byte)0x0F, "sk-SK", (byte)0x0F), //15
        LANGUAGE_JA((byte)0x10, "jp", (byte)0x10),
        LANGUAGE_DA((byte)0x11, "da-DK", (byte)0x11),
        LANGUAGE_FI((byte)0x12, "fi-FI", (byte)0x12),
        LANGUAGE_NO((byte)0x13, "no-rNO",(byte)0x13),
        LANGUAGE_SV((byte)0x14, "sv-SE", (byte)0x14), // 20
        LANGUAGE_SR((byte)0x15, "sr-SR", (byte)0x15),
        LANGUAGE_TH((byte)0x16, "th-TH", (byte)0x16),
        LANGUAGE_HI((byte)0x17, "hi", (byte)0x17),
        LANGUAGE_EL((byte)0x18, "el", (byte)0x18),
        LANGUAGE_VN((byte)0x19, "zh-rHK",(byte)0x19), // 25
        LANGUAGE_LT((byte)0x1A, "Lt", (byte)0x1A),
        LANGUAGE_VI((byte)0x1B, "vi-rVN", (byte)0x1B),
        LANGUAGE_AR((byte)0x1C, "ar", (byte)0x1C),
        LANGUAGE_IN((byte)0x1D, "in", (byte)0x1D),
        LANGUAGE_UK((byte)0x1E, "uk", (byte)0x1E), // 30
        LANGUAGE_AR4((byte)0x1F,"ar-5L",(byte)0x1F),
        LANGUAGE_IW((byte)0x20,"iw",(byte)0x20),
        LANGUAGE_Fa((byte)0x21, "fa", (byte)0x21),
        LANGUAGE_MS((byte)0x22,"ms-rMY",(byte)0x22), //34
        LANGUAGE_AZ((byte)0x23,"az",(byte)0x23);
        private byte code;
        private String text;
        private byte altCode;

        LANGUAGE_CODE_BLE(byte code, String text, byte altCode) {
            this.code = code;
            this.text = text;
            this.altCode = altCode;
        }

        public byte getCode() {
            return code;
        }

        public byte getAltCode() {
            return altCode;
        }

        /**
         * The texts are fixed strings in mixed forms. Some are a bare language ("ko"), some a
         * language and region ("zh-CN"), some have an r before the region ("vi-rVN"), and "Lt" is
         * capitalised. A lookup by text has to match the exact string.
         */
        public String getText(){
            return  text;
        }
    }

    /**
     * A second table for five of the languages above, numbered 0x00 to 0x04. Each altCode is the
     * code of the constant with the same name in LANGUAGE_CODE_BLE; for example, LANGUAGE_UK is
     * 0x00 here and 0x1E there.
     */
    public enum LANGUAGE_CODE_BLE2 {

        LANGUAGE_UK((byte)0x00, "uk", (byte)0x1E),
        LANGUAGE_IW((byte)0x01, "iw", (byte)0x20),
        LANGUAGE_Fa((byte)0x02, "fa", (byte)0x21),
        LANGUAGE_MS((byte)0x03,"ms-rMY",(byte)0x22), //34
        LANGUAGE_AZ((byte)0x04,"az",(byte)0x23);
        private byte code;
        private String text;
        private byte altCode;

        LANGUAGE_CODE_BLE2(byte code, String text, byte altCode) {
            this.code = code;
            this.text = text;
            this.altCode = altCode;
        }

        public byte getCode() {
            return code;
        }

        /**
         * Leads from this table back to LANGUAGE_CODE_BLE; for LANGUAGE_AZ it returns 0x23 = 35,
         * which is LANGUAGE_CODE_BLE.LANGUAGE_AZ's code.
         */
        public byte getAltCode() {
            return altCode;
        }

    }

    /**
     * Two fixed package-name strings, returned unchanged by getPackageName.
     */
    public enum MESSAGE_ICON_PACKAGE_NAME {
        PKG_MOBILE_PHONE("com.android.mobilephone"),
        PKG_MOBILE_SMS("com.android.mms");

        private String packageName;

        MESSAGE_ICON_PACKAGE_NAME(String packageName) {
            this.packageName = packageName;
        }

        public String getPackageName() {
            return packageName;
        }
    }

    /**
     * Codes restart at 0 in three groups named after the MUSIC_ENTITY constants: player 0 to 2,
     * queue 0 to 3, track 0 to 3. A code alone can match up to three constants; for example, 0x01
     * is PLAYER_INFO, QUEUE_COUNT and TRACK_ALBUM. The entity must be known before a code can be
     * resolved.
     */
    public enum MUSIC_ATTR {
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

        MUSIC_ATTR(byte code) {
            this.code = code;
        }

        public byte getCode() {
            return code;
        }
    }

    /**
     * Codes 0x00 to 0x07, each equal to ordinal().
     */
    public enum MUSIC_CONTROL {
        MUSIC_CONTROL_PLAY((byte)0X00),
        MUSIC_CONTROL_PAUSE((byte)0X01),
        MUSIC_CONTROL_TOGGLE((byte)0X02),
        MUSIC_CONTROL_NEXT((byte)0X03),
        MUSIC_CONTROL_PRE((byte)0X04),
        MUSIC_CONTROL_VOLUME_UP((byte)0X05),
        MUSIC_CONTROL_VOLUME_DOWN((byte)0X06),
        MUSIC_CONTROL_UNKOWN((byte)0X07);

        private byte code;

        MUSIC_CONTROL(byte code) {
            this.code = code;
        }

        public byte getCode() {
            return code;
        }
    }

    /**
     * Codes 0 to 2, in the same order as the groups of MUSIC_ATTR: player, queue, track.
     */
    public enum MUSIC_ENTITY {
        MUSIC_ENTITY_PLAYER((byte)0X00),
        MUSIC_ENTITY_QUEUE((byte)0X01),
        MUSIC_ENTITY_TRACK((byte)0X02);
        private byte code;

        MUSIC_ENTITY(byte code) {
            this.code = code;
        }

        public byte getCode() {
            return code;
        }
    }

    /**
     * Codes 0x01 to 0x06, each equal to ordinal() + 1.
     */
    public enum NOTIFY_COMMAND_ID {
        KEY_ANCS_MSG((byte) 0x01),
        KEY_AMS_MSG((byte) 0x02),
        KEY_CALENDAR_MSG((byte) 0x03),
        KEY_LIVE_WEATHER((byte) 0x04),
        KEY_FORECAST_WEATHER((byte) 0x05),
        KEY_LIVE_PHONE((byte) 0x06);
        private byte code;

        NOTIFY_COMMAND_ID(byte code) {
            this.code = code;
        }

        public byte getCode() {
            return code;
        }
    }

    /**
     * Codes run 0x01 to 0x1B without a gap, so ordinal() + 1 holds up to KEY_SET_TEMP_SCAN. After
     * that, 0x1C, 0x1E, 0x21, 0x23 to 0x25, 0x27, 0x28 and 0x2A to 0x2F are absent.
     * KEY_LANGUAGE_LIST, the 35th constant, is 0x31 = 49, so look constants up by code, not by
     * position.
     */
    public enum SET_CONFIG_COMMAND_ID {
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
        KEY_SET_UINT_TEMP((byte) 0x1D),
        KEY_FIND_WRISBAND((byte) 0x1F),
        KEY_SET_AGPS((byte) 0x20),
        KEY_REBOOT((byte) 0x22),
        KEY_STATUS_BATTERY((byte) 0x26),
        KEY_SOS_CONTACT((byte) 0x29),
        KEY_NAME_MAC((byte) 0x30),
        KEY_LANGUAGE_LIST((byte) 0x31);
        private byte code;

        SET_CONFIG_COMMAND_ID(byte code) {
            this.code = code;
        }

        public byte getCode() {
            return code;
        }
    }

    /**
     * Three states, 0x01 to 0x03, and two markers, 0x11 = 17 and 0x22 = 34. A lookup by code has
     * to cover both ranges.
     */
    public enum SLEEP_MODE {
        DEEP_SLEEP((byte) 0x01),
        LIGHT_SLEEP((byte) 0x02),
        NONE_SLEEP((byte) 0x03),
        START_SLEEP((byte) 0x11),
        END_SLEEP((byte) 0x22);
        private byte code;

        SLEEP_MODE(byte code) {
            this.code = code;
        }

        public byte getCode() {
            return code;
        }
    }

    /**
     * Link states with int codes 0 to 6, each equal to ordinal().
     */
    public enum STATE {
        NONE(0),
        UNBIND(1),
        CONNECTING(2),
        CONNECTED(3),
        CONNECT_FAIL(4),
        CONNECT_LOST(5),
        DISCONNECTING(6);
        private int code;

        /**
         * The Integer parameter is unboxed into the int field. Every constant passes a literal, so
         * the parameter is never null here.
         */
        STATE(Integer code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Codes 0 to 3, each equal to ordinal().
     */
    public enum SYSTEM_CONTROL_COMMAND {
        KEY_EXIT((byte) 0x00),
        KEY_ENTER((byte) 0x01),
        KEY_RESUME((byte) 0x02),
        KEY_PAUSE((byte) 0x03);

        private byte code;

        SYSTEM_CONTROL_COMMAND(byte code) {
            this.code = code;
        }

        public byte getCode() {
            return code;
        }
    }

    /**
     * Codes 0x01 to 0x03, then 0x05 and 0x06, with 0x04 absent. KEY_HEALTH_COTRL here is a
     * constant with the same name as the nested enum above.
     */
    public enum SYSTEM_CONTROL_COMMAND_ID {
        KEY_CAMERA((byte) 0X01),
        KEY_MUSIC((byte) 0X02),
        KEY_ANSWER_AND_REFUSE_CALL((byte) 0X03),
        KEY_SPM_COTRL((byte) 0X05),
        KEY_HEALTH_COTRL((byte) 0X06);

        private byte code;

        SYSTEM_CONTROL_COMMAND_ID(byte code) {
            this.code = code;
        }

        public byte getCode() {
            return code;
        }
    }

    /**
     * The codes are hex: after 0x09 come 0x10 = 16 and 0x11 = 17, not 10 and 11.
     * NS_CATEGORY_ID_MESSAGE is 0x7F = 127, the largest positive byte. The cast (byte) 0xff makes
     * getCode return -1 for NS_CATEGORY_ID_RESERVED.
     */
    public enum T_NS_CATEGORY_ID {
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
        NS_CATEGORY_ID_LOCATION((byte) 0x10),
        NS_CATEGORY_ID_ENTERTAINMENT((byte) 0x11),
        NS_CATEGORY_ID_MESSAGE((byte) 0x7f),
        NS_CATEGORY_ID_RESERVED((byte) 0xff);
        private byte code;

        T_NS_CATEGORY_ID(byte code) {
            this.code = code;
        }

        public byte getCode() {
            return code;
        }
    }

    /**
     * Codes 0x01 to 0x0A in declaration order. Each text is the constant's name without the
     * WEATHER_ prefix and the _DAY suffix; for example, WEATHER_SAND_STORM_DAY gives "SAND_STORM".
     */
    public enum WEATHER_TYPE {
        WEATHER_SUNNY_DAY((byte) 0X01, "SUNNY"),
        WEATHER_PARTLY_CLOUDY_DAY((byte) 0X02, "PARTLY_CLOUDY"),
        WEATHER_CLOUDY_DAY((byte) 0X03, "CLOUDY"),
        WEATHER_RAINNY_DAY((byte) 0X04, "RAINNY"),
        WEATHER_THUNDER_DAY((byte) 0X05, "THUNDER"),
        WEATHER_THUNDER_STORM_DAY((byte) 0X06, "THUNDER_STORM"),
        WEATHER_BIG_WIND_DAY((byte) 0X07, "BIG_WIND"),
        WEATHER_SNOW_DAY((byte) 0X08, "SNOW"),
        WEATHER_FOG_DAY((byte) 0X09, "FOG"),
        WEATHER_SAND_STORM_DAY((byte) 0X0A, "SAND_STORM");

        private byte code;
        private String text;

        WEATHER_TYPE(byte code, String text) {
            this.code = code;
            this.text = text;
        }

        public byte getCode() {
            return code;
        }

        public String getText() {
            return text;
        }
    }

    public enum Workout_Type {
        /**
         * NONE is 0x01, then the codes jump to 0x07 for RUNNING and run to 0x38 = 56. 0x02 to
         * 0x06, 0x16 and 0x1F are absent, so a workout is found from its code only by comparing
         * getCode values.
         */
        WORKOUT_TYPE_NONE((byte) 0X01)
        ,WORKOUT_TYPE_RUNNING((byte) 0X07)
        , WORKOUT_TYPE_INDOOR((byte) 0X08)
        , WORKOUT_TYPE_OUTDOOR((byte) 0X09)
        , WORKOUT_TYPE_CYCLING((byte) 0X0A)
        , WORKOUT_TYPE_SWIMMING((byte) 0X0B)
        , WORKOUT_TYPE_WALKING((byte) 0X0C)
        , WORKOUT_TYPE_CLIMBING((byte) 0X0D)
        , WORKOUT_TYPE_YOGA((byte) 0X0E)
        , WORKOUT_TYPE_SPINNING((byte) 0X0F)
        , WORKOUT_TYPE_BASKETBALL((byte) 0X10)
        , WORKOUT_TYPE_FOOTBALL((byte) 0X11)
        , WORKOUT_TYPE_BADMINTON((byte) 0X12)
        , WORKOUT_TYPE_MARATHON((byte) 0X13)
        , WORKOUT_TYPE_INDOOR_WALK((byte) 0X14)
        , WORKOUT_TYPE_FREE_TRAINING((byte) 0X15)
        , WORKOUT_TYPE_WEIGHTTRANNING((byte) 0X17)
        , WORKOUT_TYPE_WEIGHTLIFTING((byte) 0X18)
        , WORKOUT_TYPE_BOXING((byte) 0X19)
        , WORKOUT_TYPE_JUMP_ROPE((byte) 0X1A)
        , WORKOUT_TYPE_CLIMB_STAIRS((byte) 0X1B)
        , WORKOUT_TYPE_SKI((byte) 0X1C)
        , WORKOUT_TYPE_SKATE((byte) 0X1D)
        , WORKOUT_TYPE_ROLLER_SKATING((byte) 0X1E)
        , WORKOUT_TYPE_HULA_HOOP((byte) 0X20)
        , WORKOUT_TYPE_GOLF((byte) 0X21)
        , WORKOUT_TYPE_BASEBALL((byte) 0X22)
        , WORKOUT_TYPE_DANCE((byte) 0X23)
        , WORKOUT_TYPE_PING_PONG((byte) 0X24)
        , WORKOUT_TYPE_HOCKEY((byte) 0X25)
        , WORKOUT_TYPE_PILATES((byte) 0X26)
        , WORKOUT_TYPE_TAEKWONDO((byte) 0X27)
        , WORKOUT_TYPE_HANDBALL((byte) 0X28)
        , WORKOUT_TYPE_DANCE_STREET((byte) 0X29)
        , WORKOUT_TYPE_VOLLEYBALL((byte) 0X2A)
        , WORKOUT_TYPE_TENNIS((byte) 0X2B)
        , WORKOUT_TYPE_DARTS((byte) 0X2C)
        , WORKOUT_TYPE_GYMNASTICS((byte) 0X2D)
        , WORKOUT_TYPE_STEPPING((byte) 0X2E)
        , WORKOUT_TYPE_ELLIPTICAL((byte) 0X2F)
        , WORKOUT_TYPE_CRICKETBALL((byte) 0X30)
        , WORKOUT_TYPE_RUGBY((byte) 0X31)
        , WORKOUT_TYPE_BOATING((byte) 0X32)
        , WORKOUT_TYPE_SITUPS((byte) 0X33)
        , WORKOUT_TYPE_JUMPJACK((byte) 0X34)
        , WORKOUT_TYPE_PUSHUPS((byte) 0X35)
        , WORKOUT_TYPE_FREE((byte) 0X36)
        , WORKOUT_TYPE_DEEP_SQUAT((byte) 0X37)
        , WORKOUT_TYPE_LEG_LIFT((byte) 0X38);
        private byte code;

        Workout_Type(byte code) {
            this.code = code;
        }

        public byte getCode() {
            return code;
        }
    }
}
