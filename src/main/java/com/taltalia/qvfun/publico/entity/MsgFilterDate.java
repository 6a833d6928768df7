package com.taltalia.qvfun.publico.entity;

/**
 * A row of the message list's date filter, shown by its name.
 */
public class MsgFilterDate {
    private String dateName;

    public MsgFilterDate(String dateName) {
        this.dateName = dateName;
    }

    public String getDateName() {
        return dateName;
    }

    public void setDateName(String dateName) {
        this.dateName = dateName;
    }
}
