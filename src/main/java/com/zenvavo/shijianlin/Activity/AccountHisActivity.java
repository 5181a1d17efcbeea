package com.zenvavo.shijianlin.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Adapter.AccoHisAdapter;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Bean.AccoHisBean;
import com.zenvavo.shijianlin.Bean.GuanLiWeiTuoBean;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Shows account history one year at a time, from 2000 up to the current year, as the server's
 * trade records (交易记录) of that year.
 */
public class AccountHisActivity extends BaseActivity{
    private ImageView back;
    private RecyclerView timeline_recy;
    private TextView timeline_left,timeline_right,timeline_showYear,timeline_top_year;
    private List<AccoHisBean> mList;
    private AccoHisAdapter mAdapter;
    private int showYear;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accohis);
        initView();
        initListener();
        // Opens at this year, with its labels; the clicks step from there.
        showYear = Calendar.getInstance().get(Calendar.YEAR);
        timeline_showYear.setText(showYear+"年");
        timeline_top_year.setText(""+showYear);
        getData(showYear);
    }

    private void initListener() {
        timeline_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //加上一年
                changeYear(0);
                // getData runs even when changeYear refused the step, so the same year is simply
                // reloaded.
                getData(showYear);
            }
        });
        timeline_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //减少一年
                changeYear(1);
                getData(showYear);
            }
        });
    }

    /**
     * type 0 steps forward, and any other value steps back. A showYear of 0 means unset and is
     * seeded with the current year before stepping. The result stays between 2000 and the current
     * year. For example, a forward click in the current year stays there and shows the toast.
     */
    private void changeYear(int type) {
        Calendar mCalendar = Calendar.getInstance();
        int year = mCalendar.get(Calendar.YEAR);
        //默认当前时间
        if(showYear == 0){
            showYear = year;
        }

        if(type== 0){
            //跳转下一年
            if(year > showYear){
                showYear++;
            }else {
                Toast.makeText(this,"选择的年份不应大于当前年份",Toast.LENGTH_LONG).show();
            }
        }else {
            //返回上一年
            if(showYear > 2000){
                showYear--;
            }else {
                Toast.makeText(this,"选择的年份不应小于2000年",Toast.LENGTH_LONG).show();
            }
        }
        // Both labels are refreshed even when the step was refused.
        timeline_showYear.setText(showYear+"年");
        timeline_top_year.setText(""+showYear);
    }

    private void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        timeline_recy = findViewById(R.id.timeline_recy);

        timeline_left = findViewById(R.id.timeline_left);
        timeline_right = findViewById(R.id.timeline_right);

        timeline_showYear = findViewById(R.id.timeline_showYear);
        timeline_top_year = findViewById(R.id.timeline_top_year);


    }

    /*获取数据*/
    private void getData(final int year) {
        if(mList == null){
            // The same list object is reused because the adapter built below keeps a reference to
            // it. Assigning a new list would leave the adapter showing stale rows.
            mList = new ArrayList<>();
        }else {
            mList.clear();
        }
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                if (year != showYear) {
                    return;
                }
                mList.clear();
                // The year's records come newest first; one row a day ("MM.dd"), one line a record.
                for (GuanLiWeiTuoBean record : ResulParase.jyjl_resulparase(responseStr)) {
                    String day = record.getEntrust_Time().substring(5, 10).replace("-", ".");
                    if (mList.isEmpty() || !mList.get(mList.size() - 1).getAccoHisTime().equals(day)) {
                        AccoHisBean mBean = new AccoHisBean();
                        mBean.setAccoHisTime(day);
                        mBean.setAccoHisTradeList(new ArrayList<String>());
                        mList.add(mBean);
                    }
                    // Trees for trades and gifts, money for withdrawals and top-ups.
                    mList.get(mList.size() - 1).getAccoHisTradeList().add(record.getTradeType() + " "
                            + (record.getNumber().equals("") ? record.getZongmoney() + "元" : record.getNumber() + "树"));
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        RequestThread requestThread = new RequestThread("http", "post", this, mApp.getMainHandle());
        requestThread.setRequest(requestEetity);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_jyjl + year);
        requestThread.start();

        // The adapter and layout manager are set up once, on the first call. Later calls only
        // notify, which relies on mList still being the same instance.
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }else {
            mAdapter = new AccoHisAdapter(mList,this);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setAutoMeasureEnabled(true);//设置后就可以支持wrap_content
            timeline_recy.setLayoutManager(manager);
            timeline_recy.setAdapter(mAdapter);
        }
    }
}
