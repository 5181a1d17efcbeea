/*
 * Builds and submits an order for shipping a tree's produce to the buyer and chosen recipients.
 * onCreate reads the extras and starts two requests: getTreeThread loads the tree info into
 * dataBean, and jiekou loads the user's addresses and builds defUserContent, the buyer's own
 * entry. Recipients picked on Guanlishouhuodizhi_xuanze come back through onActivityResult into
 * myListItems, and showSelectFriend shows them; its adapter handler reports their summed amounts
 * as count. Every quantity handler recomputes the freight and the displayed totals. Both responses
 * arrive asynchronously, so the handlers check dataBean and defUserContent before using them.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Activity.ZaixianzhifuXiaDan;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Bean.FriendBean;
import com.zenvavo.shijianlin.Bean.TreeInfoBean_ZX;
import com.zenvavo.shijianlin.Cunyou.Bean.LianxirenBean;
import com.zenvavo.shijianlin.Cunyou.adapter.XiadanxingxinAdapter;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Xiadanxingxin extends BaseActivity {
    private TextView back;
    private ListView list;
    /**
     * Recipients picked on the selection screen. onActivityResult replaces the whole list, and
     * back and finish reset it. While an order is being sent it also holds defUserContent.
     */
    public List<FriendBean> myListItems = new ArrayList<FriendBean>();
    /**
     * Copy of the address marked is_select "1", filled by jiekou.
     */
    private LianxirenBean defContent;
    /**
     * The buyer's own entry, built by jiekou from the default address with an amount of "10". Its
     * id and amount become one pair in the submitted order.
     */
    private FriendBean defUserContent;
    private LinearLayout tianjiahaoyou;
    private TextView jian2;
    private TextView jia2;
    private EditText num1;
    private TextView showMoney;
    private TextView finalMoney;
    private TextView name;
    private TextView phone;
    private TextView dizhi;
    /**
     * The buyer's own amount in jin, kept in step with the num1 field. Submit rejects values under
     * 10.
     */
    private int num = 10;
    /**
     * Comes from the "id" extra and is sent as atreetypeid when the tree info is requested.
     */
    private String idid;
    private ImageView img_t;
    private String img;
    private LinearLayout upOrder_btn;//底部菜单
    private TextView title;
    private TextView chanchu;
    private TextView chanliang;
    private TextView pingzhong;
    private TextView shouhuo;
    private TextView guanjiaming;
    private TextView chandiming;
    private LinearLayout dakuai1;
    /**
     * Set to 1 once a default address is found and never reset in this class. After that, later
     * reloads no longer open the address screen.
     */
    private int has_default = 0;
    private XiadanxingxinAdapter adapter;
    /**
     * Freight total shown on the page and passed to payment as "total". setShowInfoText overwrites
     * the initial 1 once the tree info arrives.
     */
    private double allMoney = 1;
    /**
     * Stays 0 until setShowInfoText runs, so showSelectFriend treats a non-zero value as a sign
     * that dataBean has loaded.
     */
    private double Freight_price = 0;//初始化运费为0
    /**
     * Sum of the recipients' amounts. The buyer's own amount is not included; it is added from the
     * num1 field wherever a total is shown.
     */
    private double count = 0;//输入的斤数
    private String shanghuid;
    /**
     * Sent as treetypeid in the order post.
     */
    private String treeTypeIdx;
    /**
     * Tree info from getTreeThread. It stays null unless the response code is "0".
     */
    private TreeInfoBean_ZX dataBean;

    @Override
    protected void onDestroy() {
        mApp.setXiadan_dizhi("");
        mApp.setXiadan_phone("");
        mApp.setXiadan_name("");
        super.onDestroy();
    }

    @Override
    public void onResume() {
        try {
            // A non-empty name in mApp (a new default saved on Guanlishouhuodizhi_new) overrides
            // the default address loaded from the server each time the page resumes. When no
            // default had loaded yet, the addresses are loaded again so the order can use it.
            if (!mApp.getXiadan_name().equals("") && mApp.getXiadan_name() != null) {
                name.setText(mApp.getXiadan_name());
                phone.setText(mApp.getXiadan_phone());
                dizhi.setText(mApp.getXiadan_dizhi());
                if (defUserContent == null) {
                    jiekou();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiadanxingxi);
        // The caller must pass extras. Without any, getExtras returns null and the next line
        // throws.
        Bundle bundle = getIntent().getExtras();
        idid = bundle.getString("id");
        shanghuid = bundle.getString("accountIdx");
        treeTypeIdx = bundle.getString("treeTypeIdx");
        img = bundle.getString("img");
        list = (ListView) findViewById(R.id.list);
        showMoney = (TextView) findViewById(R.id.showMoney);
        finalMoney = (TextView) findViewById(R.id.finalMoney);
        upOrder_btn = (LinearLayout) findViewById(R.id.upOrder_btn);
        // roundByScale(0, 2) builds the pattern "0.00", so the page starts by showing "0.00元".
        finalMoney.setText("" + roundByScale(0, 2) + "元");
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myListItems = new ArrayList<FriendBean>();
                finish();
            }
        });
        // The header is inflated without a parent, so its views are looked up on view rather than
        // through the activity.
        View view = LayoutInflater.from(this).inflate(
                R.layout.xiadanxingxin_head, null);
        img_t = (ImageView) view.findViewById(R.id.img_t);
        tianjiahaoyou = (LinearLayout) view.findViewById(R.id.tianjiahaoyou1);
        tianjiahaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Request code 111 with result code 111 returns the picked recipients in the
                // "data" extra (see onActivityResult).
                Intent intent = new Intent(Xiadanxingxin.this,
                        Guanlishouhuodizhi_xuanze.class);
                startActivityForResult(intent, 111);
            }
        });

        jian2 = (TextView) view.findViewById(R.id.jian2);
        jia2 = (TextView) view.findViewById(R.id.jia2);
        num1 = (EditText) view.findViewById(R.id.num);
        name = (TextView) view.findViewById(R.id.name);
        phone = (TextView) view.findViewById(R.id.phone);
        dizhi = (TextView) view.findViewById(R.id.dizhi);
        title = (TextView) view.findViewById(R.id.title);//树木的标题
        chanchu = (TextView) view.findViewById(R.id.chanchu);//产出物
        chanliang = (TextView) view.findViewById(R.id.chanliang);//产量
        pingzhong = (TextView) view.findViewById(R.id.pingzhong);//品种
        shouhuo = (TextView) view.findViewById(R.id.shouhuo);//收获
        guanjiaming = (TextView) view.findViewById(R.id.guanjiaming);//管家昵称
        chandiming = (TextView) view.findViewById(R.id.chandiming);//产地
        dakuai1 = (LinearLayout) view.findViewById(R.id.dakuai1);//大块
        dakuai1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 222 falls into onActivityResult's else branch, which reloads the addresses
                // whatever the result code.
                Intent intent = new Intent(Xiadanxingxin.this, Guanlishouhuodizhi_new.class);
                startActivityForResult(intent, 222);
            }
        });
        jian2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a default address or the tree info there is nothing to count yet.
                if (defUserContent == null || dataBean == null) {
                    return;
                }
                num = num + 1;
                // setText runs the watcher added in setShowInfoText synchronously. If the value is
                // above the yield, the watcher resets num and the field, so the next line stores
                // the reset value.
                num1.setText("" + num);
                defUserContent.setGetNum("" + num);
                // The freight counts only entries, not weight: a price of 8 with 2 recipients
                // gives 8 * 2 + 8 = 24.
                allMoney = Double.valueOf(dataBean.getFreight_price()) * myListItems.size() + Double.valueOf(dataBean.getFreight_price());
                showMoney.setText("总计发出商品" + (count + Integer.valueOf(num1.getText().toString())) + "斤    运费" + allMoney + "元");
                finalMoney.setText("" + roundByScale(allMoney, 2) + "元");
            }
        });

        jia2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (defUserContent == null || dataBean == null) {
                    return;
                }
                // A value under 10 jumps to 10. This happens when num is 0 after invalid text, or
                // the whole yield when it is under 10. With a yield of 8, setting 10 makes the
                // watcher reset the field to 8. At exactly 10, the else branch goes down to 9,
                // which submit rejects.
                if (num < 10) {
                    num = 10;
                    num1.setText("" + num);
                    Toast.makeText(Xiadanxingxin.this, "斤数不能小于10斤" + dataBean.getSingle_production() + "斤", Toast.LENGTH_SHORT).show();
                    defUserContent.setGetNum("" + num);
                    allMoney = Double.valueOf(dataBean.getFreight_price()) * myListItems.size() + Double.valueOf(dataBean.getFreight_price());
                    showMoney.setText("总计发出商品" + (count + Integer.valueOf(num1.getText().toString())) + "斤    运费" + allMoney + "元");
                    finalMoney.setText("" + roundByScale(allMoney, 2) + "元");
                } else {
                    // From 10 this gives 9. The watcher only shows the under-10 toast and does not
                    // change num, so num stays 9 until the next press resets it to 10.
                    num = num - 1;
                    num1.setText("" + num);
                    defUserContent.setGetNum("" + num);
                    allMoney = Double.valueOf(dataBean.getFreight_price()) * myListItems.size() + Double.valueOf(dataBean.getFreight_price());
                    showMoney.setText("总计发出商品" + (count + Integer.valueOf(num1.getText().toString())) + "斤    运费" + allMoney + "元");
                    finalMoney.setText("" + roundByScale(allMoney, 2) + "元");

                }
            }
        });
        // Both requests start before the list is set up. Their responses fill the views later, in
        // either order. The first showSelectFriend call sees an empty list and Freight_price 0, so
        // it only attaches the adapter.
        getTreeThread();
        // On older Android platforms, a ListView header must be added before the adapter is set,
        // so this comes before showSelectFriend.
        list.addHeaderView(view);
        showSelectFriend();
        jiekou();
        upOrder_btn.setOnClickListener(new View.OnClickListener() {//底部下单菜单
            @Override
            public void onClick(View v) {
                try {
                    //超过产量、斤数小于10或未输入时提示，否则下单
                    if (defUserContent == null) {
                        Toast.makeText(Xiadanxingxin.this, "您未设置默认收货地址", Toast.LENGTH_SHORT).show();
                    } else if (isNotPayNest(count + Integer.valueOf(num1.getText().toString()))
                            || num < 10 || num1.getText().toString().equals("")) {
                        Toast.makeText(Xiadanxingxin.this, "下单的数量不能超过产量值,或者每人斤数小于10", Toast.LENGTH_SHORT).show();
                    } else {
                        upOrderInfoThread();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Adds the buyer's own entry to the list and encodes the order as a JSON object keyed by entry
     * id. JSONObject.put replaces an earlier value for the same key, so entries sharing an id
     * collapse to the last one.
     */
    private void upOrderInfoThread() {
        JSONObject orderInfoJson = new JSONObject();
        //更新记录
        myListItems.add(defUserContent);
        try {
            for (int i = 0; i < myListItems.size(); i++) {
                orderInfoJson.put(myListItems.get(i).getId(), myListItems.get(i).getGetNum());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The post body is form-style: treetypeid, userid and the JSON object in note.
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {

            @Override
            public void onParese(String responseStr) {
                try {
                    JSONObject object = new JSONObject(responseStr);
                    String code = object.getString("code");
                    // Only code "0" moves on to payment. Any other code leaves the page as it is
                    // with no message, the buyer's own entry taken off the list again.
                    if (code.equals("0")) {
                        Intent intent = new Intent(Xiadanxingxin.this, ZaixianzhifuXiaDan.class);
                        intent.putExtra("order_num", object.getString("order_num"));
                        intent.putExtra("order_id", object.getString("orderid"));

                        // allMoney goes out through String.valueOf, so 24.0 becomes "24.0", not
                        // the rounded text shown on the page.
                        intent.putExtra("total", String.valueOf(allMoney));
                        // The list goes to payment with the buyer's entry still in it. The cast is
                        // needed because the field is declared as List.
                        intent.putExtra("data", (Serializable) myListItems);
                        intent.putExtra("oauth_token", mApp.getToken());
                        intent.putExtra("memberidx", mApp.getMemberIdx());
                        startActivity(intent);
                        // finish replaces myListItems with a new list only after startActivity has
                        // already been handed the intent.
                        finish();
                    } else {
                        myListItems.remove(defUserContent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    myListItems.remove(defUserContent);
                    Toast.makeText(Xiadanxingxin.this, "系统繁忙", Toast.LENGTH_SHORT).show();
                }
            }
        });
        RequestThread requestThread = new RequestThread("http", "post", this,
                mApp.getMainHandle());
        Glwt_request.setSendData("treetypeid=" + treeTypeIdx + "&userid=" + mApp.getMemberIdx() + "&note=" + orderInfoJson.toString());
        requestThread.setRequest(Glwt_request);
        requestThread.setmApp(mApp);
        requestThread.setUrlString(AppConfig.URL_XIADAN_ZX);
        requestThread.start();
    }

    /**
     * Builds a new adapter over the current myListItems on each call. This is needed because
     * onActivityResult swaps the list reference, and an old adapter would keep the old list.
     */
    private void showSelectFriend() {
        if (this != null) {

            adapter = new XiadanxingxinAdapter(this, myListItems, new XiadanxingxinAdapter.OnWtglItemListener() {
                @Override
                public void OnWtglItemCliek(String id, String zhuangtai) {

                }
            }, 1, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    //接收到Adapter传来的数据，对画面进行设置
                    count = (Integer) msg.obj;
                    //这里是对价格等属性的设置
                    allMoney = Double.valueOf(dataBean.getFreight_price()) * myListItems.size() + Double.valueOf(dataBean.getFreight_price());
                    showMoney.setText("总计发出商品" + (count + Integer.valueOf(num1.getText().toString())) + "斤    运费" + allMoney + "元");
                    finalMoney.setText("" + roundByScale(allMoney, 2) + "元");

                }
            });
            // The picked recipients' amounts, summed as the adapter's +/- handler sums them.
            count = 0;
            for (FriendBean friend : myListItems) {
                count += Integer.valueOf(friend.getGetNum());
            }
            // Here the goods total assumes 10 jin per recipient: 3 recipients and 12 in the field
            // show 42.
            if (Freight_price != 0) {
                allMoney = Double.valueOf(dataBean.getFreight_price()) * myListItems.size() + Double.valueOf(dataBean.getFreight_price());
                showMoney.setText("总计发出商品" + (myListItems.size() * 10 + Integer.valueOf(num1.getText().toString())) + "斤    运费" + allMoney + "元");
                finalMoney.setText("" + roundByScale(allMoney, 2) + "元");
            }
            list.setAdapter(adapter);
        }
    }

    /**
     * Loads the user's addresses with auth. It is called from onCreate, from onResume when a
     * default is still missing, and after any non-111 activity result.
     */
    private void jiekou() {
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {

            @Override
            public void onParese(String responseStr) {
                try {
                    //校验返回数据是否为JSON
                    new JSONObject(responseStr);
                    ArrayList<LianxirenBean> aa = ResulParase.shouhuodizhi(responseStr);
                    for (int i = 0; i < aa.size(); i++) {
                        // If several addresses have is_select "1", each overwrites the last, so
                        // the final one wins. A reload rebuilds defUserContent with amount "10"
                        // and overwrites the name, phone and address views, including an override
                        // shown by onResume.
                        if (aa.get(i).getIs_select().equals("1")) {
                            defContent = new LianxirenBean();
                            defContent.setUser(aa.get(i).getUser());
                            defContent.setPhone(aa.get(i).getPhone());
                            defContent.setId(aa.get(i).getId());
                            defContent.setIs_select(aa.get(i).getIs_select());
                            defContent.setDetail_address(aa.get(i).getDetail_address());
                            defContent.setCode(aa.get(i).getCode());
                            defContent.setAddress(aa.get(i).getAddress());
                            defContent.setRoad_adress(aa.get(i).getRoad_adress());
                            defUserContent = new FriendBean();
                            defUserContent.setId(aa.get(i).getId());
                            defUserContent.setAddress(aa.get(i).getDetail_address());
                            defUserContent.setGetNum("10");
                            defUserContent.setPhoneNum(aa.get(i).getPhone());
                            defUserContent.setName(aa.get(i).getUser());
                            name.setText(aa.get(i).getUser());
                            phone.setText(aa.get(i).getPhone());
                            dizhi.setText(aa.get(i).getDetail_address());
                            has_default = 1;
                        }
                    }
                    // defUserContent stays null until a default address is loaded; until then the
                    // quantity handlers do nothing and submit asks for the address.
                    if (has_default == 0) {
                        Toast.makeText(Xiadanxingxin.this, "您未设置默认收货地址", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(Xiadanxingxin.this, Guanlishouhuodizhi_new.class);
                        // This starts the address screen without a result code, so
                        // onActivityResult does not run for it. On return, onResume shows what
                        // that screen stored in mApp.
                        startActivity(intent);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Xiadanxingxin.this, "系统繁忙", Toast.LENGTH_SHORT).show();

                }
            }
        });
        String id = mApp.getMemberIdx();
        RequestThread requestThread = new RequestThread("http", "get", this,
                mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        requestThread.setUrlString(AppConfig.URL_shoucangliebiao + "?userid=" + id);
        requestThread.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 111) {
            if (resultCode == 111) {
                ArrayList<FriendBean> lstBean = (ArrayList<FriendBean>) data
                        .getSerializableExtra("data");
                myListItems = lstBean;
                showSelectFriend();
            }
        } else {
            jiekou();//刷新页面
        }
    }

    @Override
    public void finish() {
        // Runs on every exit path, including the back button and a successful order, so the
        // recipient list is empty whenever the activity closes.
        myListItems = new ArrayList<FriendBean>();
        super.finish();
    }

    private void getTreeThread() {
        // Fetches the tree info. Only code "0" fills dataBean and the header. A malformed body is
        // caught and ignored, leaving dataBean null with no message.
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    JSONObject object = new JSONObject(responseStr);
                    String codeStr = object.getString("code");
                    if (codeStr.equals("0")) {
                        dataBean = ResulParase.getTreeInfo_xiadan(responseStr);//设置信息数据
                        if (dataBean != null) {
                            setShowInfoText();//判断信息后设置页面显示
                        }

                    } else {
                        // Any code other than "0" shows the quota toast and leaves dataBean null.
                        // The quantity buttons then do nothing.
                        Toast.makeText(Xiadanxingxin.this, "下单额度已用完，无法下单", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {

                }
            }
        });

        RequestThread requestThread = new RequestThread("http", "get", this,
                mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setmApp(mApp);
        requestThread.setUrlString(" https://api.orchard.example/api/v3/fruittreeinfo?userid="+mApp.getMemberIdx()+"&atreetypeid="+idid);
        requestThread.start();
    }

    /**
     * Fills the header from dataBean, sets the freight and totals, loads the rule image, and
     * attaches the num1 watcher. The watcher is attached only here, so typing before the tree info
     * arrives updates nothing.
     */
    private void setShowInfoText() {
        try {
            allMoney = Double.parseDouble(dataBean.getFreight_price());//设置初始运费
        } catch (Exception e) {
            e.printStackTrace();
        }
        title.setText("" + dataBean.getAccount_tree_type_name());//设置树品类型
        chanchu.setText("产出：" + dataBean.getFruit_name());//设置产出物
        chanliang.setText("产量: " + dataBean.getSingle_production() + "斤");
        pingzhong.setText("品种：" + dataBean.getAccount_tree_type_name());
        chandiming.setText("产地：" + dataBean.getProducing_area());
        guanjiaming.setText("管家：" + dataBean.getAccount_nickname());
        shouhuo.setText("可收获：" + dataBean.getHarvest_status() + "次");
        Freight_price = Double.valueOf(dataBean.getFreight_price());//获取运费
        // With no recipients, the freight equals one price: 8 * 0 + 8 = 8.
        allMoney = Freight_price * myListItems.size() + Freight_price;
        showMoney.setText("总计发出商品" + (count + Integer.valueOf(num1.getText().toString())) + "斤    运费" + allMoney + "元");
        finalMoney.setText("" + roundByScale(allMoney, 2) + "元");
        // The disk cache is off, so the image is fetched again each time. The error drawable is
        // shown if loading fails.
        Glide.with(getApplicationContext())
                .load(dataBean.getTrade_rule_img())
                .dontAnimate()
                .diskCacheStrategy(
                        DiskCacheStrategy.NONE)
                .error(R.drawable.jiazaishibai)
                .into(img_t);
        // When the yield is under 10, the field and num hold the whole yield and jian2, which adds
        // one jin, is disabled.
        if (Integer.valueOf(dataBean.getSingle_production()) < 10) {
            num1.setText(dataBean.getSingle_production());
            num = Integer.valueOf(dataBean.getSingle_production());
            jian2.setEnabled(false);
        }
        num1.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (defUserContent == null) {
                    return;
                }
                String editNumStr = editable.toString();
                try {
                    int resNum = Integer.valueOf(editNumStr);
                    // Only the buyer's own amount is checked against the yield here. The total
                    // including recipients is checked on submit.
                    if (resNum <= Integer.valueOf(dataBean.getSingle_production())) {//是否小于产量
                        if (resNum >= 10) {//是否小于10斤
                            defUserContent.setGetNum("" + resNum);
                            num = resNum;
                        } else {
                            // Under 10, num and the entry keep their previous value, but the
                            // totals below still use the text now in the field.
                            Toast.makeText(Xiadanxingxin.this, "斤数不能小于10斤", Toast.LENGTH_SHORT).show();
                        }
                        allMoney = Double.valueOf(dataBean.getFreight_price()) * myListItems.size() + Double.valueOf(dataBean.getFreight_price());
                        showMoney.setText("总计发出商品" + (count + Integer.valueOf(num1.getText().toString())) + "斤    运费" + allMoney + "元");
                        finalMoney.setText("" + roundByScale(allMoney, 2) + "元");
                    } else {
                        Toast.makeText(Xiadanxingxin.this, "超出最大可购买限额，您目前最大可收获" + dataBean.getSingle_production() + "斤", Toast.LENGTH_SHORT).show();
                        // The field goes back to 10, or to the whole yield when that is less.
                        // Calling setText inside afterTextChanged runs this watcher again with that
                        // value before the lines below execute.
                        num = Math.min(10, Integer.valueOf(dataBean.getSingle_production()));
                        num1.setText("" + num);
                        defUserContent.setGetNum("" + num);
                        allMoney = Double.valueOf(dataBean.getFreight_price()) * myListItems.size() + Double.valueOf(dataBean.getFreight_price());
                        showMoney.setText("总计发出商品" + (count + Integer.valueOf(num1.getText().toString())) + "斤    运费" + allMoney + "元");
                        finalMoney.setText("" + roundByScale(allMoney, 2) + "元");
                    }
                } catch (Exception e) {
                    Toast.makeText(Xiadanxingxin.this, "请输入正整数", Toast.LENGTH_SHORT).show();
                    // Non-integer text lands here, including an empty field after deletion and a
                    // number too long for an int. num becomes 0, so submit rejects it through the
                    // num < 10 check. Empty text skips the recompute.
                    num = 0;
                    if (!num1.getText().toString().equals("")) {
                        defUserContent.setGetNum("" + num);
                        allMoney = Double.valueOf(dataBean.getFreight_price()) * myListItems.size() + Double.valueOf(dataBean.getFreight_price());
                        showMoney.setText("总计发出商品" + (count + num) + "斤    运费" + allMoney + "元");
                        finalMoney.setText("" + roundByScale(allMoney, 2) + "元");
                    }
                }
            }
        });
    }

    /**
     * Formats v with a DecimalFormat pattern of "0" for scale 0, or "0." followed by scale zeros.
     * DecimalFormat rounds half-even and uses the default locale's separator. For example, (24, 2)
     * gives "24.00" and (2.5, 0) gives "2".
     */
    public static String roundByScale(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The   scale   must   be   a   positive   integer   or   zero");
        }
        String s = null;
        String formatStr = "0.";
        if (scale == 0) {
            s = new DecimalFormat("0").format(v);
        } else {
            for (int i = 0; i < scale; i++) {
                formatStr += "0";
            }
            s = new DecimalFormat(formatStr).format(v);
        }
        return s;
    }

    /**
     * Returns true only when pound is above the yield: with a yield of 50, 50 gives false and 51
     * gives true. The yield text is parsed as an int on each call.
     */
    private boolean isNotPayNest(double pound) {
        boolean result = true;
        if (pound > Integer.valueOf(dataBean.getSingle_production())) {

        } else {
            result = false;
        }
        return result;
    }


}
