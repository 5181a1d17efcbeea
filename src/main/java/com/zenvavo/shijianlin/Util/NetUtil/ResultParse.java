/*
 * Turns a result code string from a server operation into the Chinese message shown to the user,
 * with one static method per kind of operation. Each method compares the code by exact string
 * equality against a fixed list and returns a default text when nothing matches. The methods share
 * no state and can be called in any order. Codes carry different meanings per method, so the
 * method must match the operation that produced the code.
 */
package com.zenvavo.shijianlin.Util.NetUtil;

public class ResultParse {
    /**
     * Code "0" means success; "-1" to "-4" and "-100" each have their own failure text; any other
     * code gives the system-error text. The check is exact, so "00" or " 0" fall to the default,
     * and a null code throws NullPointerException because equals is called on it.
     */
    public static String buy(String code){
        if(code.equals("0")){
            return "购买成功";
        }else if(code.equals("-1")){
           return "权限不足";
        }else if(code.equals("-2")){
          return "交易失败（手机号没绑定）！";
        }else if(code.equals("-3")){
            return "交易失败（支付密码错误）！";
        }else if(code.equals("-4")){
            return "交易失败（人民币不足）！";
        }else if(code.equals("-100")){
            return "未知错误";
        }else {
            return "系统错误";
        }
    }
    /**
     * Gives the same message as buy for every code, so editing one mapping does not change the
     * other.
     */
    public static String buy_shuiguo(String code){
        if(code.equals("0")){
            return "购买成功";
        }else if(code.equals("-1")){
            return "权限不足";
        }else if(code.equals("-2")){
            return "交易失败（手机号没绑定）！";
        }else if(code.equals("-3")){
            return "交易失败（支付密码错误）！";
        }else if(code.equals("-4")){
            return "交易失败（人民币不足）！";
        }else if(code.equals("-100")){
            return "未知错误";
        }else {
            return "系统错误";
        }
    }

    /**
     * Same structure as buy, except that "0" and "-4" return their own texts.
     */
    public static String jishou(String code){
        if(code.equals("0")){
            return "寄售成功";
        }else if(code.equals("-1")){
            return "权限不足";
        }else if(code.equals("-2")){
            return "交易失败（手机号没绑定）！";
        }else if(code.equals("-3")){
            return "交易失败（支付密码错误）！";
        }else if(code.equals("-4")){
            return "交易失败（时间树不足）！";
        }else if(code.equals("-100")){
            return "未知错误";
        }else {
            return "系统错误";
        }
    }
    /**
     * Codes "-1" to "-12" give the same texts as zhuanchu; only the "0" text and the default
     * differ. Branch order does not matter, because each code can match only one branch.
     */
    public static String zengsong(String code){
        if(code.equals("0")){
            return "赠送成功";
        }else if(code.equals("-6")){
            return "操作失败！原因可能是您在同一台手机上使用或登录过多个用户ID。";
        }else if(code.equals("-7")){
            return "对方还没绑定手机";
        }else if(code.equals("-8")){
            return "该钱包地址或汇账号不存在";
        }else if(code.equals("-9")){
            return "今天转账次数已用完";
        }else if(code.equals("-10")){
            return "今天可转出量不足";
        }else if(code.equals("-11")){
            return "今天您已经发送给这位用户，明天再来吧。";
        }else if(code.equals("-12")){
            return "您需要完善个人全部资料才能进行此操作！";
        }else if(code.equals("-1")){
            return "转出失败！";
        }else if(code.equals("-2")){
            return "您还没绑定手机号！";
        }else if(code.equals("-3")){
            return "验证码错误";
        }else if(code.equals("-4")){
            return "支付密码错误(注:默认为登录密码)";
        }else if(code.equals("-5")){
            return "您的时间树不够";
        }else {
            return "系统错误";
        }
    }
    /**
     * Unlike buy, an unlisted code returns a general transaction-failed text rather than the
     * system-error text.
     */
    public static String sell(String code){
        if(code.equals("0")){
            return "下单成功，您可以在委托管理中查看成交情况";
        }else if(code.equals("-1")){
            return "权限不足";
        }else if(code.equals("-2")){
            return "交易失败（手机号没绑定）！";
        }else if(code.equals("-3")){
            return "交易失败（支付密码错误）！";
        }else if(code.equals("-4")){
            return "钱包里的时间数不足！";
        }else if(code.equals("-100")){
            return "未知错误";
        }else {
            return "交易失败";
        }
    }
    /**
     * Only "0" and "-1" are recognised; any other code, "-100" included, gives the unknown-error
     * text.
     */
    public static String nichen(String code){
        if(code.equals("0")){
            return "修改成功";
        }else if(code.equals("-1")){
            return "修改失败";
        }else {
            return "未知错误";
        }
    }
    /**
     * The "-7" and "-8" texts contain fixed daily limits, so a change to those limits means
     * editing these strings.
     */
    public static String zfb_ti(String code){
        if(code.equals("0")){
            return "操作成功";
        }else if(code.equals("-1")){
            return "操作失败";
        }else if(code.equals("-2")){
            return "支付密码错误(注:默认为登录密码)！";
        }else if(code.equals("-3")){
            return "您的人民币不够！";
        }else if(code.equals("-4")){
            return "请检查您的个人资料是否已全部完善或完全属实！";
        }else if(code.equals("-5")){
            return "您当前的环保贡献度不足";
        }else if(code.equals("-6")){
            return "您的快速提现额不够！";
        }else if(code.equals("-7")){
            return "您超出了当天提现10万额度！";
        }else if(code.equals("-8")){
            return "您超出了当天提现3次！";
        }else {
            return "操作失误";
        }
    }
    /**
     * Any code outside "0" to "-12", "-100" included, gives the unknown-error text.
     */
    public static String zhuanchu(String code){
        if(code.equals("0")){
            return "转出成功";
        }else if(code.equals("-1")){
            return "转出失败！";
        }else if(code.equals("-2")){
            return "您还没绑定手机号！";
        }else if(code.equals("-3")){
            return "验证码错误";
        }else if(code.equals("-4")){
            return "支付密码错误(注:默认为登录密码)";
        }else if(code.equals("-5")){
            return "您的时间树不够";
        }else if(code.equals("-6")){
            return "操作失败！原因可能是您在同一台手机上使用或登录过多个用户ID。";
        }else if(code.equals("-7")){
            return "对方还没绑定手机";
        }else if(code.equals("-8")){
            return "该钱包地址或汇账号不存在";
        }else if(code.equals("-9")){
            return "今天转账次数已用完";
        }else if(code.equals("-10")){
            return "今天可转出量不足";
        }else if(code.equals("-11")){
            return "今天您已经发送给这位用户，明天再来吧。";
        }else if(code.equals("-12")){
            return "您需要完善个人全部资料才能进行此操作！";
        }else {
            return "未知错误";
        }
    }
}
