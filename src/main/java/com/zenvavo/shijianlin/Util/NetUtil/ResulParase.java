/*
 * Turns the app's JSON reply strings into bean objects and lists of beans, one static method per
 * kind of reply. Each parser parses the text with org.json, takes one array or object by a fixed
 * key, copies chosen fields into fresh beans, and returns them. The parsers share no state and can
 * be called in any order; the only instance field is a listener reference with its setter. Most
 * parsers catch only JSONException: they print the stack trace and return whatever was built
 * before the failure, so a list may come back empty or cut short. Number-format, cast and
 * substring failures are not caught by most parsers and reach the caller. BaseParse is a separate
 * yes/no check on a reply's result code.
 */
package com.zenvavo.shijianlin.Util.NetUtil;

import com.zenvavo.shijianlin.Bean.BuyBean;
import com.zenvavo.shijianlin.Bean.FriendBean;
import com.zenvavo.shijianlin.Bean.FujinBean;
import com.zenvavo.shijianlin.Bean.GuanLiWeiTuoBean;
import com.zenvavo.shijianlin.Bean.Home_bean_new;
import com.zenvavo.shijianlin.Bean.Liebiaomoshi_V1_Bean;
import com.zenvavo.shijianlin.Bean.LvyouBean;
import com.zenvavo.shijianlin.Bean.Mine_Bean;
import com.zenvavo.shijianlin.Bean.SellBean;
import com.zenvavo.shijianlin.Bean.ShareBean;
import com.zenvavo.shijianlin.Bean.TreeInfoBean_ZX;
import com.zenvavo.shijianlin.Bean.Tupian_Bean;
import com.zenvavo.shijianlin.Bean.Zengsongxuanze_Bean;
import com.zenvavo.shijianlin.Bean.Zichanlishi_Bean;
import com.zenvavo.shijianlin.Bean.Zixun_Bean;
import com.zenvavo.shijianlin.Bean.Zixun_list_Bean;
import com.zenvavo.shijianlin.Bean.ZubiaoBean;
import com.zenvavo.shijianlin.Cunyou.Bean.JiShouBean;
import com.zenvavo.shijianlin.Cunyou.Bean.LianxirenBean;
import com.zenvavo.shijianlin.Cunyou.Bean.PinlunBean;
import com.zenvavo.shijianlin.Cunyou.Bean.WdcyddBean;
import com.zenvavo.shijianlin.Cunyou.Bean.Xiaoxi_Bean;
import com.zenvavo.shijianlin.Cunyou.Bean.YudingxingxiBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于对返回的json数据进行解析
 */
public class ResulParase {
    /**
     * Holds one callback per ResulParase instance; setOnResultLisenr replaces it, and passing null
     * clears it.
     */
    private OnResultLisenr onResultLisenr;

    public ResulParase() {
    }

    /**
     * Returns true only when the top-level result value, turned into text with toString, is
     * exactly 0. A JSON number 0 and the string "0" both pass. Example: {"result":0} gives true,
     * and {"result":2} gives false. Any other value, a missing result key or text that is not a
     * JSON object also gives false.
     */
    public static boolean BaseParse(String result) {
        boolean hah;
        try {
            JSONObject jsonObjs = new JSONObject(result);
            String result1 = jsonObjs.get("result").toString();
            if (result1.equals("0")) {
                hah = true;
            } else {
                hah = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure or a missing result key ends up here and counts as failure, so this
            // method never throws JSONException to its caller.
            hah = false;
        }
        return hah;

    }


    /**
     * Reads title, context, createtime and refname from the nested data object. All four reads
     * happen before any field is assigned. If any key is missing, the exception skips every
     * assignment, and the bean keeps its initial field values instead of a partial mix.
     */
    public static Zixun_list_Bean Zixun_list(String result) {

        Zixun_list_Bean bean = new Zixun_list_Bean();
        try {
            JSONObject jsonObjs = new JSONObject(result);
            JSONObject jsonObjs2 = jsonObjs.getJSONObject("data");

            String tit = jsonObjs2.getString("title");
            String con = jsonObjs2.getString("context");
            String cre = jsonObjs2.getString("createtime");
            String ref = jsonObjs2.getString("refname");

            bean.title = tit;
            bean.refname = ref;
            bean.createtime = cre;
            bean.context = con;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bean;

    }

    public void setOnResultLisenr(OnResultLisenr onResultLisenr) {
        this.onResultLisenr = onResultLisenr;
    }

    /**
     * Callback type with one method that takes a raw result string; an instance is attached
     * through setOnResultLisenr.
     */
    public interface OnResultLisenr {
        void onResultBack(String result);
    }

    /**
     * Reads orderPass, buyCost and buyAmount from the top level of the reply, not from a nested
     * data object. The three reads come before the assignments, so one missing key leaves all
     * three fields unset.
     */
    public static BuyBean buy(String result) {

        BuyBean bean = new BuyBean();
        try {
            JSONObject jsonObjs = new JSONObject(result);

            String password = jsonObjs.getString("orderPass");
            String cost = jsonObjs.getString("buyCost");
            String money = jsonObjs.getString("buyAmount");
            bean.orderPass = password;
            bean.buyCost = cost;
            bean.buyAmount = money;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bean;

    }

    /**
     * Takes only memberName from inside app_user_info and ignores every other key there. If either
     * the object or the key is missing, memberName stays unset on the returned bean.
     */
    public static Mine_Bean mine(String result) {

        Mine_Bean bean = new Mine_Bean();
        try {
            JSONObject jsonObjs = new JSONObject(result);
            JSONObject jsonObjs2 = jsonObjs.getJSONObject("app_user_info");
            String mem = jsonObjs2.getString("memberName");

            bean.memberName = mem;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bean;

    }

    /**
     * Mirror of buy for the sell side: orderPass, sellCost and sellAmount at the top level. All
     * reads come before the assignments, so a missing key leaves every field unset.
     */
    public static SellBean sell(String result) {

        SellBean bean = new SellBean();
        try {
            JSONObject jsonObjs = new JSONObject(result);

            String password = jsonObjs.getString("orderPass");
            String cost = jsonObjs.getString("sellCost");
            String money = jsonObjs.getString("sellAmount");
            bean.orderPass = password;
            bean.sellCost = cost;
            bean.sellAmount = money;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bean;

    }


    /**
     * 委托管理
     */
    public static ArrayList<GuanLiWeiTuoBean> aaa(String result) {
        // Each element of the top-level result array becomes one bean. The mapping is: finishTime
        // to Entrust_Time, cost to Money, tradeType to TradeType, status to State, amount to
        // Rest_numer, successAmount to Ok_number, totalAmount to Number and tradeIdx to Id. All
        // eight keys are read with getString, so an element missing any of them ends the loop, and
        // only earlier elements are returned.
        ArrayList<GuanLiWeiTuoBean> Wtgl_Beans = new ArrayList<>();
        try {
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("result");
            JSONObject jsonObj1 = new JSONObject(result);

            for (int i = 0; i < jsonObjs.length(); i++) {
                // The cast expects every array element to be a JSON object. Any other element
                // throws ClassCastException, which the JSONException handler does not catch, so it
                // reaches the caller. Most list parsers below use the same cast.
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                String time = jsonObj.getString("finishTime");
                String money = jsonObj.getString("cost");
                String outorin = jsonObj.getString("tradeType");
                String zt = jsonObj.getString("status");
                String yunum = jsonObj.getString("amount");
                String passnum = jsonObj.getString("successAmount");
                String zongnum = jsonObj.getString("totalAmount");
                String id = jsonObj.getString("tradeIdx");

                GuanLiWeiTuoBean bean = new GuanLiWeiTuoBean();
                bean.setEntrust_Time(time);
                bean.setMoney(money);
                bean.setState(zt);
                bean.setTradeType(outorin);
                bean.setRest_numer(yunum);
                bean.setOk_number(passnum);

                bean.setNumber(zongnum);
                bean.setId(id);

                // A bean is appended only after all its reads succeed, so the list never holds a
                // half-filled entry from the element that failed.
                Wtgl_Beans.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Wtgl_Beans;

    }

    /**
     * 交易记录
     */
    public static ArrayList<GuanLiWeiTuoBean> jyjl_resulparase(String result) {
        // Reads the same result array as aaa but maps it differently. amount goes into Number
        // here, while aaa puts totalAmount there; totalAmount instead fills Zongmoney. status and
        // successAmount are not read, so elements do not need to carry them.
        ArrayList<GuanLiWeiTuoBean> jyjl_Beans = new ArrayList<GuanLiWeiTuoBean>();
        try {
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("result");
            JSONObject jsonObj1 = new JSONObject(result);

            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                String time = jsonObj.getString("finishTime");
                String money = jsonObj.getString("cost");
                String outorin = jsonObj.getString("tradeType");

                String zongnum = jsonObj.getString("amount");
                String id = jsonObj.getString("tradeIdx");
                String zongmoney = jsonObj.getString("totalAmount");

                GuanLiWeiTuoBean bean = new GuanLiWeiTuoBean();
                bean.setEntrust_Time(time);
                bean.setMoney(money);
                bean.setTradeType(outorin);


                bean.setNumber(zongnum);
                bean.setId(id);

                bean.setZongmoney(zongmoney);

                jyjl_Beans.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jyjl_Beans;

    }

    /**
     * 转增记录
     */
    public static ArrayList<GuanLiWeiTuoBean> zzjl_in(String result) {
        // Reads the receive array. zzjl_out reads send with the same mapping: regTime to
        // Entrust_Time, amount to Ok_number and memberName to Fa_name. The two directions sit
        // under separate keys of the reply.
        ArrayList<GuanLiWeiTuoBean> zzjlin_Beans = new ArrayList<>();
        try {
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("receive");
            JSONObject jsonObj1 = new JSONObject(result);

            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                String time = jsonObj.getString("regTime");
                String keshu = jsonObj.getString("amount");
                String name_in = jsonObj.getString("memberName");

                GuanLiWeiTuoBean bean = new GuanLiWeiTuoBean();
                bean.setEntrust_Time(time);
                bean.setOk_number(keshu);
                bean.setFa_name(name_in);


                zzjlin_Beans.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return zzjlin_Beans;

    }

    /**
     * 列表模式v1
     */
    public static ArrayList<Liebiaomoshi_V1_Bean> Liebiao(String result) {
        // Builds display rows from the data array, and one source element can give zero, one or
        // two rows. Every key but maturity has a default. A row with type2 0 is added when
        // fruit_num is non-zero, and a row with type2 1 when lock_fruit_num is non-zero. Example:
        // fruit_num 5 with lock_fruit_num 2 gives two rows; fruit_num 0 with lock_fruit_num 3
        // gives only the type2 1 row; 0 and 0 give none.
        ArrayList<Liebiaomoshi_V1_Bean> Home_Beans = new ArrayList<>();
        try {
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
            JSONObject jsonObj1 = new JSONObject(result);

            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);

                //定价交易标识
                String freeMarketType = "";
                if (jsonObj.has("free_market_trade_tag")) {
                    freeMarketType = jsonObj.getString("free_market_trade_tag");
                }
                //树种类型ID
                String id = "";
                if (jsonObj.has("treeTypeIdx")) {
                    id = jsonObj.getString("treeTypeIdx");
                }
                String zichan = "";
                if (jsonObj.has("fruit_assets")) {
                    zichan = jsonObj.getString("fruit_assets");
                }
                String shuliang = "";
                if (jsonObj.has("fruit_num")) {
                    shuliang = jsonObj.getString("fruit_num");
                }
                String guanjia = "";
                if (jsonObj.has("housekeeper_nike")) {
                    guanjia = jsonObj.getString("housekeeper_nike");
                }
                String keshouhuo = "";
                if (jsonObj.has("harvested")) {
                    keshouhuo = jsonObj.getString("harvested");
                }
                String zhuangtai = "";
                if (jsonObj.has("fruit_state")) {
                    zhuangtai = jsonObj.getString("fruit_state");
                }
                // maturity is the only key read without a has() check. An element missing it
                // throws JSONException, which stops the whole loop and drops this element and
                // every later one.
                int num = jsonObj.getInt("maturity");
                String market = "";
                if (jsonObj.has("market")) {
                    market = jsonObj.getString("market");
                }
                String lock_fruit_state = "";
                if (jsonObj.has("lock_fruit_state")) {
                    lock_fruit_state = jsonObj.getString("lock_fruit_state");
                } else {
                    lock_fruit_state = "1";
                }

                // Defaults to 0 so that, when the key is absent, the locked-row test further down
                // finds nothing to split off.
                String lock_fruit_num = "0";
                if (jsonObj.has("lock_fruit_num")) {
                    lock_fruit_num = jsonObj.getString("lock_fruit_num");
                } else {
                    lock_fruit_state = "0";
                }
                String lock_market = "0";
                if (jsonObj.has("lock_market")) {
                    lock_market = jsonObj.getString("lock_market");
                }

                //总股数
                String total_count = "0";
                if (jsonObj.has("total_count")) {
                    total_count = jsonObj.getString("total_count");
                }
                String accountIdx = "0";
                if (jsonObj.has("accountIdx")) {
                    accountIdx = jsonObj.getString("accountIdx");
                }
                String tree_small_img = "";
                if (jsonObj.has("tree_small_img")) {
                    tree_small_img = jsonObj.getString("tree_small_img");
                }
                //树当前基准价格
                String avg30_minute_cost = "";
                // The local avg30_minute_cost is filled from the treemoney key and passed to
                // setAvg30_minute_cost. The avg30_minute_cost key itself goes into the local
                // avg30_minute and setAvg30_minute. Keep the two pairs apart when editing either
                // one.
                if (jsonObj.has("treemoney")) {
                    avg30_minute_cost = jsonObj.getString("treemoney");
                }

                String current_buy_cost = "";
                if (jsonObj.has("current_buy_cost")) {
                    current_buy_cost = jsonObj.getString("current_buy_cost");
                }

                String accountTreeTypeIdx = "";
                //树分类Id
                if (jsonObj.has("accountTreeTypeIdx")) {
                    accountTreeTypeIdx = jsonObj.getString("accountTreeTypeIdx");
                }
                //股票分时界面基准价
                String avg30_minute = "";
                if (jsonObj.has("avg30_minute_cost")) {
                    avg30_minute = jsonObj.getString("avg30_minute_cost");
                }
                String type = "";
                if (jsonObj.has("type")) {
                    type = jsonObj.getString("type");
                }

                //状态
                String status = "";
                if (jsonObj.has("status")) {
                    status = jsonObj.getString("status");
                }

                // parseDouble needs numeric text. When fruit_num is absent, shuliang stays empty
                // and parseDouble throws NumberFormatException. That is not a JSONException, so it
                // leaves this method instead of being logged.
                if (Double.parseDouble(shuliang)!=0){
                    Liebiaomoshi_V1_Bean bean = new Liebiaomoshi_V1_Bean();
                    bean.setZichan(zichan);
                    bean.setShuliang(shuliang);
                    bean.setGuanjia(guanjia);
                    bean.setKeshouhuo(keshouhuo);
                    bean.setZhuangtai(zhuangtai);
                    bean.setChengshoudu(num);
                    bean.setShizhi(market);
                    bean.setTotal_count(total_count);
                    bean.setId(id);
                    bean.setLock_fruit_num(lock_fruit_num);
                    bean.setLock_fruit_state(lock_fruit_state);
                    // type2 0 marks the unlocked row and the locked row below uses 1, so two rows
                    // built from one source element can be told apart.
                    bean.setType2("0");
                    bean.setLock_market(lock_market);
                    bean.setAccountIdx(accountIdx);
                    bean.setTree_small_img(tree_small_img);
                    bean.setAvg30_minute_cost(avg30_minute_cost);
                    bean.setCurrent_buy_cost(current_buy_cost);
                    bean.setAccountTreeTypeIdx(accountTreeTypeIdx);
                    bean.setAvg30_minute(avg30_minute);
                    bean.setType(type);
                    bean.setStatus(status);
                    bean.setFreeMarketType(freeMarketType);//定价交易标识
                    Home_Beans.add(bean);
                }
                //锁定数量不为0时，锁定部分单独成一项
                double ii = 0;
                // This parse has its own try, so unreadable lock_fruit_num text only suppresses
                // the locked row instead of ending the whole list; ii then stays 0.
                try {
                    ii = Double.parseDouble(lock_fruit_num.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (ii != 0) {
                    // The locked row is filled from the same parsed values as the unlocked row,
                    // including shuliang and lock_fruit_num; its type2 is 1.
                    Liebiaomoshi_V1_Bean bean = new Liebiaomoshi_V1_Bean();
                    bean.setType2("1");
                    bean.setZichan(zichan);
                    bean.setShuliang(shuliang);
                    bean.setGuanjia(guanjia);
                    bean.setKeshouhuo(keshouhuo);
                    bean.setZhuangtai(zhuangtai);
                    bean.setChengshoudu(num);
                    bean.setShizhi(market);
                    bean.setId(id);
                    bean.setLock_market(lock_market);
                    bean.setLock_fruit_num(lock_fruit_num);
                    bean.setLock_fruit_state(lock_fruit_state);
                    bean.setAccountIdx(accountIdx);
                    bean.setTree_small_img(tree_small_img);
                    bean.setAvg30_minute_cost(avg30_minute_cost);
                    bean.setCurrent_buy_cost(current_buy_cost);

                    bean.setAccountTreeTypeIdx(accountTreeTypeIdx);
                    bean.setType(type);
                    bean.setAvg30_minute(avg30_minute);
                    bean.setStatus(status);
                    bean.setFreeMarketType(freeMarketType);//定价交易标识
                    Home_Beans.add(bean);
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Home_Beans;
    }

    /**
     * 消息
     */
    public static ArrayList<Xiaoxi_Bean> xiaoxi(String result) {
        // Turns each data element into a message bean. title goes to Name, content to Body, and
        // time, type and status are copied as they are; Url is always empty text. Those five keys
        // are required. id alone is optional and defaults to empty text.
        ArrayList<Xiaoxi_Bean> Zixun_Beans = new ArrayList<>();
        try {
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
            JSONObject jsonObj1 = new JSONObject(result);

            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                String title = jsonObj.getString("title");
                String content = jsonObj.getString("content");
                String time = jsonObj.getString("time");
                String id="";
                String type = jsonObj.getString("type");
                String status = jsonObj.getString("status");
                if (jsonObj.has("id")) {
                    id = jsonObj.getString("id");
                }

                Xiaoxi_Bean bean = new Xiaoxi_Bean();
                bean.setName(title);
                bean.setUrl("");
                bean.setTime(time);
                bean.setBody(content);
                bean.setId(id);
                bean.setStatus(status);
                bean.setType(type);

                Zixun_Beans.add(bean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Zixun_Beans;


    }


    /**
     * 资产详情
     */
    public static ArrayList<Tupian_Bean> Zichanxiangqin(String result) {
        // Only imgurl reaches the bean. Still, title, refname, id, zhuangtai and num are all read
        // with throwing getters, so each element must carry all six keys or the loop stops there.
        ArrayList<Tupian_Bean> Home_Beans = new ArrayList<>();
        try {
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
            JSONObject jsonObj1 = new JSONObject(result);

            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                String title = jsonObj.getString("title");
                String refname = jsonObj.getString("refname");
                String imgurl = jsonObj.getString("imgurl");
                String id = jsonObj.getString("id");
                String zhuangtai = jsonObj.getString("zhuangtai");
                int num = jsonObj.getInt("num");

                Tupian_Bean bean = new Tupian_Bean();
                bean.setUrl_img(imgurl);

                Home_Beans.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Home_Beans;
    }

    /**
     * 资产详情_商品照片
     */
    public static ArrayList<Tupian_Bean> shangping(String result) {
        // Same six required keys as Zichanxiangqin; the only difference is that id is also copied
        // into the bean next to the image URL.
        ArrayList<Tupian_Bean> Home_Beans = new ArrayList<>();
        try {
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
            JSONObject jsonObj1 = new JSONObject(result);

            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                String title = jsonObj.getString("title");
                String refname = jsonObj.getString("refname");
                String imgurl = jsonObj.getString("imgurl");
                String id = jsonObj.getString("id");
                String zhuangtai = jsonObj.getString("zhuangtai");
                int num = jsonObj.getInt("num");

                Tupian_Bean bean = new Tupian_Bean();
                bean.setUrl_img(imgurl);
                bean.setId(id);
                Home_Beans.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Home_Beans;
    }

    /**
     * 预定信息
     */
    public static ArrayList<YudingxingxiBean> yudingxingxi(String result) {
        // Reads the same six required keys as the image parsers above. imgurl goes to Url, and id
        // and num are copied as they are. Guanjia and Money are set from fixed values in the code,
        // not from the element.
        ArrayList<YudingxingxiBean> Home_Beans = new ArrayList<>();
        try {
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
            JSONObject jsonObj1 = new JSONObject(result);

            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                String title = jsonObj.getString("title");
                String refname = jsonObj.getString("refname");
                String imgurl = jsonObj.getString("imgurl");
                String id = jsonObj.getString("id");
                String zhuangtai = jsonObj.getString("zhuangtai");
                int num = jsonObj.getInt("num");

                YudingxingxiBean bean = new YudingxingxiBean();
                bean.setUrl(imgurl);
                bean.setId(id);
                bean.setGuanjia("未知");
                bean.setMoney(400);

                bean.setNum(num);

                Home_Beans.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Home_Beans;
    }

    /**
     * 自由市场
     */
    public static ArrayList<Liebiaomoshi_V1_Bean> ziyoushichang(String result) {
        // Reads the trees array rather than data. account_tree_type_name fills Zichan, and mxg
        // fills both Shuliang and Total_count. account_nickname fills Guanjia and harvest_status
        // fills Keshouhuo; Shizhi is always empty text. Every key except maturity is optional and
        // defaults to empty text.
        ArrayList<Liebiaomoshi_V1_Bean> Home_Beans = new ArrayList<>();
        try {
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("trees");
            JSONObject jsonObj1 = new JSONObject(result);

            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                String fruit_assets = "";
                if (jsonObj.has("account_tree_type_name")) {
                    fruit_assets = jsonObj.getString("account_tree_type_name");
                }
                String fruit_num = "";
                if (jsonObj.has("mxg")) {
                    fruit_num = jsonObj.getString("mxg");
                }
                String total_count = "";
               if (jsonObj.has("mxg")) {
                    total_count = jsonObj.getString("mxg");
                }
                //股票分时界面基准价
                String avg30_minute_cost = "";
                if (jsonObj.has("avg30_minute_cost")) {
                    avg30_minute_cost = jsonObj.getString("avg30_minute_cost");
                }

                String accountidx = "";
                if (jsonObj.has("accountIdx")) {
                    accountidx = jsonObj.getString("accountIdx");
                }
                String tree_small_img = "";
                if (jsonObj.has("tree_small_img")) {
                    tree_small_img = jsonObj.getString("tree_small_img");
                }

                String accountTreeTypeIdx = "";
                if (jsonObj.has("accountTreeTypeIdx")) {
                    accountTreeTypeIdx = jsonObj.getString("accountTreeTypeIdx");
                }

                String housekeeper_nike = "";
                // account_nickname is read inside its own try instead of after a has() check. A
                // missing key only prints a stack trace and leaves the nickname empty; the loop
                // goes on.
                try {
                        housekeeper_nike = jsonObj.getString("account_nickname");

                } catch (Exception e) {
                    e.printStackTrace();
                }

                String harvested = "";
                if (jsonObj.has("harvest_status")) {
                    harvested = jsonObj.getString("harvest_status");
                }
                // maturity is required here too; if it is missing, the JSONException ends the loop
                // at this element.
                int num = jsonObj.getInt("maturity");
                String fruit_price = "";
                String id = "";
                if (jsonObj.has("treeTypeIdx")) {
                    id = jsonObj.getString("treeTypeIdx");
                }

                Liebiaomoshi_V1_Bean bean = new Liebiaomoshi_V1_Bean();
                bean.setZichan(fruit_assets);
                bean.setShuliang(fruit_num);
                bean.setGuanjia(housekeeper_nike);

                bean.setKeshouhuo(harvested);
                bean.setChengshoudu(num);
                bean.setShizhi(fruit_price);
                bean.setId(id);
                bean.setTotal_count(total_count);
                bean.setAvg30_minute_cost(avg30_minute_cost);
                bean.setAccountIdx(accountidx);
                bean.setTree_small_img(tree_small_img);
                bean.setAccountTreeTypeIdx(accountTreeTypeIdx);
                Home_Beans.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Home_Beans;
    }

    /**
     * 自由市场,树种类
     */
    public static ArrayList<Liebiaomoshi_V1_Bean> ziyoushichang_item(String result) {
        // Makes one small bean per trees element, holding only type_name in Zichan and treeTypeIdx
        // in Id. Both keys are optional, so a missing key never stops the loop; an absent value
        // shows as empty text.
        ArrayList<Liebiaomoshi_V1_Bean> Home_Beans = new ArrayList<>();
        try {
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("trees");
            JSONObject jsonObj1 = new JSONObject(result);

            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);


                String treeTypeIdx = "";
                if (jsonObj.has("treeTypeIdx")) {
                    treeTypeIdx = jsonObj.getString("treeTypeIdx");
                }


                String type_name = "";
                if (jsonObj.has("type_name")) {
                    type_name = jsonObj.getString("type_name");
                }

                Liebiaomoshi_V1_Bean bean = new Liebiaomoshi_V1_Bean();
                bean.setZichan(type_name);
                bean.setId(treeTypeIdx);

                Home_Beans.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Home_Beans;
    }


    /**
     * 转增记录
     */
    public static ArrayList<GuanLiWeiTuoBean> zzjl_out(String result) {
        // Counterpart of zzjl_in that reads the send array. The bean mapping is the same, so the
        // two lists differ only in the key they come from.
        ArrayList<GuanLiWeiTuoBean> zzjlin_Beans = new ArrayList<>();
        try {
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("send");
            JSONObject jsonObj1 = new JSONObject(result);

            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                String time = jsonObj.getString("regTime");
                String keshu = jsonObj.getString("amount");
                String name_in = jsonObj.getString("memberName");

                GuanLiWeiTuoBean bean = new GuanLiWeiTuoBean();
                bean.setEntrust_Time(time);
                bean.setOk_number(keshu);
                bean.setFa_name(name_in);

                zzjlin_Beans.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return zzjlin_Beans;

    }

    /**
     * 资讯
     */
    public static ArrayList<Zixun_Bean> zixun(String result) {
        // Each data element needs all seven keys. looknum is read with getInt and stored as a
        // number, while commentnum stays text, so the two counts are held in different types.
        ArrayList<Zixun_Bean> Zixun_Beans = new ArrayList<>();
        try {
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
            JSONObject jsonObj1 = new JSONObject(result);

            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                String title = jsonObj.getString("title");
                String refname = jsonObj.getString("refname");
                int looknum = jsonObj.getInt("looknum");
                String imgurl = jsonObj.getString("imgurl");
                String id = jsonObj.getString("id");
                String createtime = jsonObj.getString("createtime");
                String commentnum = jsonObj.getString("commentnum");

                Zixun_Bean bean = new Zixun_Bean();
                bean.setTitle(title);
                bean.setRefname(refname);
                bean.setLooknum(looknum);
                bean.setImgurl(imgurl);
                bean.setId(id);
                bean.setCreatetime(createtime);
                bean.setCommentnum(commentnum);
                Zixun_Beans.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Zixun_Beans;


    }

    /**
     * 支付结果
     */
    public static ArrayList<FriendBean> zhifujieguo(String result) {
        // Maps payment results. ordermoney goes into Id, fruitnum into GetNum, addressame into
        // Name and addressphone into PhoneNum; address is copied as it is. getId on these beans
        // therefore returns the ordermoney value. All five keys are required.
        ArrayList<FriendBean> Zixun_Beans = new ArrayList<>();
        try {
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
            JSONObject jsonObj1 = new JSONObject(result);

            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                String id = jsonObj.getString("ordermoney");
                String address = jsonObj.getString("address");
                String fruitnum = jsonObj.getString("fruitnum");
                String addressame = jsonObj.getString("addressame");
                String addressphone = jsonObj.getString("addressphone");

                FriendBean bean = new FriendBean();
                bean.setId(id);
                bean.setAddress(address);
                bean.setGetNum(fruitnum);
                bean.setName(addressame);
                bean.setPhoneNum(addressphone);
                Zixun_Beans.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Zixun_Beans;


    }


    /*** 最近成交 *****/
    public static ArrayList<GuanLiWeiTuoBean> zuijinchenjiao(String result) {
        // Maps recent trades: finishTime to Entrust_Time, tradeType to TradeType, cost to Money
        // and amount to Ok_number. All four keys are required in every element.
        ArrayList<GuanLiWeiTuoBean> zuijinchenjiao_Beans = new ArrayList<GuanLiWeiTuoBean>();
        try {
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("result");
            JSONObject jsonObj1 = new JSONObject(result);

            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                String time = jsonObj.getString("finishTime");
                String tradeType = jsonObj.getString("tradeType");
                String out_money = jsonObj.getString("cost");
                String number = jsonObj.getString("amount");


                GuanLiWeiTuoBean bean = new GuanLiWeiTuoBean();
                bean.setEntrust_Time(time);
                bean.setTradeType(tradeType);
                bean.setMoney(out_money);
                bean.setOk_number(number);


                zuijinchenjiao_Beans.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return zuijinchenjiao_Beans;

    }

    /*** 获取环保管理费信息 *****/
    public static ArrayList<GuanLiWeiTuoBean> hbgxd(String result) {
        // Here the whole reply is a bare JSON array, not an object wrapping one as in the other
        // list parsers. A reply shaped as an object fails at this first parse, and an empty list
        // is returned. Each element needs CreateTime (capital C), huanbao_cost, id and from_type.
        ArrayList<GuanLiWeiTuoBean> hbgxd_Beans = new ArrayList<GuanLiWeiTuoBean>();
        try {
            JSONArray jsonObjs = new JSONArray(result);
            // The length is read once before the loop. The array does not change inside the loop,
            // so this gives the same count as reading it on each pass.
            int ii = jsonObjs.length();
            JSONObject jsonObj1 = new JSONObject();

            for (int i = 0; i < ii; i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                String time = jsonObj.getString("CreateTime");
                String out_money = jsonObj.getString("huanbao_cost");
                String id = jsonObj.getString("id");
                String from_type = jsonObj.getString("from_type");


                GuanLiWeiTuoBean bean = new GuanLiWeiTuoBean();
                bean.setEntrust_Time(time);
                bean.setMoney(out_money);
                bean.setId(id);
                bean.setFrom_type(from_type);


                hbgxd_Beans.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return hbgxd_Beans;

    }

    /*** 买 *****/
    public static ArrayList<GuanLiWeiTuoBean> mai(String result) {
        // Keeps only price and quantity: cost goes to Money and amount to Ok_number. daishou reads
        // the same two keys but puts amount in Number, so the two lists expose quantity through
        // different getters.
        ArrayList<GuanLiWeiTuoBean> mai_Beans = new ArrayList<GuanLiWeiTuoBean>();
        try {
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("result");
            JSONObject jsonObj1 = new JSONObject(result);

            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                String money = jsonObj.getString("cost");
                String num = jsonObj.getString("amount");


                GuanLiWeiTuoBean bean = new GuanLiWeiTuoBean();
                bean.setMoney(money);
                bean.setOk_number(num);


                mai_Beans.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mai_Beans;

    }

    /*** 获取银行卡列表 *****/
    public static ArrayList<GuanLiWeiTuoBean> yinhangkalist(String result) {
        // Builds bank-card rows from result, with bankIdx becoming Id. All six keys are required,
        // so one incomplete card ends the list at that point.
        ArrayList<GuanLiWeiTuoBean> yinhangkalist_Beans = new ArrayList<GuanLiWeiTuoBean>();
        try {
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("result");
            JSONObject jsonObj1 = new JSONObject(result);

            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                String bankName = jsonObj.getString("bankName");
                String bankSubName = jsonObj.getString("bankSubName");
                String name = jsonObj.getString("name");
                String account = jsonObj.getString("account");
                String city = jsonObj.getString("city");
                String id = jsonObj.getString("bankIdx");

                GuanLiWeiTuoBean bean = new GuanLiWeiTuoBean();
                bean.setBankName(bankName);
                bean.setBankSubName(bankSubName);
                bean.setName(name);
                bean.setAccount(account);
                bean.setCity(city);
                bean.setId(id);


                yinhangkalist_Beans.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return yinhangkalist_Beans;

    }

    /**
     * 旅游
     */
    public static ArrayList<LvyouBean> lvyou(String result) {
        // Copies seven string keys from each data element into the travel bean, keeping the key
        // spellings salemeney and vipsalemeney. A missing key ends the list at that element.
        ArrayList<LvyouBean> lvyou_Beans = new ArrayList<>();
        try {
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
            JSONObject jsonObj1 = new JSONObject(result);

            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                String endtime = jsonObj.getString("endtime");
                String imgurl = jsonObj.getString("imgurl");
                String salecount = jsonObj.getString("salecount");
                String salemeney = jsonObj.getString("salemeney");
                String title = jsonObj.getString("title");
                String tourId = jsonObj.getString("tourId");
                String vipsalemeney = jsonObj.getString("vipsalemeney");

                LvyouBean bean = new LvyouBean();
                bean.setEndtime(endtime);
                bean.setImgurl(imgurl);
                bean.setSalecount(salecount);
                bean.setSalemeney(salemeney);
                bean.setTitle(title);
                bean.setTourId(tourId);
                bean.setVipsalemeney(vipsalemeney);

                lvyou_Beans.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return lvyou_Beans;


    }

    /**
     * 钱包充值记录
     */
    public static ArrayList<GuanLiWeiTuoBean> jilu(String result) {
        // Maps wallet recharge records: rechargeDate to Entrust_Time, rechargeMoney to Money,
        // rechargeStatus to State and rechargeIdx to Id. The display Name is built from bank or
        // name. All six keys are required.
        ArrayList<GuanLiWeiTuoBean> jili_Beans = new ArrayList<>();
        try {
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("result");
            JSONObject jsonObj1 = new JSONObject(result);

            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                String time = jsonObj.getString("rechargeDate");
                String money = jsonObj.getString("rechargeMoney");
                String bank = jsonObj.getString("bank");
                String name = jsonObj.getString("name");
                String rechargeStatus = jsonObj.getString("rechargeStatus");
                String rechargeIdx = jsonObj.getString("rechargeIdx");

                GuanLiWeiTuoBean bean = new GuanLiWeiTuoBean();
                // Example: bank "" with name X gives 支付宝：X. Any non-empty bank gives 银行卡： followed
                // by the bank, and name is not used.
                if (bank.equals("")) {
                    bean.setName("支付宝：" + name);
                } else {
                    bean.setName("银行卡：" + bank);
                }
                bean.setEntrust_Time(time);
                bean.setMoney(money);
                bean.setState(rechargeStatus);
                bean.setId(rechargeIdx);


                jili_Beans.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jili_Beans;

    }


    /*** 获取银行卡列表_银行 *****/
    public static ArrayList<GuanLiWeiTuoBean> yinhangkalist1(String result) {
        // Reads the same result array as yinhangkalist but keeps only bankSubName, so each element
        // needs only that one key.
        ArrayList<GuanLiWeiTuoBean> yinhangkalist_Beans = new ArrayList<GuanLiWeiTuoBean>();
        try {
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("result");
            JSONObject jsonObj1 = new JSONObject(result);

            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                String bankSubName = jsonObj.getString("bankSubName");

                GuanLiWeiTuoBean bean = new GuanLiWeiTuoBean();
                bean.setBankSubName(bankSubName);

                yinhangkalist_Beans.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return yinhangkalist_Beans;

    }

    /**
     * 主页
     */
    public static ArrayList<Home_bean_new> home_new(String result) {
        // Builds home-page rows from data, and every key is optional. treetype and yesno default
        // to empty text; the other fields stay unset when their key is absent. Two flags mark,
        // across the whole list, the first row whose accountTreeTypeIdx is 1 and the first row
        // whose accountTreeTypeIdx is anything else.
        ArrayList<Home_bean_new> Home_Beans = new ArrayList<>();
        try {
            // data is read as text and then parsed again as a JSON array. If that text is not an
            // array, the JSONException leaves the list empty.
            String dataStr = new JSONObject(result).getString("data");
            //构建完整的集合对象
            JSONArray jsonObjs = new JSONArray(dataStr);
            // Both flags start true and turn false after their first marked row, which is why they
            // sit outside the loop. Declared inside the loop, they would mark every matching row.
            boolean shanshu=true;
            boolean mutou=true;

            for (int i = 0; i < jsonObjs.length(); i++) {

                // getJSONObject is used here instead of a cast, so an element that is not an
                // object raises JSONException. That ends the list quietly instead of leaving the
                // method.
                JSONObject jsonObj = jsonObjs.getJSONObject(i);
                Home_bean_new tmpBean = new Home_bean_new();
                if (jsonObj.has("treeTypeIdx")) {
                    tmpBean.setId(jsonObj.getString("treeTypeIdx"));
                }

                if (jsonObj.has("treetype")) {
                    tmpBean.setTreetype(jsonObj.getString("treetype"));
                } else {
                    tmpBean.setTreetype("");
                }
                if (jsonObj.has("price")) {
                    tmpBean.setMoney(jsonObj.getString("price"));
                }
                if (jsonObj.has("harvest_status")) {
                    tmpBean.setKeshouhuo(jsonObj.getString("harvest_status"));
                }
                if (jsonObj.has("hold_time")) {
                    tmpBean.setKechiyou(jsonObj.getString("hold_time"));
                }
                if (jsonObj.has("treeAge")) {
                    tmpBean.setTree_age(jsonObj.getString("treeAge"));
                }
                if (jsonObj.has("treeLogo")) {
                    tmpBean.setImg(jsonObj.getString("treeLogo"));
                }
                if (jsonObj.has("treeName")) {
                    tmpBean.setTitle(jsonObj.getString("treeName"));
                }
                if (jsonObj.has("treeProduct")) {
                    tmpBean.setChandi(jsonObj.getString("treeProduct"));

                }
                if (jsonObj.has("accountIdx")) {
                    tmpBean.setBiaoji(jsonObj.getString("accountIdx"));

                }
                if (jsonObj.has("treetypename")) {
                    tmpBean.setPingzhong(jsonObj.getString("treetypename"));

                }
                if (jsonObj.has("accountTreeTypeIdx")) {
                    tmpBean.setAccountTreeTypeIdx(jsonObj.getString("accountTreeTypeIdx"));

                }
                if(jsonObj.has("yesno")){
                    tmpBean.setYesno(jsonObj.getString("yesno"));
                }else{
                    tmpBean.setYesno("");
                }

                // 只标记每个分类的第一条
                tmpBean.setShanshu_jilu(false);
                tmpBean.setMutou_jilu(false);
                // Example: accountTreeTypeIdx values 1, 2, 1, 3 put the shanshu flag on the first
                // row and the mutou flag on the second; the rest stay unmarked. A row without
                // accountTreeTypeIdx never gets a flag and does not use one up.
                if(jsonObj.has("accountTreeTypeIdx")){
                    if (jsonObj.getString("accountTreeTypeIdx").equals("1")) {
                        if (shanshu) {
                            tmpBean.setShanshu_jilu(true);
                            shanshu = false;
                        }

                    } else {
                        if (mutou) {
                            tmpBean.setMutou_jilu(true);
                            mutou = false;
                        }

                    }
                }


                // Every element is appended, flagged or not; this parser filters nothing.
                Home_Beans.add(tmpBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Home_Beans;


    }

    /*** 截取的json字符串中需要的字段 *****/
    public static ArrayList<FujinBean> fuj(String result) {
        // is becomes 1 when recoommend_name differs from the previous element's and 0 when it
        // repeats, so only consecutive runs group together. Example: names A, A, B, A give 1, 0,
        // 1, 1. previousName starts empty, so the first element gets 1 unless its own name is
        // empty. All eight keys are required; goods_id is read with getInt and goods_price with
        // getDouble.
        String previousName = "";
        ArrayList<FujinBean> HotBeans = new ArrayList<FujinBean>();
        try {
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
            JSONObject jsonObj1 = new JSONObject(result);

            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);

                int goods_id = jsonObj.getInt("goods_id");
                String goods_img = jsonObj.getString("goods_img");
                String goods_name = jsonObj.getString("goods_name");
                double goods_price = jsonObj.getDouble("goods_price");
                String recommend_name = jsonObj.getString("recoommend_name");
                String evaluate_content = jsonObj.getString("evaluate_content");
                String goods_experience_price = jsonObj.getString("goods_experience_price");
                String goods_address = jsonObj.getString("goods_address");
                String is;

                // 推荐名与上一条不同时标记为分组的第一条
                if (previousName.equals(jsonObj.getString("recoommend_name"))) {
                    // Both branches update previousName, so the comparison always looks at the
                    // element just before this one.
                    previousName = jsonObj.getString("recoommend_name");
                    is = "0";
                } else {
                    previousName = jsonObj.getString("recoommend_name");
                    is = "1";
                }


                FujinBean bean = new FujinBean();
                bean.setGoods_id(goods_id);
                bean.setGoods_img(goods_img);
                bean.setGoods_price(goods_price);
                bean.setRecommend_name(recommend_name);
                bean.setGoods_name(goods_name);
                bean.setEvaluate_content(evaluate_content);
                bean.setIs(is);
                bean.setGoods_experience_price(goods_experience_price);

                bean.setGoods_address(goods_address);

                HotBeans.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return HotBeans;
    }

    /*** 截取的json字符串中需要的字段 *****/
    public static ArrayList<FujinBean> fujj(String result) {
        // Does the same parse as fuj line for line, giving an identical list for the same input. A
        // change made to one of the two does not reach the other.
        String previousName = "";
        ArrayList<FujinBean> FujinBeans = new ArrayList<FujinBean>();
        try {
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
            JSONObject jsonObj1 = new JSONObject(result);

            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);

                int goods_id = jsonObj.getInt("goods_id");
                String goods_img = jsonObj.getString("goods_img");
                String goods_name = jsonObj.getString("goods_name");
                double goods_price = jsonObj.getDouble("goods_price");
                String recommend_name = jsonObj.getString("recoommend_name");
                String evaluate_content = jsonObj.getString("evaluate_content");
                String goods_experience_price = jsonObj.getString("goods_experience_price");
                String goods_address = jsonObj.getString("goods_address");
                String is;

                if (previousName.equals(jsonObj.getString("recoommend_name"))) {
                    previousName = jsonObj.getString("recoommend_name");
                    is = "0";
                } else {
                    previousName = jsonObj.getString("recoommend_name");
                    is = "1";
                }


                FujinBean bean = new FujinBean();
                bean.setGoods_id(goods_id);
                bean.setGoods_img(goods_img);
                bean.setGoods_price(goods_price);
                bean.setRecommend_name(recommend_name);
                bean.setGoods_name(goods_name);
                bean.setEvaluate_content(evaluate_content);
                bean.setIs(is);
                bean.setGoods_experience_price(goods_experience_price);

                bean.setGoods_address(goods_address);

                FujinBeans.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return FujinBeans;
    }


    /*** 获取我的收藏列表 *****/
    public static ArrayList<ShareBean> liebiao(String result) {
        // Maps saved favourites: title, refname, looknum and imgurl go into the Wdsc_ setters,
        // collectid into Collectid and newsid into Id. Unlike zixun, looknum stays text here. All
        // six keys are required.
        ArrayList<ShareBean> ShareBeans = new ArrayList<ShareBean>();
        try {
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
            JSONObject jsonObj1 = new JSONObject(result);

            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                String title = jsonObj.getString("title");
                String refname = jsonObj.getString("refname");
                String looknum = jsonObj.getString("looknum");
                String collectid = jsonObj.getString("collectid");
                String imgurl = jsonObj.getString("imgurl");
                String id = jsonObj.getString("newsid");


                ShareBean bean = new ShareBean();
                bean.setWdsc_title(title);
                bean.setWdsc_people(refname);
                bean.setWdsc_look_number(looknum);
                bean.setCollectid(collectid);
                bean.setWdsc_img(imgurl);
                bean.setId(id);

                ShareBeans.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ShareBeans;

    }


    /**
     * 资产搜索
     */
    public static ArrayList<FujinBean> sousuo(String result) {
        // Fills the travel-style fields of FujinBean from data. salemeney and vipsalemeney are
        // read with getDouble and boxed, so a value that cannot be turned into a number ends the
        // loop; the other six keys are read as strings.
        ArrayList<FujinBean> Wtgl_Beans = new ArrayList<FujinBean>();     //借用附近的Bean
        try {
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
            JSONObject jsonObj1 = new JSONObject(result);

            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                String endtime = jsonObj.getString("endtime");
                String imgurl = jsonObj.getString("imgurl");
                String labels = jsonObj.getString("labels");
                String salecount = jsonObj.getString("salecount");
                Double salemeney = jsonObj.getDouble("salemeney");
                String title = jsonObj.getString("title");
                String tourId = jsonObj.getString("tourId");
                Double vipsalemeney = jsonObj.getDouble("vipsalemeney");

                FujinBean bean = new FujinBean();
                bean.setEndtime(endtime);
                bean.setImgurl(imgurl);
                bean.setLabels(labels);
                bean.setSalecount(salecount);
                bean.setSalemeney(salemeney);
                bean.setTitle(title);
                bean.setTourId(tourId);
                bean.setVipsalemeney(vipsalemeney);

                Wtgl_Beans.add(bean);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Wtgl_Beans;


    }

    /*** 给Bean对象赋值 *****/
    public static ArrayList<GuanLiWeiTuoBean> daishou(String result) {    //待售：价格和数量
        // Keeps cost in Money and amount in Number for each result element. mai puts the same
        // amount into Ok_number instead.
        ArrayList<GuanLiWeiTuoBean> ShareBeans = new ArrayList<GuanLiWeiTuoBean>();
        try {
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("result");
            JSONObject jsonObj1 = new JSONObject(result);

            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                String money = jsonObj.getString("cost");
                String num = jsonObj.getString("amount");

                GuanLiWeiTuoBean bean = new GuanLiWeiTuoBean();
                bean.setMoney(money);
                bean.setNumber(num);

                ShareBeans.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ShareBeans;

    }

    /*** 评论的解析 *****/
    public static ArrayList<PinlunBean> pinluln(String result) {
        // Walks the comment list in data and also reads good_level once from the top level into a
        // float shared by every bean. A missing good_level returns an empty list before any
        // comment is read. Text that is present but not numeric throws NumberFormatException out
        // of the method.
        int eva_num;
        String tu1, tu2, tu3;
        ArrayList<PinlunBean> PinlunBeans = new ArrayList<PinlunBean>();
        try {
            JSONObject jsonObja = new JSONObject(result);
            String good_level2 = jsonObja.getString("good_level");
            float good_level_zheng = Float.parseFloat(good_level2);
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
            JSONObject jsonObj1 = new JSONObject(result);

            int jj = jsonObjs.length();
            int good_level = 0;
            JSONArray evaluate_img2 = null;
            for (int i = 0; i < jsonObjs.length(); i++) {
                // Per-comment values are reset at the start of each pass, so image URLs and counts
                // from the previous comment cannot leak into one with fewer images.
                eva_num = 0;
                evaluate_img2 = null;
                tu1 = "";
                tu2 = "";
                tu3 = "";
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                String evaluate_content = jsonObj.getString("evaluate_content");
                String evaluate_member = jsonObj.getString("evaluate_member");
                String evaluate_reply_content = jsonObj.getString("evaluate_reply_content");
                String evaluate_time = jsonObj.getString("evaluate_time");
                String userName = jsonObj.getString("userName");

                String userimg = jsonObj.getString("userimg");
                String roomtype = jsonObj.getString("roomtype");
                // evaluate_level is required for each comment and is stored as an int, separate
                // from the shared float taken from the top level.
                good_level = jsonObj.getInt("evaluate_level");
                // A missing or non-array evaluate_img is swallowed here, leaving evaluate_img2
                // null.
                try {
                    evaluate_img2 = jsonObj.getJSONArray("evaluate_img");
                } catch (Exception e) {

                }
                // When evaluate_img2 is null, length() throws NullPointerException, which is
                // caught here. eva_num then stays 0, and no image field is filled.
                try {
                    eva_num = evaluate_img2.length();
                } catch (Exception e) {

                }
                // A single image whose URL is empty text counts as no image, so eva_num drops to
                // 0. Counts of 2 and 3 copy the URLs without an empty check. A count above 3 fills
                // none of tu1 to tu3, yet eva_num keeps the full count, for example 4.
                if (eva_num == 1) {
                    if (!evaluate_img2.get(0).equals("")) {
                        // The String casts need string elements; any other element type throws
                        // ClassCastException, which this method does not catch.
                        tu1 = (String) evaluate_img2.get(0);
                        tu2 = "";
                        tu3 = "";
                    } else {
                        eva_num = 0;
                    }
                } else if (eva_num == 2) {
                    tu1 = (String) evaluate_img2.get(0);
                    tu2 = (String) evaluate_img2.get(1);
                    tu3 = "";
                } else if (eva_num == 3) {
                    tu1 = (String) evaluate_img2.get(0);
                    tu2 = (String) evaluate_img2.get(1);
                    tu3 = (String) evaluate_img2.get(2);
                }


                PinlunBean bean = new PinlunBean();
                bean.setEvaluate_content(evaluate_content);
                bean.setEvaluate_member(evaluate_member);
                bean.setEvaluate_reply_content(evaluate_reply_content);
                bean.setEvaluate_time(evaluate_time);
                bean.setTu1(tu1);
                bean.setTu2(tu2);
                bean.setTu3(tu3);
                bean.setUserName(userName);
                bean.setUserimg(userimg);
                bean.setRoomtype(roomtype);
                // num_tupian takes eva_num after the empty-URL check above, so a lone blank image
                // counts as zero.
                bean.setNum_tupian(eva_num);
                bean.setGood_level(good_level);
                // Every bean from one call carries the same top-level value here; only Good_level
                // varies per comment.
                bean.setGood_level_zheng(good_level_zheng);

                PinlunBeans.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return PinlunBeans;

    }

    /*** 选择联系人的解析 *****/
    public static ArrayList<LianxirenBean> xuanze(String result) {
        // Maps contacts: user_name to User and user_phone to Phone, with id, user_id and
        // is_default copied as they are. All five keys are required.
        ArrayList<LianxirenBean> LianxirenBeans = new ArrayList<LianxirenBean>();
        try {
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
            JSONObject jsonObj1 = new JSONObject(result);

            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                String id = jsonObj.getString("id");
                String user_id = jsonObj.getString("user_id");
                String user_name = jsonObj.getString("user_name");
                String user_phone = jsonObj.getString("user_phone");
                String is_default = jsonObj.getString("is_default");


                LianxirenBean bean = new LianxirenBean();
                bean.setUser(user_name);
                bean.setPhone(user_phone);
                bean.setId(id);
                bean.setUser_id(user_id);
                bean.setIs_default(is_default);


                LianxirenBeans.add(bean);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return LianxirenBeans;

    }


    /*** 收货地址的解析 *****/
    public static ArrayList<LianxirenBean> shouhuodizhi(String result) {
        // Maps shipping addresses into the same LianxirenBean type as xuanze, adding
        // detail_address, is_select, code, address and road_adress. All eight keys are required.
        ArrayList<LianxirenBean> LianxirenBeans = new ArrayList<LianxirenBean>();
        try {
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
            JSONObject jsonObj1 = new JSONObject(result);

            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                String user = jsonObj.getString("name");
                String phone = jsonObj.getString("phone");
                String id = jsonObj.getString("id");
                String detail_address = jsonObj.getString("detail_address");
                String is_select = jsonObj.getString("is_select");
                String code = jsonObj.getString("code");
                String address = jsonObj.getString("address");
                String road_adress = jsonObj.getString("road_adress");


                LianxirenBean bean = new LianxirenBean();
                bean.setUser(user);
                bean.setPhone(phone);
                bean.setId(id);
                bean.setDetail_address(detail_address);
                bean.setIs_select(is_select);
                bean.setCode(code);
                bean.setAddress(address);
                bean.setRoad_adress(road_adress);


                LianxirenBeans.add(bean);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return LianxirenBeans;

    }

    /**
     * 订单列表的解析
     */
    public static ArrayList<WdcyddBean> dd(String result) {
        // Maps orders from data. Eleven string keys and orderstate are required, while refundstate
        // is optional. merchant_name fills Guanjia_name, and use_time and leave_time fill Time1
        // and Time2.
        ArrayList<WdcyddBean> WdcyddBeans = new ArrayList<>();
        try {
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
            JSONObject jsonObj1 = new JSONObject(result);

            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                // The bean is created before the reads so that the optional refundstate can be
                // stored as soon as it is found.
                WdcyddBean bean = new WdcyddBean();

                String id = jsonObj.getString("orderid");
                String goodimg = jsonObj.getString("goodimg");
                String goodname = jsonObj.getString("goodname");
                String time1 = jsonObj.getString("use_time");
                String roomnum = jsonObj.getString("roomnum");
                String roomtype = jsonObj.getString("roomtype");
                String time2 = jsonObj.getString("leave_time");
                String money = jsonObj.getString("ordermoney");
                String guanjia = jsonObj.getString("merchant_name");
                String goods_id = jsonObj.getString("goods_id");
                String ordernum = jsonObj.getString("ordernum");
                // refundstate is guarded by a catch of Exception, so a missing key leaves the
                // refund state unset without stopping the loop.
                try{
                    String refundstate = jsonObj.getString("refundstate");
                    bean.setRefundstate(refundstate);
                }catch (Exception e){

                }

                String orderstate = jsonObj.getString("orderstate");

                bean.setId(id);
                bean.setGoodimg(goodimg);
                bean.setGoodname(goodname);
                bean.setTime1(time1);
                bean.setTime2(time2);
                bean.setRoomnum(roomnum);
                bean.setMoney(money);
                bean.setRoomtype(roomtype);

                bean.setGuanjia_name(guanjia);
                bean.setOrderstate(orderstate);
                bean.setGoods_id(goods_id);
                bean.setOrdernum(ordernum);

                WdcyddBeans.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return WdcyddBeans;

    }

    /**
     * 坐标的解析
     */
    public static ArrayList<ZubiaoBean> zuobiao(String result) {
        // Maps tree positions: treeIdx to Id and crown_size to Biaohao, with latitude stored
        // through setJin and longitude through setWei. All four keys are required.
        ArrayList<ZubiaoBean> WdcyddBeans = new ArrayList<>();
        try {
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
            JSONObject jsonObj1 = new JSONObject(result);

            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                ZubiaoBean bean = new ZubiaoBean();
                String id = jsonObj.getString("treeIdx");
                bean.setId(id);
                bean.setBiaohao(jsonObj.getString("crown_size"));
                bean.setJin(jsonObj.getString("latitude"));
                bean.setWei(jsonObj.getString("longitude"));

                WdcyddBeans.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return WdcyddBeans;

    }

    /**
     * 全部布的解析
     */
    public static ArrayList<WdcyddBean> quanbubu(String result) {
        // Does the same reads as dd, then keeps only orders whose orderstate text is 0, 1, 2, 3, 5
        // or 7.
        ArrayList<WdcyddBean> WdcyddBeans = new ArrayList<>();
        try {
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
            JSONObject jsonObj1 = new JSONObject(result);

            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                WdcyddBean bean = new WdcyddBean();

                String id = jsonObj.getString("orderid");
                String goodimg = jsonObj.getString("goodimg");
                String goodname = jsonObj.getString("goodname");
                String time1 = jsonObj.getString("use_time");
                String roomnum = jsonObj.getString("roomnum");
                String roomtype = jsonObj.getString("roomtype");
                String time2 = jsonObj.getString("leave_time");
                String money = jsonObj.getString("ordermoney");
                String guanjia = jsonObj.getString("merchant_name");
                String goods_id = jsonObj.getString("goods_id");
                String ordernum = jsonObj.getString("ordernum");
                try{
                    String refundstate = jsonObj.getString("refundstate");
                    bean.setRefundstate(refundstate);
                }catch (Exception e){

                }
                String orderstate = jsonObj.getString("orderstate");
                // Example: an orderstate of 4 or 6 is dropped, and the bean built for it is
                // discarded along with any refundstate already stored. The test is an exact text
                // match, so a value like 1.0 is dropped as well.
                if (orderstate.equals("0") || orderstate.equals("1") || orderstate.equals("2") || orderstate.equals("3")|| orderstate.equals("7") || orderstate.equals("5")) {
                    bean.setId(id);
                    bean.setGoodimg(goodimg);
                    bean.setGoodname(goodname);
                    bean.setTime1(time1);
                    bean.setTime2(time2);
                    bean.setRoomnum(roomnum);
                    bean.setMoney(money);
                    bean.setRoomtype(roomtype);

                    bean.setGuanjia_name(guanjia);
                    bean.setOrderstate(orderstate);
                    bean.setGoods_id(goods_id);
                    bean.setOrdernum(ordernum);
                    WdcyddBeans.add(bean);

                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return WdcyddBeans;

    }

    /**
     * 全部布的解析-new
     */
    public static ArrayList<WdcyddBean> quanbubu_new(String result) {
        // Maps the harvest-order shape, and all fifteen keys are required. housekeeper fills
        // Guanjia, treetypename fills Title and fruit_name fills Chanchu. Every element is kept,
        // whatever its state.
        ArrayList<WdcyddBean> WdcyddBeans = new ArrayList<>();
        try {
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
            JSONObject jsonObj1 = new JSONObject(result);

            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                WdcyddBean bean = new WdcyddBean();

                String id = jsonObj.getString("orderid");
                String guanjia = jsonObj.getString("housekeeper");
                String title = jsonObj.getString("treetypename");
                String chanchu = jsonObj.getString("fruit_name");
                // freight_price is stored through setShuliang, not in a price field.
                String shuliang = jsonObj.getString("freight_price");
                String shoujianren1 = jsonObj.getString("addressame");
                String shoujianren2 = jsonObj.getString("addressphone");
                // The recipient's name and phone are joined with two spaces into one display
                // string; for example, name A and phone 123 give "A  123".
                String shoujianren = shoujianren1 + "  " + shoujianren2;
                String dizhi = jsonObj.getString("address");

                String state = jsonObj.getString("state");

                String states = jsonObj.getString("states");
                String img = jsonObj.getString("tree_small_img");
                String treetypecount = jsonObj.getString("treetypecount");
                String ordernum = jsonObj.getString("ordernum");
                String harvest_status_note = jsonObj.getString("harvest_status_note");
                String createtime = jsonObj.getString("createtime");

                bean.setId(id);
                bean.setGuanjia(guanjia);
                bean.setTitle(title);
                bean.setChanchu(chanchu);
                bean.setShuliang(shuliang);
                bean.setShoujianren(shoujianren);
                bean.setDizhi(dizhi);
                bean.setState(state);
                bean.setStates(states);
                bean.setImg(img);
                bean.setTreetypecount(treetypecount);
                bean.setOrdernum(ordernum);
                bean.setCreatetime(createtime);
                bean.setHarvest_status_note(harvest_status_note);
                WdcyddBeans.add(bean);


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return WdcyddBeans;

    }

    /**
     * 全部布的解析-new，不含state为5的订单
     */
    public static ArrayList<WdcyddBean> quanbubu_new2(String result) {
        // Does the same reads and mapping as quanbubu_new, except that rows whose state is exactly
        // 5 are left out.
        ArrayList<WdcyddBean> WdcyddBeans = new ArrayList<>();
        try {
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
            JSONObject jsonObj1 = new JSONObject(result);

            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                WdcyddBean bean = new WdcyddBean();

                String id = jsonObj.getString("orderid");
                String guanjia = jsonObj.getString("housekeeper");
                String title = jsonObj.getString("treetypename");
                String chanchu = jsonObj.getString("fruit_name");
                String shuliang = jsonObj.getString("freight_price");
                String shoujianren1 = jsonObj.getString("addressame");
                String shoujianren2 = jsonObj.getString("addressphone");
                String shoujianren = shoujianren1 + "  " + shoujianren2;
                String dizhi = jsonObj.getString("address");

                String state = jsonObj.getString("state");

                String states = jsonObj.getString("states");
                String img = jsonObj.getString("tree_small_img");
                String treetypecount = jsonObj.getString("treetypecount");
                String ordernum = jsonObj.getString("ordernum");
                String harvest_status_note = jsonObj.getString("harvest_status_note");
                String createtime = jsonObj.getString("createtime");

                // The reads above run for every element, so even a row skipped by this test must
                // carry all fifteen keys or the loop ends there.
                if (!state.equals("5")) {
                    bean.setId(id);
                    bean.setGuanjia(guanjia);
                    bean.setTitle(title);
                    bean.setChanchu(chanchu);
                    bean.setShuliang(shuliang);
                    bean.setShoujianren(shoujianren);
                    bean.setDizhi(dizhi);
                    bean.setState(state);
                    bean.setStates(states);
                    bean.setImg(img);
                    bean.setTreetypecount(treetypecount);
                    bean.setOrdernum(ordernum);
                    bean.setCreatetime(createtime);
                    bean.setHarvest_status_note(harvest_status_note);
                    WdcyddBeans.add(bean);

                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return WdcyddBeans;

    }

    /**
     * 赠送选择
     */
    public static ArrayList<Zengsongxuanze_Bean> zengsong(String result) {
        // Builds gift-selection rows from data. An element is kept only when the whole-number part
        // of fruit_num is non-zero and type equals 1. fruit_assets, fruit_num, housekeeper_nike,
        // harvested, market, maturity, accountTreeTypeIdx, tree_small_img and merchant_cost are
        // required; avg30_minute_cost, type and treemoney are optional.
        ArrayList<Zengsongxuanze_Bean> Home_Beans = new ArrayList<>();
        try {
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
            JSONObject jsonObj1 = new JSONObject(result);

            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                String fruit_assets = jsonObj.getString("fruit_assets");
                String fruit_num = jsonObj.getString("fruit_num");
                String housekeeper_nike = jsonObj.getString("housekeeper_nike");
                String harvested = jsonObj.getString("harvested");
                String market = jsonObj.getString("market");
                String maturity = jsonObj.getString("maturity");
                String accountTreeTypeIdx = jsonObj.getString("accountTreeTypeIdx");
                String tree_small_img = jsonObj.getString("tree_small_img");


                String avg30_minute = "";
                if (jsonObj.has("avg30_minute_cost")) {
                    avg30_minute = jsonObj.getString("avg30_minute_cost");
                }
                //判断是否是山水记  修改avg30_minute字段
                if(accountTreeTypeIdx.equals("1")){
                    // When accountTreeTypeIdx is 1, avg30_minute is replaced by treemoney, which
                    // is read without a has() check. Such an element must carry treemoney, or the
                    // loop ends.
                    avg30_minute = jsonObj.getString("treemoney");
                }
                //类型标识
                String type = "";
                if (jsonObj.has("type")) {
                    type = jsonObj.getString("type");
                }

                //自己市场股票类型的固定价
                String fixed_price = "";
                if (jsonObj.has("treemoney")) {
                    fixed_price = jsonObj.getString("treemoney");
                }
                //赠送、自由市场的买入价
                String current_buy_cost = jsonObj.getString("merchant_cost");


                // The whole-number part is the text before the first dot: fruit_num 12.00 gives 12
                // and passes, and 0.50 gives 0 and is skipped. Text with no dot makes indexOf
                // return -1, and substring then throws StringIndexOutOfBoundsException. That is
                // not a JSONException, so it leaves the method.
                if (Integer.parseInt(fruit_num.substring(0, fruit_num.indexOf("."))) != 0) {
                    if (type.equals("1")) {
                        Zengsongxuanze_Bean bean = new Zengsongxuanze_Bean();
                        bean.setZichan(fruit_assets);
                        bean.setKeshouhuo(harvested);
                        bean.setMoney(market);
                        bean.setChengshoudu(maturity);

                        // Id gets accountTreeTypeIdx here, not treeTypeIdx; Num gets the same
                        // whole-number part that passed the test above.
                        bean.setId(accountTreeTypeIdx);
                        bean.setNum(Integer.parseInt(fruit_num.substring(0, fruit_num.indexOf("."))));
                        bean.setNick(housekeeper_nike);
                        bean.setTree_small_img(tree_small_img);
                        bean.setFixed_price(fixed_price);
                        bean.setCurrent_buy_cost(current_buy_cost);


                        bean.setType(type);
                        bean.setAvg30_minute(avg30_minute);
                        Home_Beans.add(bean);
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Home_Beans;
    }

    /**
     * 资产历史
     */
    public static ArrayList<Zichanlishi_Bean> zichanlishi(String result) {
        // Builds trade-history rows from data and one summary line from the money object. The same
        // summary text is stored on every row. money.expenses and money.income must parse as
        // doubles; a failure there throws NumberFormatException, which the JSONException handler
        // does not catch.
        ArrayList<Zichanlishi_Bean> Home_Beans = new ArrayList<>();
        try {
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
            JSONObject money1 = new JSONObject(result).getJSONObject("money");
            String text1 = money1.getString("expenses");
            String text2 = money1.getString("income");
            //支出
            Double zhichu = Double.parseDouble(text1);
            // The 0.00 pattern fixes two decimals: 12.5 becomes 12.50 and 3 becomes 3.00, so the
            // summary reads 支出：￥12.50    收入：￥3.00.
            DecimalFormat df = new DecimalFormat("0.00");
            String zhichu_2 = df.format(zhichu);
            //收入
            Double shouru = Double.parseDouble(text2);
            String shouru_2 = df.format(shouru);

            String text_zong = "支出：￥" + zhichu_2 + "    收入：￥" + shouru_2;

            JSONObject jsonObj1 = new JSONObject(result);

            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                String zhuangtai = jsonObj.getString("ioCheck");
                String type_name = jsonObj.getString("type_name");
                String amount = jsonObj.getString("amount");
                String cost = jsonObj.getString("cost");
                String tradeTime = jsonObj.getString("finishTime");
                String money = jsonObj.getString("money");

                String amount_int = "";
                // Keeps only the part of amount before the dot, so 3.00 becomes 3. If there is no
                // dot, the exception is caught here and the count stays empty, so the title shows
                // no number.
                try {
                    amount_int = amount.substring(0, amount.indexOf("."));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Zichanlishi_Bean bean = new Zichanlishi_Bean();
                bean.setMoney(money + "");
                bean.setTime(tradeTime);
                // Title_1 joins its parts with no separator: ioCheck, then type_name, then the
                // count and 棵. Title_2 puts cost between 成交价 and 元/棵.
                bean.setTitle_1(zhuangtai + type_name + amount_int + "棵");
                bean.setTitle_2("成交价" + cost + "元/棵");


                // Img is set to the raw ioCheck text, the same value that starts Title_1.
                bean.setImg(zhuangtai);

                // Every row stores the same summary, computed once before the loop.
                bean.setText(text_zong);

                Home_Beans.add(bean);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Home_Beans;


    }

    /*** 获取转增正常转出记录 *****/
    public static ArrayList<Zichanlishi_Bean> zichanlishi2(String result) {
        // Transfer history. The summary shows expenses and income as whole numbers, taken from the
        // text before the first dot; for example 5.00 and 2.00 give 送出：5棵    收到：2棵. This cut has
        // no try around it, so a summary value with no dot throws StringIndexOutOfBoundsException
        // out of the method.
        ArrayList<Zichanlishi_Bean> Home_Beans = new ArrayList<>();
        try {
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
            JSONObject money1 = new JSONObject(result).getJSONObject("money");
            String text1 = money1.getString("expenses");
            String intNumber = text1.substring(0, text1.indexOf("."));

            String text2 = money1.getString("income");
            String intNumber2 = text2.substring(0, text2.indexOf("."));
            String text_zong = "送出：" + intNumber + "棵    收到：" + intNumber2 + "棵";

            JSONObject jsonObj1 = new JSONObject(result);
            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                String zhuangtai = jsonObj.getString("ioCheck");
                String type_name = jsonObj.getString("type_name");
                String amount = jsonObj.getString("amount");
                String tradeTime = jsonObj.getString("regTime");
                String memberIdx = jsonObj.getString("memberIdx");
                String amount_int = "";
                try {
                    amount_int = amount.substring(0, amount.indexOf("."));
                } catch (Exception e) {
                    e.printStackTrace();

                }

                Zichanlishi_Bean bean = new Zichanlishi_Bean();
                // Money holds the whole-number amount, not a price. Title_1 joins ioCheck, 用户ID:
                // and memberIdx, and Title_2 joins type_name with the count and 棵.
                bean.setMoney(amount_int + "");
                bean.setTime(tradeTime);

                bean.setTitle_1(zhuangtai + "用户ID:" + memberIdx);
                bean.setTitle_2(type_name + amount_int + "棵");


                bean.setImg(zhuangtai);
                bean.setText(text_zong);
                Home_Beans.add(bean);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Home_Beans;


    }

    /**
     * 提现历史
     */
    public static ArrayList<Zichanlishi_Bean> zichanlishi3(String result) {
        // Withdrawal history. money.withdraw_cash goes into the summary after 提现:, without
        // formatting. Each row reads rechargeDate, rechargeMoney, account and ioCheck, and Title_2
        // joins ioCheck and account with a full-width colon.
        ArrayList<Zichanlishi_Bean> Home_Beans = new ArrayList<>();
        try {
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
            JSONObject money1 = new JSONObject(result).getJSONObject("money");
            String text1 = money1.getString("withdraw_cash");

            String text_zong = "提现:" + text1;

            JSONObject jsonObj1 = new JSONObject(result);

            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                String zhuangtai = jsonObj.getString("ioCheck");
                String tradeTime = jsonObj.getString("rechargeDate");
                String money = jsonObj.getString("rechargeMoney");
                String account = jsonObj.getString("account");

                Zichanlishi_Bean bean = new Zichanlishi_Bean();
                bean.setMoney(money + "");
                bean.setTime(tradeTime);
                bean.setTitle_1("提现金额" + money + "元");
                bean.setTitle_2(zhuangtai + "：" + account);

                bean.setImg(zhuangtai);

                bean.setText(text_zong);

                Home_Beans.add(bean);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Home_Beans;


    }

    /**
     * Reads refname into Guanjia_name and newsid into both Money and Id, so those two fields hold
     * the same text. All three reads are required.
     */
    public static ArrayList<WdcyddBean> quanbu(String result) {
        ArrayList<WdcyddBean> WdcyddBeans = new ArrayList<>();
        try {
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
            JSONObject jsonObj1 = new JSONObject(result);

            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                String user = jsonObj.getString("refname");
                String phone = jsonObj.getString("newsid");
                String id = jsonObj.getString("newsid");


                WdcyddBean bean = new WdcyddBean();
                bean.setGuanjia_name(user);
                bean.setMoney(phone);
                bean.setId(id);

                WdcyddBeans.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return WdcyddBeans;

    }

    /**
     * 赠送选择
     */
    public static ArrayList<Zengsongxuanze_Bean> zengsong_2(String result) {
        // Reads six keys per data element, and all six are required. Only id and num reach the
        // bean from the element; Zichan, Keshouhuo, Chengshoudu and Money are given fixed text in
        // the code.
        ArrayList<Zengsongxuanze_Bean> Home_Beans = new ArrayList<>();
        try {
            JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
            JSONObject jsonObj1 = new JSONObject(result);

            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                String title = jsonObj.getString("title");
                String refname = jsonObj.getString("refname");
                String imgurl = jsonObj.getString("imgurl");
                String id = jsonObj.getString("id");
                String zhuangtai = jsonObj.getString("zhuangtai");
                int num = jsonObj.getInt("num");

                Zengsongxuanze_Bean bean = new Zengsongxuanze_Bean();

                bean.setId(id);
                bean.setNum(num);

                bean.setZichan("11");
                bean.setKeshouhuo("1/4");
                bean.setChengshoudu("15%");
                bean.setMoney("1288");


                Home_Beans.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Home_Beans;
    }

    /**
     * 树资讯
     */
    public static TreeInfoBean_ZX getTreeInfo(String result) {
        // The top-level value object is required and supplies every field except Lunbotu. If value
        // is missing, parsing ends before any field is set. When data is present, it is kept whole
        // as the Lunbotu text. Every other key is optional and simply leaves its field unset.
        TreeInfoBean_ZX resBean = new TreeInfoBean_ZX();
        try {
            JSONObject jsonObjs = new JSONObject(result);
            JSONObject resArr = jsonObjs.getJSONObject("value");
            if (jsonObjs.has("data")) {
                resBean.setLunbotu(jsonObjs.getString("data"));
            }

            if (resArr.has("freight_price")) {
                resBean.setFreight_price(resArr.getString("freight_price"));
            }
            if (resArr.has("fruit_name")) {
                resBean.setFruit_name(resArr.getString("fruit_name"));
            }
            if (resArr.has("hold_time")) {
                resBean.setHold_time(resArr.getString("hold_time"));
            }
            if (resArr.has("plant_date")) {
                resBean.setPlant_date(resArr.getString("plant_date"));
            }
            if (resArr.has("trade_rule_img")) {
                resBean.setTrade_rule_img(resArr.getString("trade_rule_img"));
            }
            if (resArr.has("single_production")) {
                resBean.setSingle_production(resArr.getString("single_production"));
            }
            if (resArr.has("additional_img")) {
                resBean.setAdditional_img(resArr.getString("additional_img"));
            }
            if (resArr.has("harvest_status")) {
                resBean.setHarvest_status(resArr.getString("harvest_status"));
            }
            if (resArr.has("account_tree_type_name")) {
                resBean.setAccount_tree_type_name(resArr.getString("account_tree_type_name"));
            }
            if (resArr.has("next_harvest_date")) {
                resBean.setNext_harvest_date(resArr.getString("next_harvest_date"));
            }
            if (resArr.has("producing_area")) {
                resBean.setProducing_area(resArr.getString("producing_area"));
            }
            if (resArr.has("account_nickname")) {
                resBean.setAccount_nickname(resArr.getString("account_nickname"));
            }
            if (resArr.has("img_url")) {
                resBean.setImg_url(resArr.getString("img_url"));
            }
            if (resArr.has("freight_price")) {
                resBean.setFreight_price(resArr.getString("freight_price"));
            }
            if (resArr.has("total_count")) {
                resBean.setTotal_count(resArr.getString("total_count"));
            }
            if (resArr.has("account_img_url")) {
                resBean.setAccount_img_url(resArr.getString("account_img_url"));
            }
            if (resArr.has("current_buy_cost")) {
                resBean.setCurrent_buy_cost(resArr.getString("current_buy_cost"));
            }
            if (resArr.has("treename")) {
                resBean.setTreename(resArr.getString("treename"));
            }
            if(resArr.has("tree_small_img")){
                resBean.setTree_small_img(resArr.getString("tree_small_img"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return resBean;

    }

    /*** 获取库存量 *****/
    public static TreeInfoBean_ZX kucun(String result) {
        // Stores the top-level data value as text through setKucun and fills no other field; if
        // data is missing, the bean comes back with nothing set.
        TreeInfoBean_ZX resBean = new TreeInfoBean_ZX();
        try {
            JSONObject jsonObjs = new JSONObject(result);
            resBean.setKucun(jsonObjs.getString("data"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return resBean;

    }

    /*** 获取树资讯详情 下单解析 *****/
    public static TreeInfoBean_ZX getTreeInfo_xiadan(String result) {
        // Fills the same bean type as getTreeInfo, but from data, which is read as text and parsed
        // again as an object. Several fields come from different keys: fruitname, treeLogo into
        // Trade_rule_img, surpluscount into Single_production, treetypename, treeProduct into
        // Producing_area, accountname and treeName. Lunbotu and Tree_small_img are not filled
        // here.
        TreeInfoBean_ZX resBean = new TreeInfoBean_ZX();
        try {
            JSONObject jsonObj1 = new JSONObject(result);
            String resArrs = jsonObj1.getString("data");
            JSONObject jsonObj = new JSONObject(resArrs);
            if (jsonObj.has("freight_price")) {
                resBean.setFreight_price(jsonObj.getString("freight_price"));
            }
            if (jsonObj.has("fruitname")) {
                resBean.setFruit_name(jsonObj.getString("fruitname"));
            }
            if (jsonObj.has("hold_time")) {
                resBean.setHold_time(jsonObj.getString("hold_time"));
            }
            if (jsonObj.has("plant_date")) {
                resBean.setPlant_date(jsonObj.getString("plant_date"));
            }
            if (jsonObj.has("treeLogo")) {
                resBean.setTrade_rule_img(jsonObj.getString("treeLogo"));
            }
            if (jsonObj.has("surpluscount")) {
                resBean.setSingle_production(jsonObj.getString("surpluscount"));
            }
            if (jsonObj.has("additional_img")) {
                resBean.setAdditional_img(jsonObj.getString("additional_img"));
            }
            if (jsonObj.has("harvest_status")) {
                resBean.setHarvest_status(jsonObj.getString("harvest_status"));
            }
            if (jsonObj.has("treetypename")) {
                resBean.setAccount_tree_type_name(jsonObj.getString("treetypename"));
            }
            if (jsonObj.has("next_harvest_date")) {
                resBean.setNext_harvest_date(jsonObj.getString("next_harvest_date"));
            }
            if (jsonObj.has("treeProduct")) {
                resBean.setProducing_area(jsonObj.getString("treeProduct"));
            }
            if (jsonObj.has("accountname")) {
                resBean.setAccount_nickname(jsonObj.getString("accountname"));
            }
            if (jsonObj.has("img_url")) {
                resBean.setImg_url(jsonObj.getString("img_url"));
            }
            if (jsonObj.has("freight_price")) {
                resBean.setFreight_price(jsonObj.getString("freight_price"));
            }
            if (jsonObj.has("total_count")) {
                resBean.setTotal_count(jsonObj.getString("total_count"));
            }
            if (jsonObj.has("account_img_url")) {
                resBean.setAccount_img_url(jsonObj.getString("account_img_url"));
            }
            if (jsonObj.has("current_buy_cost")) {
                resBean.setCurrent_buy_cost(jsonObj.getString("current_buy_cost"));
            }
            if (jsonObj.has("treeName")) {
                resBean.setTreename(jsonObj.getString("treeName"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return resBean;

    }

    /*** 获取集市返回结果的解析 *****/
    public static List<JiShouBean> getJSList(String result) {
        // Every key is optional, and an absent one becomes empty text, so fields read here are
        // never left null. The handler catches Exception rather than JSONException, so any failure
        // ends the loop quietly and returns the rows built so far.
        List<JiShouBean> resList = new ArrayList<JiShouBean>();
        try {
            JSONObject resJsonObj = new JSONObject(result);
            JSONArray resArr = resJsonObj.getJSONArray("data");
            for (int i = 0; i < resArr.length(); i++) {
                JSONObject tmpJson = resArr.getJSONObject(i);
                JiShouBean tmpBean = new JiShouBean();
                if (tmpJson.has("mxg")) {
                    tmpBean.setMxg(tmpJson.getString("mxg"));
                } else {
                    tmpBean.setMxg("");
                }
                if (tmpJson.has("lock_mxg")) {
                    tmpBean.setLock_mxg(tmpJson.getString("lock_mxg"));
                } else {
                    tmpBean.setLock_mxg("");
                }
                if (tmpJson.has("tree_small_img")) {
                    tmpBean.setTree_small_img(tmpJson.getString("tree_small_img"));
                } else {
                    tmpBean.setTree_small_img("");
                }
                if (tmpJson.has("account_nickname")) {
                    tmpBean.setAccount_nickname(tmpJson.getString("account_nickname"));
                } else {
                    tmpBean.setAccount_nickname("");
                }
                if (tmpJson.has("fruit_status")) {
                    tmpBean.setFruit_status(tmpJson.getString("fruit_status"));
                } else {
                    tmpBean.setFruit_status("");
                }
                if (tmpJson.has("plant_status")) {
                    tmpBean.setPlant_status(tmpJson.getString("plant_status"));
                } else {
                    tmpBean.setPlant_status("");
                }
                if (tmpJson.has("account_tree_type_name")) {
                    tmpBean.setAccount_tree_type_name(tmpJson.getString("account_tree_type_name"));
                } else {
                    tmpBean.setAccount_tree_type_name("");
                }
                if (tmpJson.has("harvest_status")) {
                    tmpBean.setHarvest_status(tmpJson.getString("harvest_status"));
                } else {
                    tmpBean.setHarvest_status("");
                }
                if (tmpJson.has("maturity")) {
                    tmpBean.setMaturity(tmpJson.getString("maturity"));
                } else {
                    tmpBean.setMaturity("");
                }
                if (tmpJson.has("avg30_minute_cost")) {
                    // avg30_minute_cost is stored in the bean's Freight_price field; no
                    // freight_price key is read in this parser.
                    tmpBean.setFreight_price(tmpJson.getString("avg30_minute_cost"));
                } else {
                    tmpBean.setFreight_price("");
                }

                if (tmpJson.has("order_status")) {
                    tmpBean.setOrder_status(tmpJson.getString("order_status"));
                } else {
                    tmpBean.setOrder_status("");
                }
                if (tmpJson.has("treeTypeIdx")) {
                    tmpBean.setTreeTypeIdx(tmpJson.getString("treeTypeIdx"));
                } else {
                    tmpBean.setTreeTypeIdx("");
                }
                if (tmpJson.has("tradeType")) {
                    tmpBean.setTradeType(tmpJson.getString("tradeType"));
                } else {
                    tmpBean.setTradeType("");
                }
                if (tmpJson.has("tradeIdx")) {
                    tmpBean.setTradeIdx(tmpJson.getString("tradeIdx"));
                } else {
                    tmpBean.setTradeIdx("");
                }
                if (tmpJson.has("accountTreeTypeIdx")) {
                    tmpBean.setAccountTreeTypeIdx(tmpJson.getString("accountTreeTypeIdx"));
                } else {
                    tmpBean.setAccountTreeTypeIdx("");
                }
                if (tmpJson.has("orderTime")) {
                    tmpBean.setOrderTime(tmpJson.getString("orderTime"));
                } else {
                    tmpBean.setOrderTime("");
                }
                if (tmpJson.has("finishTime")) {
                    tmpBean.setFinishTime(tmpJson.getString("finishTime"));
                } else {
                    tmpBean.setFinishTime("");
                }
                if (tmpJson.has("current_buy_cost")) {
                    tmpBean.setCurrent_buy_cost(tmpJson.getString("current_buy_cost"));
                } else {
                    tmpBean.setCurrent_buy_cost("");
                }
                // Added without any condition; this parser never filters rows.
                resList.add(tmpBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resList;
    }
    /*** 获取集市返回结果的解析 *****/
    public static List<JiShouBean> getJSList2(String result) {
        // Same mapping and empty-text defaults as getJSList, except that current_buy_cost is not
        // read, so that field keeps whatever value a new JiShouBean starts with.
        List<JiShouBean> resList = new ArrayList<JiShouBean>();
        try {
            JSONObject resJsonObj = new JSONObject(result);
            JSONArray resArr = resJsonObj.getJSONArray("data");
            for (int i = 0; i < resArr.length(); i++) {
                JSONObject tmpJson = resArr.getJSONObject(i);
                JiShouBean tmpBean = new JiShouBean();
                if (tmpJson.has("mxg")) {
                    tmpBean.setMxg(tmpJson.getString("mxg"));
                } else {
                    tmpBean.setMxg("");
                }
                if (tmpJson.has("lock_mxg")) {
                    tmpBean.setLock_mxg(tmpJson.getString("lock_mxg"));
                } else {
                    tmpBean.setLock_mxg("");
                }
                if (tmpJson.has("tree_small_img")) {
                    tmpBean.setTree_small_img(tmpJson.getString("tree_small_img"));
                } else {
                    tmpBean.setTree_small_img("");
                }
                if (tmpJson.has("account_nickname")) {
                    tmpBean.setAccount_nickname(tmpJson.getString("account_nickname"));
                } else {
                    tmpBean.setAccount_nickname("");
                }
                if (tmpJson.has("fruit_status")) {
                    tmpBean.setFruit_status(tmpJson.getString("fruit_status"));
                } else {
                    tmpBean.setFruit_status("");
                }
                if (tmpJson.has("plant_status")) {
                    tmpBean.setPlant_status(tmpJson.getString("plant_status"));
                } else {
                    tmpBean.setPlant_status("");
                }
                if (tmpJson.has("account_tree_type_name")) {
                    tmpBean.setAccount_tree_type_name(tmpJson.getString("account_tree_type_name"));
                } else {
                    tmpBean.setAccount_tree_type_name("");
                }
                if (tmpJson.has("harvest_status")) {
                    tmpBean.setHarvest_status(tmpJson.getString("harvest_status"));
                } else {
                    tmpBean.setHarvest_status("");
                }
                if (tmpJson.has("maturity")) {
                    tmpBean.setMaturity(tmpJson.getString("maturity"));
                } else {
                    tmpBean.setMaturity("");
                }
                if (tmpJson.has("avg30_minute_cost")) {
                    tmpBean.setFreight_price(tmpJson.getString("avg30_minute_cost"));
                } else {
                    tmpBean.setFreight_price("");
                }

                if (tmpJson.has("order_status")) {
                    tmpBean.setOrder_status(tmpJson.getString("order_status"));
                } else {
                    tmpBean.setOrder_status("");
                }
                if (tmpJson.has("treeTypeIdx")) {
                    tmpBean.setTreeTypeIdx(tmpJson.getString("treeTypeIdx"));
                } else {
                    tmpBean.setTreeTypeIdx("");
                }
                if (tmpJson.has("tradeType")) {
                    tmpBean.setTradeType(tmpJson.getString("tradeType"));
                } else {
                    tmpBean.setTradeType("");
                }
                if (tmpJson.has("tradeIdx")) {
                    tmpBean.setTradeIdx(tmpJson.getString("tradeIdx"));
                } else {
                    tmpBean.setTradeIdx("");
                }
                if (tmpJson.has("accountTreeTypeIdx")) {
                    tmpBean.setAccountTreeTypeIdx(tmpJson.getString("accountTreeTypeIdx"));
                } else {
                    tmpBean.setAccountTreeTypeIdx("");
                }
                if (tmpJson.has("orderTime")) {
                    tmpBean.setOrderTime(tmpJson.getString("orderTime"));
                } else {
                    tmpBean.setOrderTime("");
                }
                if (tmpJson.has("finishTime")) {
                    tmpBean.setFinishTime(tmpJson.getString("finishTime"));
                } else {
                    tmpBean.setFinishTime("");
                }
                resList.add(tmpBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resList;
    }
}
