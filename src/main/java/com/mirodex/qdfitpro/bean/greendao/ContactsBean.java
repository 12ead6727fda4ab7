package com.mirodex.qdfitpro.bean.greendao;

/**
 * One contact chosen for the band.
 * Stored by greenDAO (its DAO is in the gen package).
 */
public class ContactsBean {

    private Long id;
    private String name;
    private String number;

    public ContactsBean(Long id, String name, String number) {
        this.id = id;
        this.name = name;
        this.number = number;
    }

    public ContactsBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return this.number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

}
