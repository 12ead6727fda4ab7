package com.mirodex.qdfitpro.http.bean;

import java.util.ArrayList;

/**
 * The weather server's answer about a place: the city found for a location (id and names), or the
 * keys of the city lookup service.
 */
public class HeCityIdBean {

    private Integer status;
    private String msg;
    private DataBean data;

    public Integer getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        return "HeCityIdBean{status=" + status + ", msg=" + msg + ", data=" + data + "}";
    }

    public static class DataBean {
        private String id;
        private String name;
        private String adm1;
        private String adm2;
        private String country;
        private ArrayList<String> geoKeyList;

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

        /** The lookup service's keys; empty when the answer holds none. */
        public ArrayList<String> getGeoKeyList() {
            return geoKeyList == null ? new ArrayList<String>() : geoKeyList;
        }

        @Override
        public String toString() {
            return "{id=" + id + ", name=" + name + ", adm1=" + adm1 + ", adm2=" + adm2 + ", geoKeyList=" + geoKeyList + "}";
        }
    }
}
