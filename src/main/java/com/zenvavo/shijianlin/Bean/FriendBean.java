/*
 * Plain holder for a contact entry: id, name, phone number, address and a count, each read and
 * written through its own accessor pair.
 */
package com.zenvavo.shijianlin.Bean;

import java.io.Serializable;

/**
 * Serializable: lists of it travel as the "data" Intent extra. getNum holds a count as text.
 */
public class FriendBean implements Serializable {
    private String id;
    private String name;
    private String phoneNum;
    private String address;
    /**
     * The field itself is called getNum, which is why its accessors come out as getGetNum and
     * setGetNum.
     */
    private String getNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGetNum() {
        return getNum;
    }

    public void setGetNum(String getNum) {
        this.getNum = getNum;
    }
}
