/*
 * Carries one trade, order, fee or bank record entirely as strings. GuanLiWeiTuoAdapter2 reads id,
 * entrust_Time, money, tradeType, ok_number, number and from_type, picking among them by row type.
 * The remaining fields have setters only.
 */
package com.zenvavo.shijianlin.Bean;

public class GuanLiWeiTuoBean {
    /**
     * Passed to OnWtglItemCliek when the row built from this bean is tapped.
     */
    private String id;
    private String entrust_Time;
    /**
     * Shown after a ¥ sign as the deal price, the order price or the fee, depending on row type.
     */
    private String money;
    private String state;
    /**
     * The adapter reads "0" as 买入; any other value, including null, is shown as 卖出.
     */
    private String tradeType;
    private String rest_numer;
    /**
     * The amount shown for recent trades (type 5). Open-order rows (types 10 and 11) show number
     * instead.
     */
    private String ok_number;
    private String number;
    private String zongmoney;
    private String fa_name;
    /**
     * Shown as the second line of fee rows (type 6).
     */
    private String from_type;
    /**
     * The bank and account fields from here down can be set but are not readable through this
     * class.
     */
    private String bankName;
    private String bankSubName;
    private String name;
    private String account;
    private String city;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEntrust_Time() {
        return entrust_Time;
    }

    public void setEntrust_Time(String entrust_Time) {
        this.entrust_Time = entrust_Time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setRest_numer(String rest_numer) {
        this.rest_numer = rest_numer;
    }

    public String getOk_number() {
        return ok_number;
    }

    public void setOk_number(String ok_number) {
        this.ok_number = ok_number;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getZongmoney() {
        return zongmoney;
    }

    public void setZongmoney(String zongmoney) {
        this.zongmoney = zongmoney;
    }

    public void setFa_name(String fa_name) {
        this.fa_name = fa_name;
    }

    public String getFrom_type() {
        return from_type;
    }

    public void setFrom_type(String from_type) {
        this.from_type = from_type;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankSubName(String bankSubName) {
        this.bankSubName = bankSubName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
