package com.evdevo.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One driver news item kept in Realm, one row per id. read is 0 while unread and 1 once opened.
 */
public class DriverNewsEntity extends RealmObject {

    @PrimaryKey
    private int id;
    private String title;
    private String text;
    private int read;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }
}
