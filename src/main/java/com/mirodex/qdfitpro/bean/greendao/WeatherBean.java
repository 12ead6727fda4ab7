/*
 * Holds one weather record as a mutable bean: a key, a mac string, a long time value, an int
 * weather type, and temperatures and other conditions kept as strings. Fields are set through the
 * thirteen-argument constructor or one setter each, and no member parses, converts or checks any
 * of them.
 */
package com.mirodex.qdfitpro.bean.greendao;

/**
 * The weather of one day at the user's place.
 * Stored by greenDAO (its DAO is in the gen package).
 */
public class WeatherBean {

    /**
     * Boxed key, null after the no-argument constructor; utcTime and weatherType then read 0.
     */
    private Long id;
    /**
     * Stored exactly as given, with no format check.
     */
    private String mac;
    /**
     * A long, so it can hold values past the int limit of 2,147,483,647, such as millisecond
     * times; the class does not fix the unit.
     */
    private long utcTime;
    /**
     * An int accepted as given; the class maps no value to a meaning.
     */
    private int weatherType;
    /**
     * The three temperatures are strings, so comparing or averaging them means parsing them first,
     * and a non-numeric string such as "abc" is stored without complaint.
     */
    private String currentTemperature;
    private String lowTemperature;
    private String hightTemperature;
    private String address;
    /**
     * wind_speed, humidity, visibility, uv_intensity and rainfall are also strings, each set on
     * its own, and any of them may be null.
     */
    private String wind_speed;
    private String humidity;
    private String visibility;
    private String uv_intensity;
    private String rainfall;

    /**
     * Arguments follow field order; ten of them are strings, so a swap among them compiles and
     * stores values in the wrong fields.
     */
    public WeatherBean(Long id, String mac, long utcTime, int weatherType, String currentTemperature, String lowTemperature, String hightTemperature, String address, String wind_speed, String humidity, String visibility, String uv_intensity, String rainfall) {
        this.id = id;
        this.mac = mac;
        this.utcTime = utcTime;
        this.weatherType = weatherType;
        this.currentTemperature = currentTemperature;
        this.lowTemperature = lowTemperature;
        this.hightTemperature = hightTemperature;
        this.address = address;
        this.wind_speed = wind_speed;
        this.humidity = humidity;
        this.visibility = visibility;
        this.uv_intensity = uv_intensity;
        this.rainfall = rainfall;
    }

    public WeatherBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMac() {
        return this.mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public long getUtcTime() {
        return this.utcTime;
    }

    public void setUtcTime(long utcTime) {
        this.utcTime = utcTime;
    }

    public int getWeatherType() {
        return this.weatherType;
    }

    public void setWeatherType(int weatherType) {
        this.weatherType = weatherType;
    }

    public String getCurrentTemperature() {
        return this.currentTemperature;
    }

    public void setCurrentTemperature(String currentTemperature) {
        this.currentTemperature = currentTemperature;
    }

    public String getLowTemperature() {
        return this.lowTemperature;
    }

    public void setLowTemperature(String lowTemperature) {
        this.lowTemperature = lowTemperature;
    }

    public String getHightTemperature() {
        return this.hightTemperature;
    }

    public void setHightTemperature(String hightTemperature) {
        this.hightTemperature = hightTemperature;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWind_speed() {
        return this.wind_speed;
    }

    public void setWind_speed(String wind_speed) {
        this.wind_speed = wind_speed;
    }

    public String getHumidity() {
        return this.humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getVisibility() {
        return this.visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getUv_intensity() {
        return this.uv_intensity;
    }

    public void setUv_intensity(String uv_intensity) {
        this.uv_intensity = uv_intensity;
    }

    public String getRainfall() {
        return this.rainfall;
    }

    public void setRainfall(String rainfall) {
        this.rainfall = rainfall;
    }

}
