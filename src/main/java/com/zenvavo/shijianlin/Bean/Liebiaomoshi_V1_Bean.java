/*
 * Holds one row of list data: twenty-one string fields and one int, each public and mirrored by a
 * getter and setter that simply read or replace it. Values that look numeric, such as counts,
 * costs and averages, are kept as text. Only chengshoudu is an int, so it defaults to 0 rather
 * than null and needs no parsing.
 */
package com.zenvavo.shijianlin.Bean;

public class Liebiaomoshi_V1_Bean {

    public String id;
    public String avg30_minute;
    public String zhuangtai;
    /**
     * Primitive int: an object created without setting it reports 0, which cannot be told apart
     * from a real 0 that was set.
     */
    public int chengshoudu;//成熟度
    public String shuliang;//树下其数量
    public String keshouhuo;//可售获
    public String shizhi;
    public String guanjia;//管家
    public String zichan;
    /**
     * type2 and type below are independent fields; setting one leaves the other as it was.
     */
    public String type2;
    public String current_buy_cost;
    public String status;
    public String tree_small_img;//果树图片
    /**
     * avg30_minute and avg30_minute_cost are separate strings; nothing here derives one from the
     * other, so whoever builds the object has to fill both.
     */
    public String avg30_minute_cost;
    public String accountIdx;
    public String total_count;
    /**
     * The three lock_ fields are plain strings with no linkage; lock_fruit_num, for example, is
     * not checked against lock_fruit_state, so any consistency between them is up to the code that
     * sets them.
     */
    public String lock_market;
    public String lock_fruit_state;
    public String lock_fruit_num;
    public String type;
    public String accountTreeTypeIdx;
    public String freeMarketType;

    /**
     * Each getter and setter pair only reads and writes the public field with no validation, so a
     * null or empty string passes straight through.
     */
    public String getFreeMarketType() {
        return freeMarketType;
    }

    public void setFreeMarketType(String freeMarketType) {
        this.freeMarketType = freeMarketType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType2() {
        return type2;
    }

    public void setType2(String type2) {
        this.type2 = type2;
    }

    public String getAvg30_minute() {
        return avg30_minute;
    }

    public void setAvg30_minute(String avg30_minute) {
        this.avg30_minute = avg30_minute;
    }

    public String getAccountTreeTypeIdx() {
        return accountTreeTypeIdx;
    }

    public void setAccountTreeTypeIdx(String accountTreeTypeIdx) {
        this.accountTreeTypeIdx = accountTreeTypeIdx;
    }

    public String getCurrent_buy_cost() {
        return current_buy_cost;
    }

    public void setCurrent_buy_cost(String current_buy_cost) {
        this.current_buy_cost = current_buy_cost;
    }

    public String getAvg30_minute_cost() {
        return avg30_minute_cost;
    }

    public void setAvg30_minute_cost(String avg30_minute_cost) {
        this.avg30_minute_cost = avg30_minute_cost;
    }

    public String getTree_small_img() {
        return tree_small_img;
    }

    public void setTree_small_img(String tree_small_img) {
        this.tree_small_img = tree_small_img;
    }

    public String getAccountIdx() {
        return accountIdx;
    }

    public void setAccountIdx(String accountIdx) {
        this.accountIdx = accountIdx;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public String getLock_market() {
        return lock_market;
    }

    public void setLock_market(String lock_market) {
        this.lock_market = lock_market;
    }

    public String getLock_fruit_state() {
        return lock_fruit_state;
    }

    public void setLock_fruit_state(String lock_fruit_state) {
        this.lock_fruit_state = lock_fruit_state;
    }

    public String getLock_fruit_num() {
        return lock_fruit_num;
    }

    public void setLock_fruit_num(String lock_fruit_num) {
        this.lock_fruit_num = lock_fruit_num;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the primitive directly, so callers get 0 for an unset value and never null.
     */
    public int getChengshoudu() {
        return chengshoudu;
    }

    public void setChengshoudu(int chengshoudu) {
        this.chengshoudu = chengshoudu;
    }

    public String getZichan() {
        return zichan;
    }

    public void setZichan(String zichan) {
        this.zichan = zichan;
    }

    public String getShuliang() {
        return shuliang;
    }

    public void setShuliang(String shuliang) {
        this.shuliang = shuliang;
    }

    public String getGuanjia() {
        return guanjia;
    }

    public void setGuanjia(String guanjia) {
        this.guanjia = guanjia;
    }

    public String getKeshouhuo() {
        return keshouhuo;
    }

    public void setKeshouhuo(String keshouhuo) {
        this.keshouhuo = keshouhuo;
    }

    public String getZhuangtai() {
        return zhuangtai;
    }

    public void setZhuangtai(String zhuangtai) {
        this.zhuangtai = zhuangtai;
    }

    public String getShizhi() {
        return shizhi;
    }

    public void setShizhi(String shizhi) {
        this.shizhi = shizhi;
    }

}
