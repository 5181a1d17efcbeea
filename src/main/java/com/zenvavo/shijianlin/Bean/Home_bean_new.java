/*
 * Carries the data for one record: mostly strings plus two Boolean flags. Each field is public and
 * also reachable through a plain getter and setter that add no checks or conversion. Amounts and
 * counts are kept as strings, so any arithmetic needs parsing by the caller, and a value never set
 * stays null.
 */
package com.zenvavo.shijianlin.Bean;

public class Home_bean_new {
    /**
     * Held as text: a value such as 12.50 must be parsed before comparing or summing, and parsing
     * fails on null or non-numeric text.
     */
    public String money;
    public String tree_age;
    public String img;
    public String title;
    public String kechiyou;
    public String biaoqian;
    public String pingzhong;
    public String chandi;
    public String shuling;
    public String id;
    public String keshouhuo;
    public  String tree_small_img;
    public String accountTreeTypeIdx;
    public String yesno;//树种是否挂满
    public String treetype;//树上果转让状态
    public String biaoji;
    /**
     * Boxed Boolean rather than boolean: it stays null until set, and unboxing a null in a
     * condition such as if (bean.getMutou_jilu()) throws NullPointerException.
     */
    public Boolean mutou_jilu;//树种是否买过木头
    public Boolean shanshu_jilu;//树种是否买过树上果
    public String getTreetype() {
        return treetype;
    }

    public void setTreetype(String treetype) {
        this.treetype = treetype;
    }

    /**
     * Returns the boxed value as is; a caller wanting false for an unset flag can test
     * Boolean.TRUE.equals on the result.
     */
    public Boolean getShanshu_jilu() {
        return shanshu_jilu;
    }

    public void setShanshu_jilu(Boolean shanshu_jilu) {
        this.shanshu_jilu = shanshu_jilu;
    }

    public Boolean getMutou_jilu() {
        return mutou_jilu;
    }

    public void setMutou_jilu(Boolean mutou_jilu) {
        this.mutou_jilu = mutou_jilu;
    }

    public String getYesno() {
        return yesno;
    }

    public void setYesno(String yesno) {
        this.yesno = yesno;
    }

    /**
     * Accessors follow bean naming, so getTree_small_img and setTree_small_img expose a property
     * named tree_small_img.
     */
    public String getTree_small_img() {
        return tree_small_img;
    }

    public void setTree_small_img(String tree_small_img) {
        this.tree_small_img = tree_small_img;
    }

    public String getAccountTreeTypeIdx() {
        return accountTreeTypeIdx;
    }

    public void setAccountTreeTypeIdx(String accountTreeTypeIdx) {
        this.accountTreeTypeIdx = accountTreeTypeIdx;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTree_age() {
        return tree_age;
    }

    public void setTree_age(String tree_age) {
        this.tree_age = tree_age;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBiaoqian() {
        return biaoqian;
    }

    public void setBiaoqian(String biaoqian) {
        this.biaoqian = biaoqian;
    }

    public String getPingzhong() {
        return pingzhong;
    }

    public void setPingzhong(String pingzhong) {
        this.pingzhong = pingzhong;
    }

    public String getChandi() {
        return chandi;
    }

    public void setChandi(String chandi) {
        this.chandi = chandi;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShuling() {
        return shuling;
    }

    public void setShuling(String shuling) {
        this.shuling = shuling;
    }

    public String getKeshouhuo() {
        return keshouhuo;
    }

    public void setKeshouhuo(String keshouhuo) {
        this.keshouhuo = keshouhuo;
    }

    public String getBiaoji() {
        return biaoji;
    }

    public void setBiaoji(String biaoji) {
        this.biaoji = biaoji;
    }

    public String getKechiyou() {
        return kechiyou;
    }

    public void setKechiyou(String kechiyou) {
        this.kechiyou = kechiyou;
    }

}
