/*
 * Carries a device's platform description as one mutable record: identity strings, six int
 * capability and history values, a screen type and two screen sizes, the btMac string and a
 * version name. Fields are filled through the fourteen-argument constructor or one setter each,
 * and no member checks a value or links it to another.
 */
package com.mirodex.qdfitpro.bean.greendao;

/**
 * The platform reply of the text protocol: firmware, features and screen.
 * Stored by greenDAO (its DAO is in the gen package).
 */
public class PlatformBean {

    /**
     * Boxed key, null after the no-argument constructor; the primitives then read 0 and the
     * strings null.
     */
    private Long id;
    private String platform;
    private String version;
    /**
     * The six values from here through sleepHistory are ints rather than booleans, so any int is
     * accepted, and no member says which values mean yes.
     */
    private int isHasStep;
    private int isHasSleep;
    private int longSit;
    private int heartRate;
    private int stepHistory;
    private int sleepHistory;
    /**
     * screenType, scrrenWeight and scrrenHeight are plain ints with no range check; the getters
     * and setters keep the same spelling, so callers must use these exact names.
     */
    private int screenType;
    private int scrrenWeight;
    private int scrrenHeight;
    /**
     * Held as free text; nothing here checks its format or case.
     */
    private String btMac;
    /**
     * Kept apart from version: both are strings set independently, and neither is derived from the
     * other.
     */
    private String versionName;

    /**
     * Argument order must match field order exactly; several neighbours share a type, so swapping,
     * for example, stepHistory and sleepHistory compiles and stores the wrong values without
     * complaint.
     */
    public PlatformBean(Long id, String platform, String version, int isHasStep, int isHasSleep, int longSit, int heartRate, int stepHistory, int sleepHistory, int screenType, int scrrenWeight, int scrrenHeight, String btMac, String versionName) {
        this.id = id;
        this.platform = platform;
        this.version = version;
        this.isHasStep = isHasStep;
        this.isHasSleep = isHasSleep;
        this.longSit = longSit;
        this.heartRate = heartRate;
        this.stepHistory = stepHistory;
        this.sleepHistory = sleepHistory;
        this.screenType = screenType;
        this.scrrenWeight = scrrenWeight;
        this.scrrenHeight = scrrenHeight;
        this.btMac = btMac;
        this.versionName = versionName;
    }

    public PlatformBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPlatform() {
        return this.platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getIsHasStep() {
        return this.isHasStep;
    }

    public void setIsHasStep(int isHasStep) {
        this.isHasStep = isHasStep;
    }

    public int getIsHasSleep() {
        return this.isHasSleep;
    }

    public void setIsHasSleep(int isHasSleep) {
        this.isHasSleep = isHasSleep;
    }

    public int getLongSit() {
        return this.longSit;
    }

    public void setLongSit(int longSit) {
        this.longSit = longSit;
    }

    public int getHeartRate() {
        return this.heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getStepHistory() {
        return this.stepHistory;
    }

    public void setStepHistory(int stepHistory) {
        this.stepHistory = stepHistory;
    }

    public int getSleepHistory() {
        return this.sleepHistory;
    }

    public void setSleepHistory(int sleepHistory) {
        this.sleepHistory = sleepHistory;
    }

    public int getScreenType() {
        return this.screenType;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    public int getScrrenWeight() {
        return this.scrrenWeight;
    }

    public void setScrrenWeight(int scrrenWeight) {
        this.scrrenWeight = scrrenWeight;
    }

    public int getScrrenHeight() {
        return this.scrrenHeight;
    }

    public void setScrrenHeight(int scrrenHeight) {
        this.scrrenHeight = scrrenHeight;
    }

    public String getBtMac() {
        return this.btMac;
    }

    public void setBtMac(String btMac) {
        this.btMac = btMac;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

}
