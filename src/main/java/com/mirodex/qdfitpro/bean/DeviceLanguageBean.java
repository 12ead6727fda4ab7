/*
 * Mutable holder; languageId starts at 0, languageName at null and select at false until set.
 */
package com.mirodex.qdfitpro.bean;

/**
 * A language the band offers, and whether it is the chosen one.
 */
public class DeviceLanguageBean {

    private int languageId;
    private String languageName;
    /**
     * Nothing here keeps a single entry selected; whoever fills the list must clear the others.
     */
    private boolean select;

    public int getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
