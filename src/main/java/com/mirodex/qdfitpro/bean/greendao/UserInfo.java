package com.mirodex.qdfitpro.bean.greendao;

/**
 * The user table of the schema; nothing reads or writes more than its key.
 * Stored by greenDAO (its DAO is in the gen package).
 */
public class UserInfo {

    private Long id;

    public UserInfo(Long id) {
        this.id = id;
    }

    public UserInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
