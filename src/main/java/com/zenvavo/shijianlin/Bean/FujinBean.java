/*
 * Holds one goods or tour listing as filled in by its setters. The class declares no getters, so
 * values can be written but not read back through it.
 */
package com.zenvavo.shijianlin.Bean;

public class FujinBean {
    /**
     * A primitive int, so it reads as 0 until setGoods_id is called.
     */
    private int goods_id;
    private String goods_img;
    private String goods_name;
    /**
     * A primitive double that defaults to 0.0, while goods_experience_price below is kept as a
     * String.
     */
    private double goods_price;
    private String recommend_name;
    private String evaluate_content;
    private String goods_experience_price;
    private String goods_address;
    private String is;
    /**
     * endtime through vipsalemeney match LvyouBean's fields by name. Here, however, salemeney and
     * vipsalemeney are boxed Double rather than String.
     */
    private String endtime;
    private String imgurl;
    private String labels;
    private String salecount;
    /**
     * A boxed Double, so it stays null when never set, unlike goods_price.
     */
    private Double salemeney;
    private String title;
    private String tourId;
    private Double vipsalemeney;

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_price(double goods_price) {
        this.goods_price = goods_price;
    }

    public void setRecommend_name(String recommend_name) {
        this.recommend_name = recommend_name;
    }

    public void setEvaluate_content(String evaluate_content) {
        this.evaluate_content = evaluate_content;
    }

    public void setGoods_experience_price(String goods_experience_price) {
        this.goods_experience_price = goods_experience_price;
    }

    public void setGoods_address(String goods_address) {
        this.goods_address = goods_address;
    }

    public void setIs(String is) {
        this.is = is;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public void setSalecount(String salecount) {
        this.salecount = salecount;
    }

    /**
     * Takes a Double, so null can be stored as well as a number.
     */
    public void setSalemeney(Double salemeney) {
        this.salemeney = salemeney;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTourId(String tourId) {
        this.tourId = tourId;
    }

    public void setVipsalemeney(Double vipsalemeney) {
        this.vipsalemeney = vipsalemeney;
    }
}
