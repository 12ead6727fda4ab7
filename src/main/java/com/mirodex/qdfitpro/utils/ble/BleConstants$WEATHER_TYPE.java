package com.mirodex.qdfitpro.utils.ble;

public enum BleConstants$WEATHER_TYPE {
    /**
     * Codes run 0x01 to 0x0A in order. The text is the constant name without the WEATHER_ prefix
     * and the _DAY suffix, so WEATHER_SAND_STORM_DAY gives "SAND_STORM".
     */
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

    BleConstants$WEATHER_TYPE(byte code, String text) {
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
