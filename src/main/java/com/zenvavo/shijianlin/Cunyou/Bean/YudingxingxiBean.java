/*
 * Plain holder of one record: id, title, url and guanjia as strings, num and money as ints, each
 * read and written through its own getter and setter with no checks or conversion.
 */
package com.zenvavo.shijianlin.Cunyou.Bean;

public class YudingxingxiBean {
    private String id;
    private String title;
    private String url;
    private String guanjia;
    /**
     * Both ints start at 0 when no setter has run, so an unset value cannot be told apart from a
     * real zero.
     */
    private int num;
    private int money;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGuanjia() {
        return guanjia;
    }

    public void setGuanjia(String guanjia) {
        this.guanjia = guanjia;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
