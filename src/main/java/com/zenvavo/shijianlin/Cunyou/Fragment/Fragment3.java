/*
 * Shows a house's review tab: a summary score with a star bar, a list of up to 35 reviews and
 * three actions on the host screen (book, call the hotline, call the housekeeper).
 * onActivityCreated sets mApp, binds the views in shengming, wires the click handlers and starts
 * the review request in jiekou. jiekou's callback fills myListItems, the same list instance the
 * PinlunAdapter wraps, and then calls notifyDataSetChanged. Tapping a review's button opens a
 * detail screen with all of that review's fields.
 */
package com.zenvavo.shijianlin.Cunyou.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.AppManager;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Cunyou.Activity.Pingjiaxiangqing_f3;
import com.zenvavo.shijianlin.Cunyou.Activity.Yudingxinxi;
import com.zenvavo.shijianlin.Cunyou.Bean.PinlunBean;
import com.zenvavo.shijianlin.Cunyou.adapter.PinlunAdapter;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;
import com.zenvavo.shijianlin.test.CustomDialog;
import com.zenvavo.shijianlin.test.RatingBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Fragment3 extends Fragment implements View.OnClickListener {
    private ListView listView;
    /**
     * Shared with the adapter: jiekou only clears and refills this instance and never replaces it,
     * so the adapter keeps seeing the current items.
     */
    private List<PinlunBean> myListItems = new ArrayList<PinlunBean>();
    private PinlunAdapter adapter;
    private ProgressDialog mDialog;
    public ClientApp mApp;
    private ImageView xin1;
    private ImageView xin2;
    private ImageView xin3;
    private ImageView xin4;
    private ImageView xin5;
    private TextView biaoqian123;
    private TextView zheng_pingfen;
    /**
     * Whole-number score shown in the summary; it ends up holding the last parsed review's value.
     */
    private float cc;
    private LinearLayout phone;
    private LinearLayout guanjia666;
    private Button button;
    private TextView beijin;
    private TextView zheng_pingfen1;
    private RatingBar rb;
    private LinearLayout kuai1;
    private HorizontalScrollView kuai2;
    private TextView xian789;
    private String id123;

    @Override
    public void onDestroy() {
        // Nulls the fields so a late network callback can detect teardown, since onParese returns
        // early when myListItems is null.
        listView = null;
        myListItems = null;
        adapter = null;
        mDialog = null;
        mApp = null;
        xin1 = null;
        xin2 = null;
        xin3 = null;
        xin4 = null;
        xin5 = null;
        biaoqian123 = null;
        zheng_pingfen = null;
        zheng_pingfen1 = null;
        cc = 0;
        phone = null;
        guanjia666 = null;
        button = null;
        beijin = null;
        rb = null;
        AppManager.getInstance().removeActivity((getActivity()));
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.pinglun, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mApp must be set before shengming, which reads mApp.getPingjiashu for the "all" label.
        mApp = (ClientApp) getActivity().getApplication();
        mApp.setActivity(getActivity());
        // Binds every view that the listeners and the jiekou callback use, so it has to run before
        // them.
        shengming();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the value stored by setFangbiaoji before opening the booking screen,
                // passing mApp.getDa() under the key "da".
                mApp.setFangbiaoji("");

                Intent intent = new Intent(getActivity(), Yudingxinxi.class);
                Bundle bundle = new Bundle();
                bundle.putString("da",mApp.getDa());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The dialog's hint text is the fixed string below, while the number actually
                // dialled comes from mApp.getHotline().
                final CustomDialog dialog = new CustomDialog(getActivity());
                dialog.show();
                dialog.setHintText("400 000 0000");

                dialog.setLeftButton("取消", new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton("确定", new View.OnClickListener() {
                    public void onClick(View v) {
                        // 该操作为拨打电话
                        mApp = (ClientApp) getActivity().getApplication();
                        String phone = mApp.getHotline();
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still has to start the call.
                        Intent phoneIntent = new Intent("android.intent.action.DIAL");
                        phoneIntent.setData(Uri
                                    .parse("tel:" + phone));
                            startActivity(phoneIntent);
                        dialog.dismiss();
                    }
                });

                dialog.setTishi("拨打电话");

            }
        });

        guanjia666.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The housekeeper number from getPhone_shangjia is both shown as the hint and
                // dialled.
                final CustomDialog dialog = new CustomDialog(getActivity());
                dialog.show();
                dialog.setHintText( mApp.getPhone_shangjia());

                dialog.setLeftButton("取消", new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton("确定", new View.OnClickListener() {
                    public void onClick(View v) {
                        // 该操作为拨打电话
                        mApp = (ClientApp) getActivity().getApplication();
                        String phone =  mApp.getPhone_shangjia();
                        Intent phoneIntent = new Intent("android.intent.action.DIAL");
                        phoneIntent.setData(Uri
                                .parse("tel:" + phone));
                        startActivity(phoneIntent);

                        dialog.dismiss();
                    }
                });

                dialog.setTishi("拨打电话");

            }
        });

        // Starts the request before the adapter exists; the callback reports new items through
        // adapter.notifyDataSetChanged.
        jiekou();
        adapter = new PinlunAdapter(getActivity(), myListItems, new PinlunAdapter.OnWtglItemListener() {
            @Override
            public void OnWtglItemCliek(String id,String zhuangtai,String user, String userimg,String fangx,String content,int xx,int num,String tu1,String tu2,String tu3,String time) {
           // Only the "button" state opens the detail screen; every other state reported by the
           // adapter is ignored.
           if( zhuangtai.equals("button")) {
               id123 = id;
               Toast.makeText(getActivity(), id, Toast.LENGTH_SHORT).show();

               // Passes each argument under its own key, with xx and num as ints and the rest as
               // strings.
               Intent intent =  new Intent(getActivity(), Pingjiaxiangqing_f3.class);
               Bundle bundle = new Bundle();
               bundle.putString("id",id);
               bundle.putString("zhuangtai",zhuangtai);
               bundle.putString("user",user);
               bundle.putString("userimg",userimg);
               bundle.putString("fangx",fangx);
               bundle.putString("content",content);
               bundle.putInt("xx",xx);
               bundle.putInt("num",num);
               bundle.putString("tu1",tu1);
               bundle.putString("tu2",tu2);
               bundle.putString("tu3",tu3);
               bundle.putString("time",time);


               intent.putExtras(bundle);
               startActivity(intent);
            }
        }
        }, 1);
        listView.setAdapter(adapter);

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Finds the phone, housekeeper, booking button and empty-hint views in the host activity's
     * layout, and the list, score and rating views in this fragment's own view. getView() is
     * non-null only after onCreateView, which is why this runs from onActivityCreated.
     */
    private void shengming() {
        phone = (LinearLayout) getActivity().findViewById(R.id.phone666);
        guanjia666 = (LinearLayout) getActivity().findViewById(R.id.guanjia666666);
        button = (Button) getActivity().findViewById(R.id.button666);
        beijin = (TextView) getActivity().findViewById(R.id.beijin);

        listView = (ListView) getView().findViewById(R.id.listview12322);
        zheng_pingfen = (TextView)getView().findViewById(R.id.zheng_pingfen);
        biaoqian123 = (TextView) getView().findViewById(R.id.biaoqian123);
        biaoqian123.setText("全部（"+mApp.getPingjiashu()+"）");
        // Looks up the same zheng_pingfen view as zheng_pingfen, so both fields point to one
        // TextView.
        zheng_pingfen1 = (TextView) getView().findViewById(R.id.zheng_pingfen);
        rb = (RatingBar)  getView(). findViewById(R.id.rb);
        kuai1 = (LinearLayout) getView(). findViewById(R.id.kuai1);
        kuai2 = (HorizontalScrollView) getView(). findViewById(R.id.kuai2);
        xian789 = (TextView) getView(). findViewById(R.id.xian789);

        // Only a count of exactly "0" hides the score blocks and divider; any other text, or no
        // count yet (Fragment1's house reply not in), leaves them visible.
        if ("0".equals(mApp.getPingjiashu())){
            kuai1.setVisibility(View.GONE);
            kuai2.setVisibility(View.GONE);
            xian789.setVisibility(View.GONE);
        }

    }

    private void jiekou() {
        // Empties the shared list before each request so repeated loads don't append duplicates.
        myListItems.clear();
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                // onDestroy has already released the list, adapter and views.
                if (myListItems == null) {
                    return;
                }
                try {
                    // Parses the body once so that malformed JSON throws JSONException and lands
                    // in the catch, which shows a busy toast.
                    JSONObject jsonsn = new JSONObject(
                            responseStr);

                    ArrayList<PinlunBean> aa = ResulParase.pinluln(responseStr);
                    int a1 =aa.size();

                    // With no reviews, the beijin hint on the host screen is made visible, and cc
                    // keeps its earlier value (0 on the first load).
                    if (aa.size() == 0) {
                        beijin.setVisibility(View.VISIBLE);
                    }

                    for (int i = 0; i < aa.size(); i++) {

                        // Copies each parsed bean into a fresh PinlunBean, field by field; only
                        // the listed fields carry over.
                        PinlunBean lm = new PinlunBean();
                        lm.setEvaluate_content(aa.get(i).getEvaluate_content());
                        lm.setEvaluate_member(aa.get(i).getEvaluate_member());
                        lm.setEvaluate_reply_content(aa.get(i).getEvaluate_reply_content());
                        lm.setEvaluate_time(aa.get(i).getEvaluate_time());
                        lm.setTu1(aa.get(i).getTu1());
                        lm.setTu2(aa.get(i).getTu2());
                        lm.setTu3(aa.get(i).getTu3());
                        lm.setUserName(aa.get(i).getUserName());
                        lm.setUserimg(aa.get(i).getUserimg());
                        lm.setRoomtype(aa.get(i).getRoomtype());
                        lm.setNum_tupian(aa.get(i).getNum_tupian());
                        lm.setGood_level(aa.get(i).getGood_level());
                        lm.setGood_level_zheng(aa.get(i).getGood_level_zheng());
                        // Overwritten on each pass, so the summary shows the last review's score:
                        // for scores 4.5 then 3.0, the label reads "3.0分" and the bar shows 3
                        // stars.
                        cc = aa.get(i).getGood_level_zheng();


                        myListItems.add(lm);

                    }
                    zheng_pingfen1.setText(cc+"分");
                    // The bar only displays the score; it is not clickable, snaps in half-star
                    // steps and has an empty change listener.
                    rb.setClickable(false);
                    rb.setStar(cc);
                    rb.setStepSize(RatingBar.StepSize.Half);
                    rb.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                        @Override
                        public void onRatingChange(float ratingCount) {

                        }
                    });

                } catch (JSONException e) {

                    e.printStackTrace();
                    Toast.makeText(getActivity(), "系统繁忙", Toast.LENGTH_SHORT)
                            .show();
                }
                // Runs even after a parse failure, so the list shows whatever items were added
                // before the exception.
                adapter.notifyDataSetChanged();
            }
        });
        ClientApp applicationContext = (ClientApp) getActivity()
                .getApplicationContext();
        // 请求数据
        String lvyouid = mApp.getLvyouid();
        String id = mApp.getHouseid();

        RequestThread requestThread = new RequestThread("http", "get",
                getActivity(), mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        // Asks for page 1 with a limit of 35 for the house id stored in mApp.
        requestThread.setUrlString(AppConfig.URL_pingjia_list + "?houseId=" + id + "&page=1&limit=35");
        requestThread.start();

    }


}
