/*
 * Carries one page of a watch face list response: a status, a message, the current and total page
 * numbers, and a list of DataBean entries describing faces. It implements Parcelable so the object
 * can pass between Android components. writeToParcel and the protected constructor handle the same
 * fields in the same order, and CREATOR is how the framework rebuilds an instance. The nested
 * DataBean is a plain holder of strings and an id, with no parcel support of its own.
 */
package com.mirodex.qdfitpro.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Zxhd8762WatchFaceListBean implements Parcelable {

    private String msg;
    private Integer status;
    private Integer totalPage;
    private Integer nowPage;
    /**
     * Neither written to nor read from a parcel, so an instance rebuilt through CREATOR holds null
     * data whatever the sender held.
     */
    private List<DataBean> data;

    /**
     * Reads fields in exactly the order writeToParcel writes them: status, msg, nowPage,
     * totalPage. Each Integer is preceded by a presence byte. When that byte is 0 the field
     * becomes null and no int is read; reading one anyway would shift every later field.
     */
    protected Zxhd8762WatchFaceListBean(Parcel in) {
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        msg = in.readString();
        if (in.readByte() == 0) {
            nowPage = null;
        } else {
            nowPage = in.readInt();
        }
        if (in.readByte() == 0) {
            totalPage = null;
        } else {
            totalPage = in.readInt();
        }
    }

    /**
     * Each nullable Integer is written as a marker byte and, only when it is non-null, its int
     * value. For example, status 200 becomes byte 1 followed by int 200, while a null status is
     * just byte 0. Any change to this order must be made in the constructor too.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
        dest.writeString(msg);
        if (nowPage == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(nowPage);
        }
        if (totalPage == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalPage);
        }
    }

    /**
     * Returns 0 because the parcel carries no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by name to rebuild instances from a parcel; newArray
     * only allocates an array of the given size filled with nulls.
     */
    public static final Creator<Zxhd8762WatchFaceListBean> CREATOR = new Creator<Zxhd8762WatchFaceListBean>() {
        @Override
        public Zxhd8762WatchFaceListBean createFromParcel(Parcel in) {
            return new Zxhd8762WatchFaceListBean(in);
        }

        @Override
        public Zxhd8762WatchFaceListBean[] newArray(int size) {
            return new Zxhd8762WatchFaceListBean[size];
        }
    };

    public List<DataBean> getData() {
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

    public void setData(List<DataBean> data) {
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
     * One entry of the data list, filled through setters; every field is an object type, so any of
     * them, including the Long id, may be null.
     */
    public static class DataBean {

        private String faceIdString;
        private Long id;
        private String platform;
        private String model;
        private String watchType;
        private String modelVersion;
        private String resolution;
        private String custom;
        private String productImgUrl;
        private String productImgThirdUrl;

        public String getCustom() {
            return custom;
        }

        public String getFaceIdString() {
            return faceIdString;
        }

        public Long getId() {
            return id;
        }

        public String getModel() {
            return model;
        }

        public String getModelVersion() {
            return modelVersion;
        }

        public String getPlatform() {
            return platform;
        }

        public String getProductImgThirdUrl() {
            return productImgThirdUrl;
        }

        public String getProductImgUrl() {
            return productImgUrl;
        }

        public String getResolution() {
            return resolution;
        }

        public String getWatchType() {
            return watchType;
        }

        public void setCustom(String custom) {
            this.custom = custom;
        }

        public void setFaceIdString(String faceIdString) {
            this.faceIdString = faceIdString;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setModelVersion(String modelVersion) {
            this.modelVersion = modelVersion;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setProductImgThirdUrl(String productImgThirdUrl) {
            this.productImgThirdUrl = productImgThirdUrl;
        }

        public void setProductImgUrl(String productImgUrl) {
            this.productImgUrl = productImgUrl;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public void setWatchType(String watchType) {
            this.watchType = watchType;
        }
    }
}
