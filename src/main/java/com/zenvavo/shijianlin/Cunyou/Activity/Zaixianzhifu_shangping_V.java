package com.zenvavo.shijianlin.Cunyou.Activity;

/**
 * 在线支付（预定信息）: the booking list (Yudingxingxi) pays its order like a stay order: the
 * "ordernum" and "money" extras, Alipay / WeChat through Ping++ or the balance with the trade
 * password, then the stay orders list.
 */
public class Zaixianzhifu_shangping_V extends Zaixianzhifu2 {
}
