/*
 * Row model for a details list. It holds an image as a Drawable, a Bitmap or a URL, plus a colour
 * int, a selection flag, an index, an image id and three text fields. Only value, valueSummary and
 * time go through the Parcel. An unparcelled copy has its other fields at their declared starting
 * values: empty strings for the URL and image id, false, zeros and null images.
 */
package com.mirodex.qdfitpro.bean;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class DetailsRvBean implements  Parcelable{
    private int index;
    private Drawable drawable;
    private Bitmap leftBitmap;
    private String leftDrawableUrl="";
    /**
     * Boxed Boolean, so setCheck(null) makes getCheck return null instead of the false default.
     */
    private Boolean isCheck = false;//是否选中
    private int colorInt;
    private String value="";
    private String valueSummary="";

    private String time ="";

    private String imageID ="";

    public Boolean getCheck() {
        return isCheck;
    }

    public void setCheck(Boolean check) {
        isCheck = check;
    }

    public DetailsRvBean(){

    }

    public int getColorInt() {
        return colorInt;
    }

    public Bitmap getLeftBitmap() {
        return leftBitmap;
    }

    public String getLeftDrawableUrl() {
        return leftDrawableUrl;
    }

    public void setLeftBitmap(Bitmap leftBitmap) {
        this.leftBitmap = leftBitmap;
    }

    public void setLeftDrawableUrl(String leftDrawableUrl) {
        this.leftDrawableUrl = leftDrawableUrl;
    }

    public String getImageID() {
        return imageID;
    }

    public void setImageID(String imageID) {
        this.imageID = imageID;
    }

    public void setColorInt(int colorInt) {
        this.colorInt = colorInt;
    }

    public int getIndex() {
        return index;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public String getTime() {
        return time;
    }

    public String getValue() {
        return value;
    }

    public String getValueSummary() {
        return valueSummary;
    }

    /**
     * Leaves out index, colour, check state, bitmap, URL and image id.
     */
    @Override
    public String toString() {
        return "DetailsRvBean{" +
                "drawable=" + drawable +
                ", value='" + value + '\'' +
                ", valueSummary='" + valueSummary + '\'' +
                ", time='" + time + '\'' +
                '}';
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValueSummary(String valueSummary) {
        this.valueSummary = valueSummary;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor: value, valueSummary,
        // time.
        dest.writeString(this.value);
        dest.writeString(this.valueSummary);
        dest.writeString(this.time);
    }

    /**
     * Field initializers run before this body, so every field besides the three strings keeps its
     * declared default.
     */
    protected DetailsRvBean(Parcel in) {
        this.value = in.readString();
        this.valueSummary = in.readString();
        this.time = in.readString();
    }

    /**
     * Static creator the framework looks up to rebuild instances; newArray returns an array of
     * nulls for the caller to fill.
     */
    public static final Parcelable.Creator<DetailsRvBean> CREATOR = new Parcelable.Creator<DetailsRvBean>() {
        @Override
        public DetailsRvBean createFromParcel(Parcel source) {
            return new DetailsRvBean(source);
        }

        @Override
        public DetailsRvBean[] newArray(int size) {
            return new DetailsRvBean[size];
        }
    };
}
