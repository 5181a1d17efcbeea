/*
 * Holds one selectable record with public fields and pass-through accessors. Unlike
 * Liebiaomoshi_V1_Bean, chengshoudu here is a String, and num is the only primitive field,
 * defaulting to 0. The nick field is declared after its accessors, which is legal because fields
 * are visible throughout the class.
 */
package com.zenvavo.shijianlin.Bean;

public class Zengsongxuanze_Bean {
    public String avg30_minute;
    public String type;
    /**
     * current_buy_cost, fixed_price and money are three separate strings; none is computed from
     * another here.
     */
    public String current_buy_cost;//当前果树的价值
    public String fixed_price;
    public String tree_small_img;
    public String chengshoudu;//成熟度
    public String id;
    /**
     * Primitive int, so an unset count reads 0 rather than null, and setNum accepts negative
     * values without complaint.
     */
    public int num;
    public String zichan;//果树资产
    public String keshouhuo;//可售获
    public String money;

    public String getAvg30_minute() {
        return avg30_minute;
    }

    public void setAvg30_minute(String avg30_minute) {
        this.avg30_minute = avg30_minute;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCurrent_buy_cost() {
        return current_buy_cost;
    }

    public void setCurrent_buy_cost(String current_buy_cost) {
        this.current_buy_cost = current_buy_cost;
    }

    public String getFixed_price() {
        return fixed_price;
    }

    public void setFixed_price(String fixed_price) {
        this.fixed_price = fixed_price;
    }

    public String getTree_small_img() {
        return tree_small_img;
    }

    public void setTree_small_img(String tree_small_img) {
        this.tree_small_img = tree_small_img;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String nick;



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }


    public String getZichan() {
        return zichan;
    }

    public void setZichan(String zichan) {
        this.zichan = zichan;
    }

    public String getKeshouhuo() {
        return keshouhuo;
    }

    public void setKeshouhuo(String keshouhuo) {
        this.keshouhuo = keshouhuo;
    }
    /**
     * Returns text, so a caller comparing values numerically must parse it, for example "80" to
     * 80, unlike the int getter in Liebiaomoshi_V1_Bean.
     */
    public String getChengshoudu() {
        return chengshoudu;
    }

    public void setChengshoudu(String chengshoudu) {
        this.chengshoudu = chengshoudu;
    }
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
