/*
 * Mutable holder with a default constructor; all fields start null or false until a setter fills
 * them.
 */
package com.mirodex.qdfitpro.bean;

/**
 * A contact of the phone in the contact picker.
 */
public class ContactsInfo {

    private String contactId;
    private String displayName;
    private String phoneNumber;
    /**
     * Check state of the picker row, changed only through setSelected and false for a new contact.
     */
    private boolean selected;

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
