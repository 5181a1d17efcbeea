/*
 * Holds process-wide state for the app as plain in-memory fields with getters and setters, and
 * routes background request results onto the main thread. onCreate creates the main-thread
 * Handler, an ImageLoader, and logs the heap limit. Request code sends messages through
 * getMainHandle(): code 16 carries a RequestResult ordinal in arg1 and a RequestThread in obj. A
 * missing network opens Duanwang, a failure shows the shared AlertDialog, and the thread's own
 * callback always runs afterwards. The dialog exists only after setActivity() has been called, and
 * each call rebuilds it for the newest activity. Nothing here is persisted, so every field is lost
 * when the process ends.
 */
package com.zenvavo.shijianlin.Appdata;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.zenvavo.shijianlin.Activity.Duanwang;
import com.zenvavo.shijianlin.Bean.Zixun_Bean;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.BaseRequest;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.ImageUtil.ImageLoader;

import java.util.ArrayList;

/**
 * No accessor here synchronizes, so a value written on a background thread is not guaranteed to be
 * visible to the main thread unless the code that hands it over orders the two, for example by
 * posting through getMainHandle().
 */
public class ClientApp extends Application {

    /**
     * Built by showAlertDialog() and shown only by the handler on RESULT_FAIL. It is set to null
     * when its owner activity is finishing and stays null until setActivity() rebuilds it.
     */
    private AlertDialog mAlertDialog;
    /**
     * Null until onCreate assigns it, and setImageLoader() can replace that instance later.
     */
    private ImageLoader imageLoader;
    private String fangjianid1;
    private String fangjianid2, rizen;
    private String fangjianid3;
    private String memberName;
    private String memberIdx, number;
    /**
     * The int fields start at 0 and the object fields start at null until a setter is called, so
     * readers must treat 0 or null as "not set yet".
     */
    private int fangjianshu2;
    private String fangjianimg1;
    private String fangjianimg2;
    private String fangjianimg3;
    private String fangjianname1;
    private String fangjianname2;
    private String fangjianname3;


    private String mxg;
    private String rmb;
    private int lvyounum;
    private String lvyoutitle;
    private String lvyouid;
    private String lvyoudatu;
    /**
     * lat/lon and wei/jin are four separate fields, so setting one pair never changes the other.
     * All four read 0.0 until they are set.
     */
    private double lat, lon;
    private double wei;
    private double jin;
    private String treeName;
    private String treeLogo;
    private int fangjianshu3;
    private int fangjianshu1;
    private String phone;
    private String total_rmb;
    private String zfb;
    private String zhifubao;
    private String huanbao;
    private String guanjia;
    private String tips;
    private int tese_num;
    private String planAccount;
    private String fangbiaoji;
    private String tese_1;
    private String tese_2;
    private String tese_3;
    private String ip;


    private String tese_str, token;
    private String xingbie;
    private String tiao1, tiao2, da;
    private String searchkey;
    /**
     * Null until setBigPics() is called. The list is kept by reference, so later changes made
     * through the caller's list show up here too.
     */
    private ArrayList<String> bigPics;
    private String phone_shangjia;
    private String buyPhoto;
    private String realName;
    private String headImg;

    private String dangqian, open_id;
    private String today;


    private String zixun_id;
    private String title;
    private String shouxu;
    private String bankUser;
    private String bankNumber;
    private String bankOpen;
    private String hotline;
    private String memberPWD;

    private String address;
    private String area;
    private String height;
    private String home_intro;
    private String home_img;
    private String introduce;
    private String slogan;


    private String change_id;
    private String orderPwd;
    private String yhcard;

    private String chengshi;
    private String chengqu;
    private String lu;
    private String hao;

    private String shengri;

    private String lianxiren;
    private String lianxiren_phone;
    private String xiadan_name;
    private String xiadan_phone;

    /**
     * These four start as empty strings rather than null, so their getters return "" until set. A
     * setter can still store null into them.
     */
    private String jilu_bank = "";
    private String jilu_account = "";
    private String jilu_subBank = "";
    private String yhk_name = "";
    private String accountTreeTypeIdx;
    private String dongjie_rmb;
    private String dongjie_mxg;
    private String xiadan_dizhi;

    private String fangjianimg4;
    private String fangjianimg5;
    private String fangjianname4;
    private String fangjianname5;
    private String fangjianid5;
    private String fangjianid4;
    private String room_text1;
    private String room_text2;
    private String room_text3;
    private String room_text4;
    private String room_text5;
    private String room_price1;
    private String room_price2;
    private String room_price3;
    private String room_price4;
    private String room_price5;
    private String money_hb1;
    private String money_hb2;
    private String money_hb3;
    private String lianxirenid;
    private String pingjiashu;

    private String money_hb4;
    private String money_hb5;
    private String infoIdx;

    private String erweima;
    private String jilu_time;

    private String houseid;

    /**
     * Because the Application object lives as long as the process, this Bitmap stays reachable
     * until it is replaced or cleared with setMybit(null).
     */
    private Bitmap mybit;

    public Bitmap getMybit() {
        return mybit;
    }

    public void setMybit(Bitmap mybit) {
        this.mybit = mybit;
    }

    public String getErweima() {
        return erweima;
    }

    public void setErweima(String erweima) {
        this.erweima = erweima;
    }

    public String getAccountTreeTypeIdx() {
        return accountTreeTypeIdx;
    }

    public void setAccountTreeTypeIdx(String accountTreeTypeIdx) {
        this.accountTreeTypeIdx = accountTreeTypeIdx;
    }

    public String getJilu_time() {
        return jilu_time;
    }

    public void setJilu_time(String jilu_time) {
        this.jilu_time = jilu_time;
    }

    public String getXiadan_name() {
        return xiadan_name;
    }

    public void setXiadan_name(String xiadan_name) {
        this.xiadan_name = xiadan_name;
    }

    public String getXiadan_phone() {
        return xiadan_phone;
    }

    public void setXiadan_phone(String xiadan_phone) {
        this.xiadan_phone = xiadan_phone;
    }

    public String getXiadan_dizhi() {
        return xiadan_dizhi;
    }

    public void setXiadan_dizhi(String xiadan_dizhi) {
        this.xiadan_dizhi = xiadan_dizhi;
    }

    public int getFangjianshu4() {
        return fangjianshu4;
    }

    public void setFangjianshu4(int fangjianshu4) {
        this.fangjianshu4 = fangjianshu4;
    }

    public int getFangjianshu5() {
        return fangjianshu5;
    }

    public void setFangjianshu5(int fangjianshu5) {
        this.fangjianshu5 = fangjianshu5;
    }

    /**
     * These two are declared after their accessors but behave like the other int fields and start
     * at 0.
     */
    private int fangjianshu4;
    private int fangjianshu5;

    public String getRoom_text5() {
        return room_text5;
    }

    public void setRoom_text5(String room_text5) {
        this.room_text5 = room_text5;
    }

    public String getFangjianimg4() {
        return fangjianimg4;
    }

    public void setFangjianimg4(String fangjianimg4) {
        this.fangjianimg4 = fangjianimg4;
    }

    public String getFangjianimg5() {
        return fangjianimg5;
    }

    public void setFangjianimg5(String fangjianimg5) {
        this.fangjianimg5 = fangjianimg5;
    }

    public String getFangjianname4() {
        return fangjianname4;
    }

    public void setFangjianname4(String fangjianname4) {
        this.fangjianname4 = fangjianname4;
    }

    public String getFangjianname5() {
        return fangjianname5;
    }

    public void setFangjianname5(String fangjianname5) {
        this.fangjianname5 = fangjianname5;
    }

    public String getFangjianid4() {
        return fangjianid4;
    }

    public void setFangjianid4(String fangjianid4) {
        this.fangjianid4 = fangjianid4;
    }

    public String getFangjianid5() {
        return fangjianid5;
    }

    public void setFangjianid5(String fangjianid5) {
        this.fangjianid5 = fangjianid5;
    }

    public String getRoom_price4() {
        return room_price4;
    }

    public void setRoom_price4(String room_price4) {
        this.room_price4 = room_price4;
    }

    public String getRoom_price5() {
        return room_price5;
    }

    public void setRoom_price5(String room_price5) {
        this.room_price5 = room_price5;
    }

    public String getMoney_hb4() {
        return money_hb4;
    }

    public void setMoney_hb4(String money_hb4) {
        this.money_hb4 = money_hb4;
    }

    public String getMoney_hb5() {
        return money_hb5;
    }

    public void setMoney_hb5(String money_hb5) {
        this.money_hb5 = money_hb5;
    }

    public String getRoom_text4() {
        return room_text4;
    }

    public void setRoom_text4(String room_text4) {
        this.room_text4 = room_text4;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it also changes what
     * every later caller sees. The result is null if the list was never set.
     */
    public ArrayList<String> getBigPics() {
        return bigPics;
    }

    /**
     * Only the reference is stored, so the caller and this object share one list from here on.
     */
    public void setBigPics(ArrayList<String> bigPics) {
        this.bigPics = bigPics;
    }

    public String getRoom_text1() {
        return room_text1;
    }

    public void setRoom_text1(String room_text1) {
        this.room_text1 = room_text1;
    }

    public String getRoom_text2() {
        return room_text2;
    }

    public void setRoom_text2(String room_text2) {
        this.room_text2 = room_text2;
    }

    public String getRoom_text3() {
        return room_text3;
    }

    public void setRoom_text3(String room_text3) {
        this.room_text3 = room_text3;
    }

    public String getMemberPWD() {
        return memberPWD;
    }

    public void setMemberPWD(String memberPWD) {
        this.memberPWD = memberPWD;
    }

    public String getPhone_shangjia() {
        return phone_shangjia;
    }

    public void setPhone_shangjia(String phone_shangjia) {
        this.phone_shangjia = phone_shangjia;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getDa() {
        return da;
    }

    public void setDa(String da) {
        this.da = da;
    }

    public String getHouseid() {
        return houseid;
    }

    public void setHouseid(String houseid) {
        this.houseid = houseid;
    }

    public String getShengri() {
        return shengri;
    }

    public void setShengri(String shengri) {
        this.shengri = shengri;
    }

    public String getXingbie() {
        return xingbie;
    }

    public void setXingbie(String xingbie) {
        this.xingbie = xingbie;
    }

    public String getMoney_hb1() {
        return money_hb1;
    }

    public void setMoney_hb1(String money_hb1) {
        this.money_hb1 = money_hb1;
    }

    public String getMoney_hb2() {
        return money_hb2;
    }

    public void setMoney_hb2(String money_hb2) {
        this.money_hb2 = money_hb2;
    }

    public String getMoney_hb3() {
        return money_hb3;
    }

    public void setMoney_hb3(String money_hb3) {
        this.money_hb3 = money_hb3;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public String getPingjiashu() {
        return pingjiashu;
    }

    public void setPingjiashu(String pingjiashu) {
        this.pingjiashu = pingjiashu;
    }

    public String getLianxirenid() {
        return lianxirenid;
    }

    public void setLianxirenid(String lianxirenid) {
        this.lianxirenid = lianxirenid;
    }

    public String getRoom_price3() {
        return room_price3;
    }

    public void setRoom_price3(String room_price3) {
        this.room_price3 = room_price3;
    }

    public String getRoom_price1() {
        return room_price1;
    }

    public void setRoom_price1(String room_price1) {
        this.room_price1 = room_price1;
    }

    public String getRoom_price2() {
        return room_price2;
    }

    public void setRoom_price2(String room_price2) {
        this.room_price2 = room_price2;
    }

    public String getFangjianid1() {
        return fangjianid1;
    }

    public void setFangjianid1(String fangjianid1) {
        this.fangjianid1 = fangjianid1;
    }

    public String getFangjianid2() {
        return fangjianid2;
    }

    public void setFangjianid2(String fangjianid2) {
        this.fangjianid2 = fangjianid2;
    }

    public String getFangjianid3() {
        return fangjianid3;
    }

    public void setFangjianid3(String fangjianid3) {
        this.fangjianid3 = fangjianid3;
    }

    public int getLvyounum() {
        return lvyounum;
    }

    public void setLvyounum(int lvyounum) {
        this.lvyounum = lvyounum;
    }

    public String getFangjianname1() {
        return fangjianname1;
    }

    public void setFangjianname1(String fangjianname1) {
        this.fangjianname1 = fangjianname1;
    }

    public String getFangjianname2() {
        return fangjianname2;
    }

    public void setFangjianname2(String fangjianname2) {
        this.fangjianname2 = fangjianname2;
    }

    public String getFangjianname3() {
        return fangjianname3;
    }

    public void setFangjianname3(String fangjianname3) {
        this.fangjianname3 = fangjianname3;
    }

    public String getFangjianimg1() {
        return fangjianimg1;
    }

    public void setFangjianimg1(String fangjianimg1) {
        this.fangjianimg1 = fangjianimg1;
    }

    public String getFangjianimg2() {
        return fangjianimg2;
    }

    public void setFangjianimg2(String fangjianimg2) {
        this.fangjianimg2 = fangjianimg2;
    }

    public String getFangjianimg3() {
        return fangjianimg3;
    }

    public void setFangjianimg3(String fangjianimg3) {
        this.fangjianimg3 = fangjianimg3;
    }

    public int getFangjianshu3() {
        return fangjianshu3;
    }

    public void setFangjianshu3(int fangjianshu3) {
        this.fangjianshu3 = fangjianshu3;
    }

    public int getFangjianshu1() {
        return fangjianshu1;
    }

    public void setFangjianshu1(int fangjianshu1) {
        this.fangjianshu1 = fangjianshu1;
    }

    public int getFangjianshu2() {
        return fangjianshu2;
    }

    public void setFangjianshu2(int fangjianshu2) {
        this.fangjianshu2 = fangjianshu2;
    }

    /**
     * This is an alias for getFangjianshu1(): both read the same fangjianshu1 field, and there is
     * no separate fangjianshu field.
     */
    public int getFangjianshu() {
        return fangjianshu1;
    }

    /**
     * Writes fangjianshu1, the same field as setFangjianshu1(). The parameter shadows the field,
     * which is why the assignment needs this.
     */
    public void setFangjianshu(int fangjianshu1) {
        this.fangjianshu1 = fangjianshu1;
    }

    public String getGuanjia() {
        return guanjia;
    }

    public void setGuanjia(String guanjia) {
        this.guanjia = guanjia;
    }

    public String getLvyoutitle() {
        return lvyoutitle;
    }

    public void setLvyoutitle(String lvyoutitle) {
        this.lvyoutitle = lvyoutitle;
    }

    public String getLvyouid() {
        return lvyouid;
    }

    public void setLvyouid(String lvyouid) {
        this.lvyouid = lvyouid;
    }

    public String getLvyoudatu() {
        return lvyoudatu;
    }

    public void setLvyoudatu(String lvyoudatu) {
        this.lvyoudatu = lvyoudatu;
    }

    public int getTese_num() {
        return tese_num;
    }

    public void setTese_num(int tese_num) {
        this.tese_num = tese_num;
    }

    public String getTese_1() {
        return tese_1;
    }

    public void setTese_1(String tese_1) {
        this.tese_1 = tese_1;
    }

    public String getTese_2() {
        return tese_2;
    }

    public void setTese_2(String tese_2) {
        this.tese_2 = tese_2;
    }

    public String getTese_3() {
        return tese_3;
    }

    public void setTese_3(String tese_3) {
        this.tese_3 = tese_3;
    }

    public String getTese_str() {
        return tese_str;
    }

    public void setTese_str(String tese_str) {
        this.tese_str = tese_str;
    }

    public String getFangbiaoji() {
        return fangbiaoji;
    }

    public void setFangbiaoji(String fangbiaoji) {
        this.fangbiaoji = fangbiaoji;
    }

    public String getLianxiren_phone() {
        return lianxiren_phone;
    }

    public void setLianxiren_phone(String lianxiren_phone) {
        this.lianxiren_phone = lianxiren_phone;
    }

    public String getLianxiren() {
        return lianxiren;
    }

    public void setLianxiren(String lianxiren) {
        this.lianxiren = lianxiren;
    }

    public String getChengshi() {
        return chengshi;
    }

    public void setChengshi(String chengshi) {
        this.chengshi = chengshi;
    }

    public String getLu() {
        return lu;
    }

    public void setLu(String lu) {
        this.lu = lu;
    }

    public String getHao() {
        return hao;
    }

    public void setHao(String hao) {
        this.hao = hao;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getChengqu() {
        return chengqu;
    }

    public void setChengqu(String chengqu) {
        this.chengqu = chengqu;
    }

    public double getWei() {
        return wei;
    }

    public void setWei(double wei) {
        this.wei = wei;
    }

    public double getJin() {
        return jin;
    }

    public void setJin(double jin) {
        this.jin = jin;
    }

    public String getTiao1() {
        return tiao1;
    }

    public void setTiao1(String tiao1) {
        this.tiao1 = tiao1;
    }

    public String getTiao2() {
        return tiao2;
    }

    public void setTiao2(String tiao2) {
        this.tiao2 = tiao2;
    }

    public String getSearchkey() {
        return searchkey;
    }

    public void setSearchkey(String searchkey) {
        this.searchkey = searchkey;
    }

    public String getTreeLogo() {
        return treeLogo;
    }

    public void setTreeLogo(String treeLogo) {
        this.treeLogo = treeLogo;
    }

    public String getTreeName() {
        return treeName;
    }

    public void setTreeName(String treeName) {
        this.treeName = treeName;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public String getBankOpen() {
        return bankOpen;
    }

    public void setBankOpen(String bankOpen) {
        this.bankOpen = bankOpen;
    }

    public String getBankUser() {
        return bankUser;
    }

    public void setBankUser(String bankUser) {
        this.bankUser = bankUser;
    }

    public String getBuyPhoto() {
        return buyPhoto;
    }

    public void setBuyPhoto(String buyPhoto) {
        this.buyPhoto = buyPhoto;
    }

    public String getHotline() {
        return hotline;
    }

    public void setHotline(String hotline) {
        this.hotline = hotline;
    }

    public String getPlanAccount() {
        return planAccount;
    }

    public void setPlanAccount(String planAccount) {
        this.planAccount = planAccount;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHome_intro() {
        return home_intro;
    }

    public void setHome_intro(String home_intro) {
        this.home_intro = home_intro;
    }

    public String getHome_img() {
        return home_img;
    }

    public void setHome_img(String home_img) {
        this.home_img = home_img;
    }

    public String getInfoIdx() {
        return infoIdx;
    }

    public void setInfoIdx(String infoIdx) {
        this.infoIdx = infoIdx;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getRizen() {
        return rizen;
    }

    public void setRizen(String rizen) {
        this.rizen = rizen;
    }

    /**
     * Returns null if it is called before onCreate has run.
     */
    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Replaces the loader created in onCreate for every later caller of getImageLoader().
     */
    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getZixun_id() {
        return zixun_id;
    }

    public void setZixun_id(String zixun_id) {
        this.zixun_id = zixun_id;
    }

    public String getShouxu() {
        return shouxu;
    }

    public void setShouxu(String shouxu) {
        this.shouxu = shouxu;
    }

    public String getYhk_name() {
        return yhk_name;
    }

    public void setYhk_name(String yhk_name) {
        this.yhk_name = yhk_name;
    }

    /**
     * Because of the field initializer, this returns "" rather than null until a value is set. The
     * same holds for jilu_account, jilu_subBank and yhk_name.
     */
    public String getJilu_bank() {
        return jilu_bank;
    }

    public void setJilu_bank(String jilu_bank) {
        this.jilu_bank = jilu_bank;
    }

    public String getJilu_account() {
        return jilu_account;
    }

    public void setJilu_account(String jilu_account) {
        this.jilu_account = jilu_account;
    }

    public String getJilu_subBank() {
        return jilu_subBank;
    }

    public void setJilu_subBank(String jilu_subBank) {
        this.jilu_subBank = jilu_subBank;
    }

    public String getDangqian() {
        return dangqian;
    }

    public void setDangqian(String dangqian) {
        this.dangqian = dangqian;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getChange_id() {
        return change_id;
    }

    public void setChange_id(String change_id) {
        this.change_id = change_id;
    }

    public String getZhifubao() {
        return zhifubao;
    }

    public void setZhifubao(String zhifubao) {
        this.zhifubao = zhifubao;
    }

    public String getYhcard() {
        return yhcard;
    }

    public void setYhcard(String yhcard) {
        this.yhcard = yhcard;
    }

    public String getOrderPwd() {
        return orderPwd;
    }

    public void setOrderPwd(String orderPwd) {
        this.orderPwd = orderPwd;
    }

    public String getHuanbao() {
        return huanbao;
    }

    public void setHuanbao(String huanbao) {
        this.huanbao = huanbao;
    }

    public String getTotal_rmb() {
        return total_rmb;
    }

    public void setTotal_rmb(String total_rmb) {
        this.total_rmb = total_rmb;
    }

    public String getZfb() {
        return zfb;
    }

    public void setZfb(String zfb) {
        this.zfb = zfb;
    }

    public String getDongjie_mxg() {
        return dongjie_mxg;
    }

    public void setDongjie_mxg(String dongjie_mxg) {
        this.dongjie_mxg = dongjie_mxg;
    }

    public String getDongjie_rmb() {
        return dongjie_rmb;
    }

    public void setDongjie_rmb(String dongjie_rmb) {
        this.dongjie_rmb = dongjie_rmb;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMxg() {
        return mxg;
    }

    public void setMxg(String mxg) {
        this.mxg = mxg;
    }

    public String getRmb() {
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberIdx() {
        return memberIdx;
    }

    public void setMemberIdx(String memberIdx) {
        this.memberIdx = memberIdx;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void onCreate() {
        // The superclass onCreate runs first, before any of this class's own setup.
        super.onCreate();
        // The handler is created first, so getMainHandle() is non-null for all code that runs
        // after onCreate. The Handler(Callback) constructor binds it to the looper of the calling
        // thread, so its callback runs on that thread.
        setHandlerMessage();
        // The loader is created here with a null argument. It is then shared by everything that
        // calls getImageLoader().
        imageLoader = new ImageLoader(null);
        ActivityManager com = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // getLargeMemoryClass() reports the heap limit in megabytes for a large-heap process. The
        // value is only written to the log and is not used anywhere else.
        int largeMemoryClass = com.getLargeMemoryClass();// 得到程序最大可用内存
        Log.d("memoryinfo", "memoryClass=" + largeMemoryClass);
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    /**
     * Null until onCreate calls setHandlerMessage().
     */
    private Handler MainHandle;

    /**
     * Installs the callback that processes messages posted to MainHandle, by message code. Because
     * the handler is built inside onCreate, every message is handled on the thread that ran
     * onCreate.
     */
    private void setHandlerMessage() {
        MainHandle = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // Only codes 16 and 18 are handled. Messages with any other code reach no case and
                // are ignored.
                switch (msg.what) {
                    case 18:
                        Zixun_Bean mZixun_Bean = null;
                        if (null != mAlertDialog && !mAlertDialog.isShowing()) {
                            mZixun_Bean = (Zixun_Bean) msg.obj;
                        }
                        break;
                    case 16:
                        // arg1 must hold a RequestResult ordinal, so a sender writes
                        // result.ordinal() and this line turns it back into the constant. For
                        // example, arg1 = 0 gives values()[0]. A negative or too-large arg1 throws
                        // ArrayIndexOutOfBoundsException on the handler's thread.
                        BaseRequest.RequestResult mResult = BaseRequest.RequestResult.values()[msg.arg1];
                        // obj may be null, which is checked at 1206. If it holds any type other
                        // than RequestThread, this cast throws ClassCastException.
                        RequestThread mThreaad = (RequestThread) msg.obj;
                        // With no network, the app opens Duanwang instead of showing the failure
                        // dialog. The failure branch below is then skipped.
                        if (mResult.equals(BaseRequest.RequestResult.RESULT_NO_NET)) {
                            Intent intent = new Intent(ClientApp.this,
                                    Duanwang.class);

                            // This context is the Application, not an Activity, and the platform
                            // rejects starting an activity from a non-activity context unless
                            // FLAG_ACTIVITY_NEW_TASK is set.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                        } else {
                            // Only RESULT_FAIL leads to the dialog. Any other result that is not
                            // RESULT_NO_NET skips straight to the thread callback.
                            if (mResult.equals(BaseRequest.RequestResult.RESULT_FAIL)) {
                                // A dialog whose owner activity is finishing is dropped, because
                                // showing it would attach a window to an activity that is going
                                // away. After this, no failure dialog appears until setActivity()
                                // runs again.
                                if (null != mAlertDialog && null != mAlertDialog.getOwnerActivity()
                                        && mAlertDialog.getOwnerActivity().isFinishing()) {
                                    mAlertDialog = null;
                                }
                                // The isShowing() check keeps a second failure from calling show()
                                // again while the dialog is already visible. If there is no
                                // dialog, the failure is only passed on to the thread.
                                if (null != mAlertDialog
                                        && !mAlertDialog.isShowing()) {
                                    // The message is set here rather than in showAlertDialog(),
                                    // because the builder never gives the dialog a message.
                                    mAlertDialog
                                            .setMessage(getString(R.string.failed));
                                    mAlertDialog.show();
                                }

                            }
                        }
                        // The RequestThread is notified for every result, including no network and
                        // failure, and only after the UI reaction above. A message whose obj is
                        // null skips this step.
                        if (null != mThreaad) {
                            mThreaad.hanlderResult(mResult);
                        }
                        break;
                }
                // Returning false lets Handler fall back to its own handleMessage. A plain Handler
                // does nothing there, so that fallback has no effect.
                return false;
            }
        });
    }

    /**
     * Senders post result messages through this handler. It returns null before onCreate has run.
     */
    public Handler getMainHandle() {
        return MainHandle;
    }

    /**
     * Builds the dialog but does not show it; the handler shows it later on failure. Each call
     * replaces any earlier dialog, so only the most recent activity's dialog is used.
     */
    private void showAlertDialog(Activity mActivity) {
        android.app.AlertDialog.Builder mBuilder = new android.app.AlertDialog.Builder(
                mActivity);
        // The builder sets only a title and one positive button, with no message and no negative
        // button.
        mBuilder.setTitle(R.string.prompt);
        // Tapping the positive button shows a short toast using the activity as context.
        // AlertDialog buttons also close the dialog by default.
        mBuilder.setPositiveButton(mActivity.getString(R.string.action_settings), new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(mActivity, "网络中断", Toast.LENGTH_SHORT)
                        .show();
            }
        });
        mAlertDialog = mBuilder.create();
        // The owner activity recorded here is what the handler checks with getOwnerActivity() to
        // drop a dialog whose activity is finishing.
        mAlertDialog.setOwnerActivity(mActivity);
    }

    /**
     * Call this from each activity that should show the failure dialog. The last caller wins,
     * because the dialog is rebuilt for that activity every time.
     */
    public void setActivity(Activity mActivity) {
        showAlertDialog(mActivity);
    }

}
