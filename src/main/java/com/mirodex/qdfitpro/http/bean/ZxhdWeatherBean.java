/*
 * Models a weather response in three levels. An envelope with status, msg and paging numbers wraps
 * a single DataBean for a city, which in turn holds a list of DailyWeatherListBean entries. All
 * three levels are plain mutable holders with getters and setters and no checks. Their toString
 * methods nest, so printing the outer bean prints the city data and every daily entry in turn.
 */
package com.mirodex.qdfitpro.http.bean;

import java.util.List;

/**
 * Every field is a boxed type, so a value never set stays null instead of 0; unboxing a null
 * getter result, as in int s = getStatus(), throws a NullPointerException.
 */
public class ZxhdWeatherBean {

    /**
     * Unlike the watch face list bean, data here is one object rather than a list, and it is null
     * until setData is called.
     */
    private DataBean data;
    private String msg;
    private Integer status;
    private Integer totalPage;
    private Integer nowPage;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getNowPage() {
        return nowPage;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNowPage(Integer nowPage) {
        this.nowPage = nowPage;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * String concatenation calls data's toString, which goes on through the daily list, so the
     * whole tree prints as one string; a null data prints as null.
     */
    @Override
    public String toString() {
        return "ZxhdWeatherBean{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", nowPage=" + nowPage +
                ", totalPage=" + totalPage +
                '}';
    }

    /**
     * Groups the city fields with the list of daily entries; nothing here ties cityInput to city
     * or cityId, so each holds whatever its setter was given.
     */
    public static class DataBean {

        private Integer utcDate;
        private String cityInput;
        private String city;
        private String country;
        private Integer cityId;
        /**
         * Held by reference as passed to the setter, not copied; the getter returns that same
         * list, so changes made through either side show in both.
         */
        private List<DailyWeatherListBean> dailyWeatherList;

        public String getCity() {
            return city;
        }

        public Integer getCityId() {
            return cityId;
        }

        public String getCityInput() {
            return cityInput;
        }

        public String getCountry() {
            return country;
        }

        public List<DailyWeatherListBean> getDailyWeatherList() {
            return dailyWeatherList;
        }

        public Integer getUtcDate() {
            return utcDate;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCityId(Integer cityId) {
            this.cityId = cityId;
        }

        public void setCityInput(String cityInput) {
            this.cityInput = cityInput;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setDailyWeatherList(List<DailyWeatherListBean> dailyWeatherList) {
            this.dailyWeatherList = dailyWeatherList;
        }

        public void setUtcDate(Integer utcDate) {
            this.utcDate = utcDate;
        }

        /**
         * dailyWeatherList prints through List.toString, which lists each entry's toString between
         * brackets, separated by commas, so an empty list prints as [] and a null list as null.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "utcDate=" + utcDate +
                    ", cityInput='" + cityInput + '\'' +
                    ", city='" + city + '\'' +
                    ", country='" + country + '\'' +
                    ", cityId=" + cityId +
                    ", dailyWeatherList=" + dailyWeatherList +
                    '}';
        }

        /**
         * One entry's values: temperatures and wind speed are Double, while pressure, humidity and
         * wind direction are Integer. A caller computing with them must null-check each value
         * before unboxing. tempMin and tempMax are separate fields, and nothing here keeps tempMin
         * at or below tempMax.
         */
        public static class DailyWeatherListBean {

            private Integer utcDate;
            private Double tempDay;
            private Double tempMin;
            private Double tempMax;
            private Double tempNight;
            private Integer pressure;
            private Integer humidity;
            private Double wind_speed;
            private Integer wind_direction;
            private String weather_main;
            private String weather_description;
            private String weather_icon_url;

            public Integer getHumidity() {
                return humidity;
            }

            public Integer getPressure() {
                return pressure;
            }

            public Double getTempDay() {
                return tempDay;
            }

            public Double getTempMax() {
                return tempMax;
            }

            public Double getTempMin() {
                return tempMin;
            }

            public Double getTempNight() {
                return tempNight;
            }

            public Integer getUtcDate() {
                return utcDate;
            }

            public String getWeather_description() {
                return weather_description;
            }

            public String getWeather_icon_url() {
                return weather_icon_url;
            }

            public String getWeather_main() {
                return weather_main;
            }

            public Integer getWind_direction() {
                return wind_direction;
            }

            public Double getWind_speed() {
                return wind_speed;
            }

            public void setHumidity(Integer humidity) {
                this.humidity = humidity;
            }

            public void setPressure(Integer pressure) {
                this.pressure = pressure;
            }

            public void setTempDay(Double tempDay) {
                this.tempDay = tempDay;
            }

            public void setTempMax(Double tempMax) {
                this.tempMax = tempMax;
            }

            public void setTempMin(Double tempMin) {
                this.tempMin = tempMin;
            }

            public void setTempNight(Double tempNight) {
                this.tempNight = tempNight;
            }

            public void setUtcDate(Integer utcDate) {
                this.utcDate = utcDate;
            }

            public void setWeather_description(String weather_description) {
                this.weather_description = weather_description;
            }

            public void setWeather_icon_url(String weather_icon_url) {
                this.weather_icon_url = weather_icon_url;
            }

            public void setWeather_main(String weather_main) {
                this.weather_main = weather_main;
            }

            public void setWind_direction(Integer wind_direction) {
                this.wind_direction = wind_direction;
            }

            public void setWind_speed(Double wind_speed) {
                this.wind_speed = wind_speed;
            }

            /**
             * Strings are wrapped in single quotes and numbers are not, so a null string prints as
             * 'null' while a null number prints as null.
             */
            @Override
            public String toString() {
                return "DailyWeatherListBean{" +
                        "utcDate=" + utcDate +
                        ", tempDay=" + tempDay +
                        ", tempMin=" + tempMin +
                        ", tempMax=" + tempMax +
                        ", tempNight=" + tempNight +
                        ", pressure=" + pressure +
                        ", humidity=" + humidity +
                        ", wind_speed=" + wind_speed +
                        ", wind_direction=" + wind_direction +
                        ", weather_main='" + weather_main + '\'' +
                        ", weather_description='" + weather_description + '\'' +
                        ", weather_icon_url='" + weather_icon_url + '\'' +
                        '}';
            }
        }
    }
}
