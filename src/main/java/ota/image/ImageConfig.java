/*
 * Holds the settings that pick and validate firmware images for an over-the-air update, built
 * through the nested Builder. The Builder starts from fixed defaults, and build() then rewrites
 * some of them from the device info: IC type, section-size check and bud role. With no device
 * info, build() instead turns off the version, IC and section-size checks. The constructor stores
 * its arguments as given. getFileType falls back to "BIN", and toString gives a hex-formatted
 * summary that ImageTaskFactory logs before routing.
 */
package ota.image;

import android.content.Context;
import android.text.TextUtils;

import com.realsil.sdk.dfu.model.OtaDeviceInfo;

public final class ImageConfig {
    public int location;
    public Context context;
    public boolean dataImageValidate;
    public int indicator;
    public boolean versionCheck;
    public String filePath;
    public int primaryIcType;
    public boolean icCheck;
    public int workMode;
    public int primaryBudRole;
    public OtaDeviceInfo deviceInfo;
    public boolean sectionSizeCheck;
    public boolean bankCheck;
    public boolean ignoreException;
    public String fileType;

    /**
     * Performs no validation or derivation; the rules that tie fields to deviceInfo live only in
     * Builder.build().
     */
    public ImageConfig(Context context, int primaryIcType, int location, String filePath,
                       String fileType, int indicator, OtaDeviceInfo deviceInfo,
                       boolean versionCheck, boolean icCheck, boolean bankCheck,
                       boolean sectionSizeCheck, boolean ignoreException,
                       int primaryBudRole, int workMode, boolean dataImageValidate) {
        this.context = context;
        this.primaryIcType = primaryIcType;
        this.location = location;
        this.filePath = filePath;
        this.fileType = fileType;
        this.indicator = indicator;
        this.deviceInfo = deviceInfo;
        this.versionCheck = versionCheck;
        this.icCheck = icCheck;
        this.bankCheck = bankCheck;
        this.sectionSizeCheck = sectionSizeCheck;
        this.ignoreException = ignoreException;
        this.primaryBudRole = primaryBudRole;
        this.workMode = workMode;
        this.dataImageValidate = dataImageValidate;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either one yields "BIN".
     */
    public String getFileType() {
        if (TextUtils.isEmpty(fileType)) {
            return "BIN";
        }
        return fileType;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // With no device info, only protocolType=0x0000 is printed, matching the protocol 0 that
        // ImageTaskFactory assumes in that case.
        if (deviceInfo != null) {
            builder.append(String.format("icType=0x%02X, protocolType=0x%04X, specVersion=0x%02X",
                    deviceInfo.icType, deviceInfo.protocolType, deviceInfo.specVersion));
        } else {
            builder.append(String.format("protocolType=0x%04X", 0));
        }
        builder.append(String.format("\nworkMode=0x%02X, primaryIcType=0x%02X, primaryBudRole=0x%02X",
                workMode, primaryIcType, primaryBudRole));
        // The indicator is padded to eight hex digits, so the Builder default of -1 prints as
        // 0xFFFFFFFF and location 1 prints as 0x01.
        builder.append(String.format("\nFile: location=0x%02X, indicator=0x%08X, path=%s",
                location, indicator, filePath));
        builder.append(String.format("\nvalidate: versionCheck=%b, icCheck=%b, bankCheck=%b, sectionSizeCheck=%b," +
                        "ignoreException=%b, dataImageValidate=%b",
                versionCheck, icCheck, bankCheck, sectionSizeCheck,
                ignoreException, dataImageValidate));
        return builder.toString();
    }

    public int getLocation() {
        return location;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDataImageValidate() {
        return dataImageValidate;
    }

    public int getIndicator() {
        return indicator;
    }

    public boolean isVersionCheck() {
        return versionCheck;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getPrimaryIcType() {
        return primaryIcType;
    }

    public boolean isIcCheck() {
        return icCheck;
    }

    public int getWorkMode() {
        return workMode;
    }

    public int getPrimaryBudRole() {
        return primaryBudRole;
    }

    public boolean isSectionSizeCheck() {
        return sectionSizeCheck;
    }

    public OtaDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public boolean isBankCheck() {
        return bankCheck;
    }

    /**
     * Fields are public, with defaults set here, and each setter returns this for chaining.
     * bankCheck and ignoreException have no setter, so they change only by direct field
     * assignment.
     */
    public static final class Builder {
        public Context context;
        public boolean versionCheck = false;
        public int location = 0;
        public int indicator = -1;
        public String filePath;
        public int primaryIcType = 3;
        public boolean icCheck = false;
        public int workMode;
        public int primaryBudRole = 2;
        public boolean sectionSizeCheck = true;
        public boolean bankCheck = true;
        public OtaDeviceInfo deviceInfo;
        public boolean ignoreException = false;
        public String fileType;
        public boolean dataImageValidate = false;

        public Builder() {
        }

        /**
         * Writes its derived values back into the Builder's own fields. A reused Builder therefore
         * keeps them: after a build with no device info, versionCheck stays false even if
         * deviceInfo is set later.
         */
        public ImageConfig build() {
            if (deviceInfo != null) {
                // The device's IC type always wins, so setPrimaryIcType only matters when
                // deviceInfo is null.
                primaryIcType = deviceInfo.icType;
                // On a bank-enabled device, the section-size check is forced off whatever
                // setSectionSizeCheck was given.
                if (deviceInfo.isBankEnabled()) {
                    sectionSizeCheck = false;
                }
                // The device's bud role is taken when RWS is enabled or when rwsMode is 1.
                // Otherwise the role is 2, the same as the default. Example: RWS disabled with
                // rwsMode 0 gives primaryBudRole=2.
                if (deviceInfo.isRwsEnabled()) {
                    primaryBudRole = deviceInfo.getBudRole();
                } else {
                    if (deviceInfo.getRwsMode() == 1) {
                        primaryBudRole = deviceInfo.getBudRole();
                    } else {
                        primaryBudRole = 2;
                    }
                }
            } else {
                // Without device info, these three checks are forced false. bankCheck keeps its
                // value.
                versionCheck = icCheck = sectionSizeCheck = false;
            }
            return new ImageConfig(context, primaryIcType, location, filePath, fileType, indicator, deviceInfo, versionCheck,
                    icCheck, bankCheck, sectionSizeCheck, ignoreException, primaryBudRole, workMode, dataImageValidate);
        }

        public Builder setLocation(int location) {
            this.location = location;
            return this;
        }

        /**
         * Overridden to false by build() when deviceInfo is null.
         */
        public Builder setVersionCheck(boolean versionCheck) {
            this.versionCheck = versionCheck;
            return this;
        }

        public Builder setDataImageValidate(boolean dataImageValidate) {
            this.dataImageValidate = dataImageValidate;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setIndicator(int indicator) {
            this.indicator = indicator;
            return this;
        }

        /**
         * A non-null value makes build() override primaryIcType, primaryBudRole and possibly
         * sectionSizeCheck.
         */
        public Builder setDeviceInfo(OtaDeviceInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public Builder setWorkMode(int workMode) {
            this.workMode = workMode;
            return this;
        }

        public Builder setPrimaryIcType(int primaryIcType) {
            this.primaryIcType = primaryIcType;
            return this;
        }

        /**
         * Like versionCheck, this is forced false at build time when no device info is set.
         */
        public Builder setIcCheck(boolean icCheck) {
            this.icCheck = icCheck;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setFileType(String fileType) {
            this.fileType = fileType;
            return this;
        }

        /**
         * Can still end up false after build() when deviceInfo is null or bank is enabled.
         */
        public Builder setSectionSizeCheck(boolean sectionSizeCheck) {
            this.sectionSizeCheck = sectionSizeCheck;
            return this;
        }
    }
}
