/*
 * Central holder of constants and shared settings: one action string, two keys, full service
 * addresses, relative request paths and a few session values. All of them are static, so any class
 * reads them without an instance. Only the first three fields are final; every other field can be
 * reassigned at runtime, and that change is then seen by every reader in the process. Full
 * addresses carry their own scheme and host, while the relative paths need a base put in front of
 * them before use.
 */
package com.zenvavo.shijianlin.Appdata;

public class AppConfig {
    /**
     * Being static final and set from literals, these three are compile-time constants that get
     * inlined into the classes using them, so changing a value means recompiling those classes
     * too.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.apple.shijianlin.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    /**
     * The addresses from here down to URL_birthday include a scheme and host, unlike the relative
     * paths further down.
     */
    public static String LIVE_Host = "http://live.stream-partner.example/";//直播
    public static String TestHost = "https://mpadmin.orchard-app.example/";
    public static String URL_tupian =  " https://mpapi.orchard-app.example/api/v1/photos";

    public static String SDKHost = "https://mpapi.orchard-app.example/";
    public static String URL_zixun= " https://mpapi.orchard-app.example/api/v1/news/list";
    public static String URL_Shouchang= " https://mpapi.orchard-app.example/api/v1/news/collect";
    public static String URL_dingdan = " https://mpapi.orchard-app.example/api/v2/orderlist";
    public static String URL_dingdan_v = " https://mpapi.orchard-app.example/api/v3/fruitorderlist";
    public static String URL_ruzhurenliebiao = " https://mpapi.orchard-app.example/api/v2/contactlist";
    public static String URL_shoucangliebiao = " https://mpapi.orchard-app.example/api/v2/addresslist";
    public static String URL_ruzhurenshanchu = " https://mpapi.orchard-app.example/api/v2/contactdel";
    public static String URL_shoucangshanchu = " https://mpapi.orchard-app.example/api/v2/addressdel";
    public static String URL_ruzhurenxiugai=" https://mpapi.orchard-app.example/api/v2/contactup";
    public static String URL_pingjia=" https://mpapi.orchard-app.example/api/v2/evaluateadd";
    public static String URL_zhifujieguo=" https://mpapi.orchard-app.example/api/v2/orderbuydetail";
    public static String URL_shijianjian=" https://mpapi.orchard-app.example/api/v2/room/count";
    public static String URL_quxiaodingdan=" https://mpapi.orchard-app.example/api/v2/refund";
    public static String URL_bufuqianquxiao=" https://mpapi.orchard-app.example/api/v2/ordercancel";
    public static String URL_shoucanggenx=" https://mpapi.orchard-app.example/api/v2/addressup";
    public static String URL_xiadan=" https://mpapi.orchard-app.example/api/v2/unifiedOrder";
    public static String URL_ruzhurentianjia=" https://mpapi.orchard-app.example/api/v2/contactadd";
    /**
     * Unlike the entries around it, this one points at the admin host rather than the api host,
     * under a ydh_api path.
     */
    public static String URL_geren = "https://mpadmin.orchard-app.example/ydh_api/UpdateInfo";
    public static String URL_shoucangtianjia=" https://mpapi.orchard-app.example/api/v2/addressadd";
    public static String URL_pingjia_list=" https://mpapi.orchard-app.example/api/v2/evaluate";
    public static String URL_lvyouxiangqing=" https://mpapi.orchard-app.example/api/v2/orderdetail";
    public static String URL_shijian=" https://mpapi.orchard-app.example/api/v2/orderremainingtime";
    public static String URL_uploadfiles=" https://mpapi.orchard-app.example/api/v2/upload";
    /**
     * Uses plain http and a different host, where the neighbouring addresses use https.
     */
    public static String URL_birthday = "http://api.orchard-app.example/ydh_api/updateBirthday";

    /**
     * From here most entries are relative paths with no scheme or host. Those ending in a slash
     * take a further segment appended, and URL_buy_shuiguo is URL_buy with the segment 1 already
     * added.
     */
    public static String URL_buy = "v2/smxh_api/BuyMDC/";    //买入
    public static String URL_xiadanzhifu = "api/v3/orderpay";    //下单支付
    public static String URL_buy_shuiguo = "v2/smxh_api/BuyMDC/1";    //水果买入
    public static String URL_sell = "smxh_api/SellMDC";    //卖出
    public static String URL_chedan = "smxh_api/CancelTrade";    //撤单
    public static String URL_TBC = "v2/smxh_api/TransferTBCNone";    //TBC转让
    public static String URL_nicheng = "smxh_api/UpdateMemberSimpleInfo";    //修改昵称
    public static String URL_changepassword = "smxh_api/EditOrderPWD";    //修改二级密码
    public static String URL_oldpassword = "smxh_api/CheckOrderPWD";
    public static String URL_wtgl = "smxh_api/GetTradeRecentLog/";    //未撤单记录
    public static String URL_jyjl = "smxh_api/GetTradeSuccessLog/";    //交易记录
    /**
     * Same path as URL_chedan plus a trailing slash, so an appended value becomes its own segment
     * here but runs into the last segment there; appending 7 gives CancelTrade/7 versus
     * CancelTrade7.
     */
    public static String URL_aa = "smxh_api/CancelTrade/";    //撤单
    public static String URL_zzjl_in = "ydh_api/getTransLog/";
    public static String URL_daishou_mairu = "ydh_api/GetBuyList/1";    //代售未成记录
    public static String URL_daishou_maichu = "ydh_api/GetSellList/1";    //代售未成记录
    public static String URL_zhuce = "ydh_api/AppRegist/";
    public static String URL_hbgxd = "ydh_api/doHuanbaoCostLog/1/";
    public static String URL_zfb = "smxh_api/UpdatezfbNameInfo";    //跟新支付宝
    public static String URL_zichan = "smxh_api/GetMyMoneyInfo";    //资产总览
    public static String URL_maichu = "v1/ydh_api/GetSuccessList5/1";
    /**
     * Unlike its neighbours this is a full address, so putting a base in front of it would produce
     * a broken address.
     */
    public static String URL_quxiaodingdan2 = " https://mpapi.orchard-app.example/api/v3/orderconfirm";
    public static String URL_gong = "ydh_api/GetRecommendBuyCost/1";
    public static String URL_getVersion = "ydh_api/getVersion"; //版本升级
    public static String URL_ca = "smxh_api/ChargeFromCard"; //充值
    public static String URL_zuijinchenjiao = "ydh_api/GetSuccessList/1"; //最近成功交易记录
    public static String URL_yinhagnka_list = "smxh_api/RegisterPersonBank/0/"; //添加银行卡信息
    public static String URL_yinhagnkalist = "smxh_api/GetPersonBank";
    public static String URL_user = "smxh_api/ShowUser"; //获取个人信息
    public static String URL_shanchu = "smxh_api/RemovePersonBank/";
    /**
     * URL_shouchangshanchu further down holds the identical address; they are independent fields,
     * so reassigning one leaves the other pointing where it was.
     */
    public static String URL_shoucangshan = " https://mpapi.orchard-app.example/api/v1/news/collectdel";
    public static String URL_zfbtx = "smxh_api/WithdrawRMB/";
    public static String URL_txjl = "smxh_api/GetWithdrawLog/";
    public static String URL_txjl_chexiao = "smxh_api/CancelWithdraw/";
    public static String URL_dinggou = " https://mpapi.orchard-app.example/api/v1/tourism/orderadd";
    /**
     * Starts empty and is not final, so whichever code assigns it changes it for every reader,
     * with no synchronisation around the write.
     */
    public static String memberIdx = "";
    public static String URL_lvyou = " https://mpapi.orchard-app.example/api/v1/tourism/list";
    public static String URL_to = " https://mpapi.orchard-app.example/api/v1/tourism/details";
    public static String URL_zhaunchu = "smxh_api/TransferTBCNone/";
    public static String URL_zhuanru = "smxh_api/GetMyWalletInfo/";
    public static String URL_zixun_list = " https://mpapi.orchard-app.example/api/v1/news/details";
    public static String URL_shoucang = " https://mpapi.orchard-app.example/api/v1/news/collectadd";
    public static String URL_shouchangshanchu = " https://mpapi.orchard-app.example/api/v1/news/collectdel";
    /**
     * Same path as URL_gong; the two are separate fields, so both need changing if the endpoint
     * moves.
     */
    public static String URL_xiane = "ydh_api/GetRecommendBuyCost/1";
    public static String URL_kucun = "v1/ydh_api/getInventory/";

    /**
     * platform starts as weixin while open_id, token and nickname start empty; all four are
     * mutable statics shared by the whole process, so a written value stays until it is
     * overwritten or the process ends.
     */
    public static String platform = "weixin";
    public static String open_id = "";
    public static String token = "";
    public static String nickname = "";
    public static String URL_house = " https://mpapi.orchard-app.example/api/v2/house";
    public static String URL_xin1 = " https://mpapi.orchard-app.example/api/v1/info/get";
    public static String findByPhone = "ydh_api/findByPhone/";
    public static String UpdateAppPwd = "ydh_api/UpdateAppPwd/";
    public static String AppLogin = "ydh_api/AppLogin/";
    public static String URL_zhuceduanxin = "https://mpadmin.orchard-app.example/smxh_api/GetAppPhoneCode/";
    public static String URL_XIADAN_ZX = " https://mpapi.orchard-app.example/api/v3/fruitOrder";
    /**
     * Same address as URL_zhuceduanxin, kept as a separate field.
     */
    public static String URL_wangji  = "https://mpadmin.orchard-app.example/smxh_api/GetAppPhoneCode/";
    public static String AppFirstLogin="ydh_api/AppFirstLogin/";
    /**
     * Uses plain http and ends with a slash, so an appended name becomes the last path segment.
     */
    public static String MIAN_URL = "http://web.orchard-app.example/?s=/addon/TimeMoney/TimeMoney/";
    /**
     * Mutable flag starting false; nothing in this class updates it, so its value depends entirely
     * on whichever code writes it.
     */
    public static  boolean isForeground = false;

    /**
     * Full https address on the admin host ending in a slash, ready for a further segment to be
     * appended.
     */
    public static String JS_URL= "https://mpadmin.orchard-app.example/freemarket_api/consignment/";


}
