package com.mirodex.qdfitpro.utils.ble;

public enum BleConstants$MESSAGE_ICON_PACKAGE_NAME {
    /**
     * Each entry holds one Android package-name string, for the phone or SMS icon.
     */
    PKG_MOBILE_PHONE("com.android.mobilephone"),
    PKG_MOBILE_SMS("com.android.mms");

    private String packageName;

    BleConstants$MESSAGE_ICON_PACKAGE_NAME(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
