/*
 * Plain holder for a help row; number starts at 0 and title at null until the setters fill them.
 */
package com.mirodex.qdfitpro.bean;

/**
 * A row of the help list.
 */
public class HelpRvBean {

    private int number;
    private String title;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
