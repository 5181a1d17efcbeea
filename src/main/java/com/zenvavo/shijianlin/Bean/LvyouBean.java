/*
 * Holds one tour listing entirely as text: image link, sold count, price, title and id, each with
 * a getter. End time and the VIP price have setters only.
 */
package com.zenvavo.shijianlin.Bean;

/**
 * One tour row of the tours tab (ResulParase.lvyou).
 */
public class LvyouBean {
    private String endtime;
    private String imgurl;
    private String salecount;
    /**
     * Prices stay strings, so any formatting or arithmetic is up to whoever reads them.
     */
    private String salemeney;
    private String title;
    private String tourId;
    private String vipsalemeney;

    /**
     * endtime has no getter, so it cannot be read back from this class.
     */
    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getSalecount() {
        return salecount;
    }

    public void setSalecount(String salecount) {
        this.salecount = salecount;
    }

    public String getSalemeney() {
        return salemeney;
    }

    public void setSalemeney(String salemeney) {
        this.salemeney = salemeney;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTourId() {
        return tourId;
    }

    public void setTourId(String tourId) {
        this.tourId = tourId;
    }

    /**
     * As with endtime, the value is stored but has no getter.
     */
    public void setVipsalemeney(String vipsalemeney) {
        this.vipsalemeney = vipsalemeney;
    }
}
