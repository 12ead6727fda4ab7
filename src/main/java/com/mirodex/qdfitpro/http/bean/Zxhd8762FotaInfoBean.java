package com.mirodex.qdfitpro.http.bean;

import java.util.List;

/** The answer of the fota query: a page of firmware entries for the band, newest first. */
public class Zxhd8762FotaInfoBean {

    private String msg;
    private Integer status;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public Integer getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** One firmware: the band model it is for, its version and where to download it. */
    public static class DataBean {
        private String platform;
        private String model;
        private String updateVersion;
        private int updateVersionCode;
        private String updateBinUrl;
        private String updateBinMd5;

        public String getPlatform() {
            return platform;
        }

        public String getModel() {
            return model;
        }

        public String getUpdateVersion() {
            return updateVersion;
        }

        public int getUpdateVersionCode() {
            return updateVersionCode;
        }

        public String getUpdateBinUrl() {
            return updateBinUrl;
        }

        public String getUpdateBinMd5() {
            return updateBinMd5;
        }
    }
}
