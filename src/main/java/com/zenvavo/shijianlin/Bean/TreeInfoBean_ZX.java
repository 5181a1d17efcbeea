/*
 * Holds the details for one item as private fields reached only through getters and setters:
 * mostly strings, plus a list of image strings. The accessors neither validate nor convert, so
 * prices, counts and dates arrive and leave as text, and unset fields read as null. Two fields,
 * treename and plant_date, are declared among the methods rather than at the top. Java gives
 * fields the same scope wherever they appear in the class body, so moving them changes nothing.
 */
package com.zenvavo.shijianlin.Bean;

import java.util.List;

public class TreeInfoBean_ZX {

    /**
     * Fields are private, unlike the other data classes in this package, so from outside the
     * accessors are the only way in.
     */
    private String current_buy_cost;
    private String fruit_name;
    private String tree_small_img;


    private String account_nickname;


    private String account_img_url;
    private String single_production;


    private String harvest_status;
    private String img_url;

    private String hold_time;
    private String producing_area;


    private String trade_rule_img;
    private String total_count;


    /**
     * Price held as text; a caller adding it to current_buy_cost, say 5.00 plus 30.00, must parse
     * both first, or string concatenation yields 5.0030.00.
     */
    private String freight_price;
    private String kucun;
    private String account_tree_type_name;
    private String next_harvest_date;
    private String additional_img;
    /**
     * turns_imgs is a list while lunbotu and additional_img are single strings; they are set
     * separately and nothing keeps them in step.
     */
    private List<String> turns_imgs;
    private String lunbotu;

    public String getTree_small_img() {
        return tree_small_img;
    }

    public void setTree_small_img(String tree_small_img) {
        this.tree_small_img = tree_small_img;
    }

    public String getKucun() {
        return kucun;
    }

    public void setKucun(String kucun) {
        this.kucun = kucun;
    }

    public String getTreename() {
        return treename;
    }

    public void setTreename(String treename) {
        this.treename = treename;
    }

    private String treename;
    public String getCurrent_buy_cost() {
        return current_buy_cost;
    }

    public void setCurrent_buy_cost(String current_buy_cost) {
        this.current_buy_cost = current_buy_cost;
    }

    public String getLunbotu() {
        return lunbotu;
    }

    public void setLunbotu(String lunbotu) {
        this.lunbotu = lunbotu;
    }

    public String getAccount_img_url() {
        return account_img_url;
    }

    public void setAccount_img_url(String account_img_url) {
        this.account_img_url = account_img_url;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public String getFreight_price() {
        return freight_price;
    }

    public void setFreight_price(String freight_price) {
        this.freight_price = freight_price;
    }

    public String getFruit_name() {
        return fruit_name;
    }

    public void setFruit_name(String fruit_name) {
        this.fruit_name = fruit_name;
    }

    public String getHold_time() {
        return hold_time;
    }

    public void setHold_time(String hold_time) {
        this.hold_time = hold_time;
    }

    /**
     * plant_date, next_harvest_date and hold_time are all plain strings, so any date comparison
     * depends on the caller parsing an agreed format.
     */
    public String getPlant_date() {
        return plant_date;
    }

    public void setPlant_date(String plant_date) {
        this.plant_date = plant_date;
    }

    public String getTrade_rule_img() {
        return trade_rule_img;
    }

    public void setTrade_rule_img(String trade_rule_img) {
        this.trade_rule_img = trade_rule_img;
    }

    public String getSingle_production() {
        return single_production;
    }

    public void setSingle_production(String single_production) {
        this.single_production = single_production;
    }

    public String getAdditional_img() {
        return additional_img;
    }

    public void setAdditional_img(String additional_img) {
        this.additional_img = additional_img;
    }

    public String getHarvest_status() {
        return harvest_status;
    }

    public void setHarvest_status(String harvest_status) {
        this.harvest_status = harvest_status;
    }

    public String getAccount_tree_type_name() {
        return account_tree_type_name;
    }

    public void setAccount_tree_type_name(String account_tree_type_name) {
        this.account_tree_type_name = account_tree_type_name;
    }

    public String getNext_harvest_date() {
        return next_harvest_date;
    }

    public void setNext_harvest_date(String next_harvest_date) {
        this.next_harvest_date = next_harvest_date;
    }

    public String getProducing_area() {
        return producing_area;
    }

    public void setProducing_area(String producing_area) {
        this.producing_area = producing_area;
    }

    private String plant_date;

    public String getAccount_nickname() {
        return account_nickname;
    }

    public void setAccount_nickname(String account_nickname) {
        this.account_nickname = account_nickname;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    /**
     * Returns the stored list itself, so a caller adding to it changes what this object holds; it
     * returns null if the setter was never called.
     */
    public List<String> getTurns_imgs() {
        return turns_imgs;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits by the caller show up
     * here too.
     */
    public void setTurns_imgs(List<String> turns_imgs) {
        this.turns_imgs = turns_imgs;
    }
}
