/*
 * Carries one entry made of a user name and image, a room type, evaluate_* text fields, three
 * image slots and two rating values, with a getter and setter for each. Nothing is parsed, derived
 * or checked here.
 */
package com.zenvavo.shijianlin.Cunyou.Bean;

public class PinlunBean {
    /**
     * Every String field stays null until its setter runs; num_tupian and good_level default to 0
     * and good_level_zheng to 0.0f.
     */
    private String userName;
    private String userimg;
    private String roomtype;
    private String evaluate_content;
    private String evaluate_member;
    private String evaluate_reply_content;
    private String evaluate_time;
    /**
     * tu1 to tu3 are three fixed slots. num_tupian is stored separately, and nothing here ties it
     * to how many slots are filled, so readers should check both.
     */
    private String tu1;
    private String tu2;
    private String tu3;
    private int num_tupian;
    /**
     * good_level is an int and good_level_zheng a float. Each setter stores its value on its own,
     * so neither is computed from the other in this class.
     */
    private int good_level;
    private float good_level_zheng;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserimg() {
        return userimg;
    }

    public void setUserimg(String userimg) {
        this.userimg = userimg;
    }

    public String getRoomtype() {
        return roomtype;
    }

    public void setRoomtype(String roomtype) {
        this.roomtype = roomtype;
    }

    public String getEvaluate_content() {
        return evaluate_content;
    }

    public void setEvaluate_content(String evaluate_content) {
        this.evaluate_content = evaluate_content;
    }

    public String getEvaluate_member() {
        return evaluate_member;
    }

    public void setEvaluate_member(String evaluate_member) {
        this.evaluate_member = evaluate_member;
    }

    public String getEvaluate_reply_content() {
        return evaluate_reply_content;
    }

    public void setEvaluate_reply_content(String evaluate_reply_content) {
        this.evaluate_reply_content = evaluate_reply_content;
    }

    public String getEvaluate_time() {
        return evaluate_time;
    }

    public void setEvaluate_time(String evaluate_time) {
        this.evaluate_time = evaluate_time;
    }

    public String getTu1() {
        return tu1;
    }

    public void setTu1(String tu1) {
        this.tu1 = tu1;
    }

    public String getTu2() {
        return tu2;
    }

    public void setTu2(String tu2) {
        this.tu2 = tu2;
    }

    public String getTu3() {
        return tu3;
    }

    public void setTu3(String tu3) {
        this.tu3 = tu3;
    }

    public int getNum_tupian() {
        return num_tupian;
    }

    public void setNum_tupian(int num_tupian) {
        this.num_tupian = num_tupian;
    }

    public int getGood_level() {
        return good_level;
    }

    public void setGood_level(int good_level) {
        this.good_level = good_level;
    }

    public float getGood_level_zheng() {
        return good_level_zheng;
    }

    public void setGood_level_zheng(float good_level_zheng) {
        this.good_level_zheng = good_level_zheng;
    }
}
