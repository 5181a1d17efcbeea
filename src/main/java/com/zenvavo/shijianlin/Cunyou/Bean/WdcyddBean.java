/*
 * Holds one order row entirely as strings, with a getter and setter per field. The exception is
 * goods_id, which can be set but not read. The fields fall into groups: room-style values
 * (roomtype, roomnum, time1, time2, guanjia), delivery-style values (chanchu, shuliang,
 * shoujianren, dizhi, treetypecount, harvest_status_note), and shared order values. Nothing is
 * derived or checked, so any field the builder leaves unset reads back as null.
 */
package com.zenvavo.shijianlin.Cunyou.Bean;

public class WdcyddBean {
    private String id;
    /**
     * goods_id has a setter but no getter.
     */
    private String goods_id;
    private String goodimg;
    private String goodname;
    private String roomtype;
    private String roomnum;
    /**
     * time1 and time2 are stored as given text; no order between them is enforced here.
     */
    private String time1;
    private String time2;
    /**
     * money is kept as text. Code that computes with it must parse it first; for example, "12.50"
     * parses with Double.parseDouble, while a non-numeric value throws.
     */
    private String money;
    private String guanjia_name;
    /**
     * orderstate and refundstate are separate strings that this class never combines, so a screen
     * showing status must read both.
     */
    private String orderstate;
    private String refundstate;
    /**
     * ordernum is a separate field from id, and the payment code in Zaixianzhifu2 works with an
     * ordernum.
     */
    private String ordernum;
    private String guanjia;
    private String title;
    private String chanchu;
    private String shuliang;
    private String shoujianren;
    private String dizhi;
    /**
     * state and states are two distinct fields with near-identical names; setState and setStates
     * write different values, so mixing them up silently reads the wrong one.
     */
    private String state;
    private String states;
    private String img;
    private String treetypecount;
    /**
     * createtime is plain text with no format enforced by this class.
     */
    private String createtime;
    private String harvest_status_note;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoodimg() {
        return goodimg;
    }

    public void setGoodimg(String goodimg) {
        this.goodimg = goodimg;
    }

    public String getGoodname() {
        return goodname;
    }

    public void setGoodname(String goodname) {
        this.goodname = goodname;
    }

    public String getRoomtype() {
        return roomtype;
    }

    public void setRoomtype(String roomtype) {
        this.roomtype = roomtype;
    }

    public String getRoomnum() {
        return roomnum;
    }

    public void setRoomnum(String roomnum) {
        this.roomnum = roomnum;
    }

    public String getTime1() {
        return time1;
    }

    public void setTime1(String time1) {
        this.time1 = time1;
    }

    public String getTime2() {
        return time2;
    }

    public void setTime2(String time2) {
        this.time2 = time2;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getGuanjia_name() {
        return guanjia_name;
    }

    public void setGuanjia_name(String guanjia_name) {
        this.guanjia_name = guanjia_name;
    }

    public String getOrderstate() {
        return orderstate;
    }

    public void setOrderstate(String orderstate) {
        this.orderstate = orderstate;
    }

    public String getRefundstate() {
        return refundstate;
    }

    public void setRefundstate(String refundstate) {
        this.refundstate = refundstate;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    public String getGuanjia() {
        return guanjia;
    }

    public void setGuanjia(String guanjia) {
        this.guanjia = guanjia;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChanchu() {
        return chanchu;
    }

    public void setChanchu(String chanchu) {
        this.chanchu = chanchu;
    }

    public String getShuliang() {
        return shuliang;
    }

    public void setShuliang(String shuliang) {
        this.shuliang = shuliang;
    }

    public String getShoujianren() {
        return shoujianren;
    }

    public void setShoujianren(String shoujianren) {
        this.shoujianren = shoujianren;
    }

    public String getDizhi() {
        return dizhi;
    }

    public void setDizhi(String dizhi) {
        this.dizhi = dizhi;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStates() {
        return states;
    }

    public void setStates(String states) {
        this.states = states;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTreetypecount() {
        return treetypecount;
    }

    public void setTreetypecount(String treetypecount) {
        this.treetypecount = treetypecount;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getHarvest_status_note() {
        return harvest_status_note;
    }

    public void setHarvest_status_note(String harvest_status_note) {
        this.harvest_status_note = harvest_status_note;
    }
}
