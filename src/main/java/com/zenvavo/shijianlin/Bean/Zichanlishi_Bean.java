/*
 * One entry of six string fields. Every field has a getter and a setter except text, which has a
 * setter only.
 */
package com.zenvavo.shijianlin.Bean;

public class Zichanlishi_Bean {
    private String time;
    /**
     * Kept as a string, so it is shown exactly as given and is never parsed.
     */
    private String money;
    private String title_1;
    private String title_2;
    private String img;
    /**
     * text can be written but cannot be read back through this class.
     */
    private String text;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTitle_1() {
        return title_1;
    }

    public void setTitle_1(String title_1) {
        this.title_1 = title_1;
    }

    public String getTitle_2() {
        return title_2;
    }

    public void setTitle_2(String title_2) {
        this.title_2 = title_2;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setText(String text) {
        this.text = text;
    }
}
