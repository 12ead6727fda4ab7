/*
 * Row model for a sliding list item: an optional switch and its state, left and right drawables
 * and texts, and clock data (file path, UUID, zip URL, sent flag). Parcelling carries the seven
 * strings and three booleans. The two Drawables are not written and are null after unparcelling.
 * The Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.mirodex.qdfitpro.bean;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class SlideRvtemBean implements Parcelable{
    /**
     * Whether the switch is displayed at all; separate from isSwitchOn, which holds its on/off
     * state.
     */
    private boolean showSwitch;
    private boolean isSwitchOn;
    private Drawable leftDrawable;
    private  String clockZipUrl;
    private Drawable rightDrawable;
    private String clockUUID;
    private boolean isClockSend;//是否已发送


    private String leftDrawableUrl;
    private String leftTitle;
    private String leftSummary;
    private String rightSummary;
    private String clockFilepath;


    /**
     * Reads in write order: clock path, UUID, zip URL, then the four display strings, then the
     * switch-on, show-switch and sent flags. A change on either side must be mirrored on the
     * other.
     */
    protected SlideRvtemBean(Parcel in) {
        this.clockFilepath = in.readString();
        this.clockUUID = in.readString();
        this.clockZipUrl = in.readString();

        this.leftDrawableUrl = in.readString();
        this.leftTitle = in.readString();
        this.leftSummary = in.readString();
        this.rightSummary = in.readString();
        // Each boolean travels as one byte, and any non-zero value reads back as true.
        this.isSwitchOn = in.readByte() != 0;
        this.showSwitch = in.readByte() != 0;
        this.isClockSend = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed; Parcel.writeString accepts null and readString gives null
        // back.
        dest.writeString(this.clockFilepath);
        dest.writeString(this.clockUUID);
        dest.writeString(this.clockZipUrl);

        dest.writeString(this.leftDrawableUrl);
        dest.writeString(this.leftTitle);
        dest.writeString(this.leftSummary);
        dest.writeString(this.rightSummary);
        dest.writeByte(this.isSwitchOn ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showSwitch ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isClockSend ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves every string and drawable null and every flag false, since no field has an
     * initializer.
     */
    public  SlideRvtemBean(){

    }

    /**
     * 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getLeftDrawableUrl() {
        return leftDrawableUrl;
    }

    public String getLeftSummary() {
        return leftSummary;
    }

    public String getLeftTitle() {
        return leftTitle;
    }

    public String getRightSummary() {
        return rightSummary;
    }

    public boolean isShowSwitch() {
        return showSwitch;
    }

    public boolean isSwitchOn() {
        return isSwitchOn;
    }

    public Drawable getLeftDrawable() {
        return leftDrawable;
    }

    public Drawable getRightDrawable() {
        return rightDrawable;
    }

    public void setLeftDrawableUrl(String leftDrawableUrl) {
        this.leftDrawableUrl = leftDrawableUrl;
    }

    public void setLeftSummary(String leftSummary) {
        this.leftSummary = leftSummary;
    }

    public void setLeftTitle(String leftTitle) {
        this.leftTitle = leftTitle;
    }

    public void setRightSummary(String rightSummary) {
        this.rightSummary = rightSummary;
    }

    public void setShowSwitch(boolean showSwitch) {
        this.showSwitch = showSwitch;
    }

    public void setSwitchOn(boolean switchOn) {
        isSwitchOn = switchOn;
    }

    public void setLeftDrawable(Drawable leftDrawable) {
        this.leftDrawable = leftDrawable;
    }

    public void setRightDrawable(Drawable rightDrawable) {
        this.rightDrawable = rightDrawable;
    }

    public String getClockUUID() {
        return clockUUID;
    }

    public void setClockUUID(String clockUUID) {
        this.clockUUID = clockUUID;
    }

    public String getClockZipUrl() {
        return clockZipUrl;
    }

    public void setClockZipUrl(String clockZipUrl) {
        this.clockZipUrl = clockZipUrl;
    }

    public boolean isClockSend() {
        return isClockSend;
    }

    public void setClockSend(boolean clockSend) {
        isClockSend = clockSend;
    }

    public String getClockFilepath() {
        return clockFilepath;
    }

    public void setClockFilepath(String clockFilepath) {
        this.clockFilepath = clockFilepath;
    }

    /**
     * Creator the framework uses to rebuild instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<SlideRvtemBean> CREATOR = new Parcelable.Creator<SlideRvtemBean>() {
        @Override
        public SlideRvtemBean createFromParcel(Parcel source) {
            return new SlideRvtemBean(source);
        }

        @Override
        public SlideRvtemBean[] newArray(int size) {
            return new SlideRvtemBean[size];
        }
    };
}
