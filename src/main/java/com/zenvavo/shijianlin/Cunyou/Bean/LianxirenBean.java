/*
 * Holds one contact record as plain strings, with accessors. ResulParase.xuanze builds these for
 * Xuanzeshiyongren, which reads id, user and phone to fill its rows and to store the chosen
 * contact.
 */
package com.zenvavo.shijianlin.Cunyou.Bean;

public class LianxirenBean {
    /**
     * The contact id that Xuanzeshiyongren sends as contactid when editing or deleting, and stores
     * in mApp as the chosen contact.
     */
    private String id;
    private String user;
    private String phone;
    private String address;
    private String detail_address;
    private String road_adress;
    private String code;
    private String is_select;
    /**
     * is_default and user_id have setters but no getters, so once set they cannot be read back
     * through this class.
     */
    private String is_default;
    private String user_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    public String getRoad_adress() {
        return road_adress;
    }

    public void setRoad_adress(String road_adress) {
        this.road_adress = road_adress;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIs_select() {
        return is_select;
    }

    public void setIs_select(String is_select) {
        this.is_select = is_select;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
