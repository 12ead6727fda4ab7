package com.mirodex.qdfitpro.http.bean;

import java.util.ArrayList;

/** The city lookup's answer: a result code and the places found for a location. */
public class ZXHDCityBean {

    private String code;
    private ArrayList<DataBean> location;

    public String getCode() {
        return code;
    }

    public ArrayList<DataBean> getLocation() {
        return location;
    }

    /** One place: its id, name and the areas above it (adm2 inside adm1). */
    public static class DataBean {
        private String id;
        private String name;
        private String adm1;
        private String adm2;
        private String country;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAdm1() {
            return adm1;
        }

        public String getAdm2() {
            return adm2;
        }

        public String getCountry() {
            return country;
        }
    }
}
