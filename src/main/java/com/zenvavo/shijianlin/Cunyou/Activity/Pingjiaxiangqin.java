/*
 * Lists reviews of the current house and shows its overall score. onCreate binds the views, locks
 * the rating bar for display only, attaches PinlunAdapter to myListItems and calls jiekou once.
 * jiekou sends an authorised GET; its callback refills that same list, fills the score and the
 * star bar from the first review, and notifies the adapter. Tapping a row's body bundles that
 * review's fields and starts Pingjiaxiangqing_f3.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Cunyou.Bean.PinlunBean;
import com.zenvavo.shijianlin.Cunyou.adapter.PinlunAdapter;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;
import com.zenvavo.shijianlin.test.RatingBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 村游评价: every review of the current house (mApp's houseid) with the overall score. A review's
 * body opens it in Pingjiaxiangqing_f3.
 */
public class Pingjiaxiangqin extends BaseActivity {
    private ImageView pjxq_back;
    private TextView pjxq_pingfen;
    private RatingBar rb;
    private ListView listView;
    private TextView pjxq_kong;
    /**
     * The adapter is handed this very list, and the callback only clears and refills it before
     * notifyDataSetChanged. So this list object must not be replaced with a new one.
     */
    private List<PinlunBean> myListItems = new ArrayList<PinlunBean>();
    private PinlunAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pingjiaxiangqin);
        pjxq_back = (ImageView) findViewById(R.id.pjxq_back);
        pjxq_pingfen = (TextView) findViewById(R.id.pjxq_pingfen);
        rb = (RatingBar) findViewById(R.id.pjxq_rb);
        listView = (ListView) findViewById(R.id.pjxq_list);
        pjxq_kong = (TextView) findViewById(R.id.pjxq_kong);

        pjxq_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The user cannot change the score here, and half steps let a fractional score such as 4.5
        // be drawn.
        rb.setClickable(false);
        rb.setStepSize(RatingBar.StepSize.Half);

        // The listener receives the tapped review's fields already split out, so the detail screen
        // needs no second request.
        adapter = new PinlunAdapter(this, myListItems, new PinlunAdapter.OnWtglItemListener() {
            @Override
            public void OnWtglItemCliek(String id, String zhuangtai, String user, String userimg, String fangx,
                                        String content, int xx, int num, String tu1, String tu2, String tu3, String time) {
                // Same keys as Fragment3 passes, which Pingjiaxiangqing_f3 reads.
                Intent intent = new Intent(Pingjiaxiangqin.this, Pingjiaxiangqing_f3.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("zhuangtai", zhuangtai);
                bundle.putString("user", user);
                bundle.putString("userimg", userimg);
                bundle.putString("fangx", fangx);
                bundle.putString("content", content);
                bundle.putInt("xx", xx);
                bundle.putInt("num", num);
                bundle.putString("tu1", tu1);
                bundle.putString("tu2", tu2);
                bundle.putString("tu3", tu3);
                bundle.putString("time", time);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }, 1);
        listView.setAdapter(adapter);

        jiekou();
    }

    private void jiekou() {
        // The loading dialog is dismissed first thing in the callback, whatever the response
        // holds.
        ShowLoadingDialog("请等待。。。");
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                dismiss();
                // Clearing before parsing means a malformed response leaves an empty list, not the
                // previous rows.
                myListItems.clear();
                try {
                    // This parse only validates the text. If it is not a JSON object it throws,
                    // the toast shows, and ResulParase is never called.
                    new JSONObject(responseStr);
                    ArrayList<PinlunBean> aa = ResulParase.pinluln(responseStr);
                    myListItems.addAll(aa);
                    // With no reviews, only the empty hint is shown; the score text and the stars
                    // are left untouched.
                    if (aa.size() == 0) {
                        pjxq_kong.setVisibility(View.VISIBLE);
                    } else {
                        // The overall score is read from the first review. Because a float is
                        // concatenated, 4.5 gives the label "4.5分" and 5 gives "5.0分".
                        float score = aa.get(0).getGood_level_zheng();
                        pjxq_pingfen.setText(score + "分");
                        rb.setStar(score);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Pingjiaxiangqin.this, "系统繁忙", Toast.LENGTH_SHORT).show();
                }
                // Runs on both paths, so the ListView reflects either the cleared list or the
                // refilled one.
                adapter.notifyDataSetChanged();
            }
        });
        RequestThread requestThread = new RequestThread("http", "get", this, mApp.getMainHandle());
        requestThread.setRequest(requestEetity);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        // Only the first page of at most 35 reviews is requested; no further pages are fetched
        // here.
        requestThread.setUrlString(AppConfig.URL_pingjia_list + "?houseId=" + mApp.getHouseid() + "&page=1&limit=35");
        requestThread.start();
    }
}
