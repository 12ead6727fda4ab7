package com.mirodex.qdfitpro.utils.ble;

public enum BleConstants$LANGUAGE_CODE_BLE {
    /**
     * code and altCode are equal in every entry of this table. They differ only in
     * LANGUAGE_CODE_BLE2, whose altCode repeats the code from this table.
     */
    LANGUAGE_ZH((byte)0x00, "zh-CN", (byte)0x00),
    LANGUAGE_EN((byte)0x01, "en-US", (byte)0x01),
    LANGUAGE_TR((byte)0x02, "tr-TR", (byte)0x02),
    LANGUAGE_ZH_HK((byte)0x03 ,"zh-HK", (byte)0x03),
    LANGUAGE_RU((byte)0x04, "ru-RU", (byte)0x04),
    LANGUAGE_ES((byte)0x05, "es-SA", (byte)0x05),
    LANGUAGE_IT((byte)0x06, "it-IT", (byte)0x06),
    /**
     * text is not always a language-region tag. Some entries hold only a language ("ko", "hi") or
     * another form, so don't assume a hyphen is present.
     */
    LANGUAGE_KR((byte)0x07, "ko", (byte)0x07),
    LANGUAGE_PT((byte)0x08, "pt-PT",(byte)0x08),
    LANGUAGE_DE((byte)0x09, "de-DE", (byte)0x09),
    LANGUAGE_FR((byte)0x0A, "fr-FR", (byte)0x0A),  //10
    LANGUAGE_NL((byte)0x0B, "nl-NL", (byte)0x0B),
    LANGUAGE_PL((byte)0x0C, "pl-PL", (byte)0x0C),
    LANGUAGE_CS((byte)0x0D, "cs-CZ", (byte)0x0D),
    LANGUAGE_HU((byte)0x0E, "hu-HU", (byte)0x0E),
    LANGUAGE_SK((byte)0x0F, "sk-SK", (byte)0x0F), //15
    LANGUAGE_JA((byte)0x10, "jp", (byte)0x10),
    LANGUAGE_DA((byte)0x11, "da-DK", (byte)0x11),
    LANGUAGE_FI((byte)0x12, "fi-FI", (byte)0x12),
    LANGUAGE_NO((byte)0x13, "no-rNO",(byte)0x13),
    LANGUAGE_SV((byte)0x14, "sv-SE", (byte)0x14), // 20
    LANGUAGE_SR((byte)0x15, "sr-SR", (byte)0x15),
    LANGUAGE_TH((byte)0x16, "th-TH", (byte)0x16),
    LANGUAGE_HI((byte)0x17, "hi", (byte)0x17),
    LANGUAGE_EL((byte)0x18, "el", (byte)0x18),
    LANGUAGE_VN((byte)0x19, "zh-rHK",(byte)0x19), // 25
    LANGUAGE_LT((byte)0x1A, "Lt", (byte)0x1A),
    LANGUAGE_VI((byte)0x1B, "vi-rVN", (byte)0x1B),
    LANGUAGE_AR((byte)0x1C, "ar", (byte)0x1C),
    LANGUAGE_IN((byte)0x1D, "in", (byte)0x1D),
    LANGUAGE_UK((byte)0x1E, "uk", (byte)0x1E), // 30
    LANGUAGE_AR4((byte)0x1F,"ar-5L",(byte)0x1F),
    LANGUAGE_IW((byte)0x20,"iw",(byte)0x20),
    LANGUAGE_Fa((byte)0x21, "fa", (byte)0x21),
    LANGUAGE_MS((byte)0x22,"ms-rMY",(byte)0x22), //34
    /**
     * Codes run 0x00 to 0x23 with no gaps, 36 entries in all.
     */
    LANGUAGE_AZ((byte)0x23,"az",(byte)0x23);
    private byte code;
    private String text;
    private byte altCode;

    BleConstants$LANGUAGE_CODE_BLE(byte code, String text, byte altCode) {
        this.code = code;
        this.text = text;
        this.altCode = altCode;
    }

    public byte getCode() {
        return code;
    }

    public byte getAltCode() {
        return altCode;
    }

    public String getText(){
        return  text;
    }
}
