package com.zenvavo.shijianlin.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Adapter.AccoHisAdapter;
import com.zenvavo.shijianlin.Bean.AccoHisBean;
import com.zenvavo.shijianlin.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Shows account history one year at a time, from 2000 up to the current year, using fixed sample
 * data.
 */
public class AccountHisActivity extends Activity{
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
        // Starts at 2018, the year the layout's labels show; the first click steps from there.
        showYear = 2018;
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
    private void getData(int year) {
        //模拟服务器请求
        if(mList == null){
            // The same list object is reused because the adapter built below keeps a reference to
            // it. Assigning a new list would leave the adapter showing stale rows.
            mList = new ArrayList<>();
        }else {
            mList.clear();
        }
        // Only 2017 and 2016 have entries. Every other year, including the initial 2018, yields an
        // empty list.
        if(year == 2017){
            AccoHisBean mBean = new AccoHisBean();
            mBean.setAccoHisTime("09.02");
            List<String> tmpStringList1 = new ArrayList<>();
            tmpStringList1.add("卖出 1000树");
            tmpStringList1.add("提款 209.78元");
            mBean.setAccoHisTradeList(tmpStringList1);
            mList.add(mBean);

            AccoHisBean mBean2 = new AccoHisBean();
            mBean2.setAccoHisTime("08.31");
            List<String> tmpStringList2 = new ArrayList<>();
            tmpStringList2.add("买入 1000树，剩余1987棵");
            tmpStringList2.add("充值 1038836元");
            tmpStringList2.add("提现 175645元");
            mBean2.setAccoHisTradeList(tmpStringList2);
            mList.add(mBean2);

            AccoHisBean mBean3 = new AccoHisBean();
            mBean3.setAccoHisTime("08.30");
            List<String> tmpStringList3 = new ArrayList<>();
            tmpStringList3.add("充值 1038836元");
            tmpStringList3.add("充值记录查询，怒目前的账户剩余102389元");
            tmpStringList3.add("提现 175645元");
            mBean3.setAccoHisTradeList(tmpStringList3);
            mList.add(mBean3);

            AccoHisBean mBean4= new AccoHisBean();
            mBean4.setAccoHisTime("08.28");
            List<String> tmpStringList4= new ArrayList<>();
            tmpStringList4.add("充值 1038836元");
            tmpStringList4.add("充值 1038836元");
            tmpStringList4.add("充值 1038836元");
            tmpStringList4.add("提现 175645元");
            tmpStringList4.add("充值 1038836元");
            tmpStringList4.add("充值 1038836元");
            tmpStringList4.add("提现 175645元");
            tmpStringList4.add("充值 1038836元");
            tmpStringList4.add("充值 1038836元");
            tmpStringList4.add("充值 1038836元");
            tmpStringList4.add("提现 175645元");
            tmpStringList4.add("充值记录查询，怒目前的账户剩余102389元");
            tmpStringList4.add("充值记录查询，怒目前的账户剩余102389元");
            tmpStringList4.add("充值记录查询，怒目前的账户剩余102389元");
            tmpStringList4.add("充值记录查询，怒目前的账户剩余102389元");
            tmpStringList4.add("充值记录查询，怒目前的账户剩余102389元");
            tmpStringList4.add("提现 175645元");
            tmpStringList4.add("提现 175645元");
            tmpStringList4.add("提现 175645元");
            tmpStringList4.add("提现 175645元");
            mBean4.setAccoHisTradeList(tmpStringList4);
            mList.add(mBean4);
        }




        if(year == 2016){
            AccoHisBean mBean = new AccoHisBean();
            mBean.setAccoHisTime("04.22");
            List<String> tmpStringList1 = new ArrayList<>();
            tmpStringList1.add("提款 209.78元");
            mBean.setAccoHisTradeList(tmpStringList1);
            mList.add(mBean);

            AccoHisBean mBean2 = new AccoHisBean();
            mBean2.setAccoHisTime("03.23");
            List<String> tmpStringList2 = new ArrayList<>();
            tmpStringList2.add("买入 1000树，剩余1987棵");
            tmpStringList2.add("充值记录查询，怒目前的账户剩余102389元");
            tmpStringList2.add("买入 1000树，剩余1987棵");
            mBean2.setAccoHisTradeList(tmpStringList2);
            mList.add(mBean2);

            AccoHisBean mBean3 = new AccoHisBean();
            mBean3.setAccoHisTime("03.22");
            List<String> tmpStringList3 = new ArrayList<>();
            tmpStringList3.add("充值记录查询，怒目前的账户剩余102389元");
            tmpStringList3.add("提现 175645元");
            tmpStringList3.add("提现 175645元");
            tmpStringList3.add("提现 175645元");
            mBean3.setAccoHisTradeList(tmpStringList3);
            mList.add(mBean3);

            AccoHisBean mBean4= new AccoHisBean();
            mBean4.setAccoHisTime("03.21");
            List<String> tmpStringList4= new ArrayList<>();
            tmpStringList4.add("充值 1038836元");
            tmpStringList4.add("充值 1038836元");
            tmpStringList4.add("提现 175645元");
            tmpStringList4.add("提现 175645元");
            mBean4.setAccoHisTradeList(tmpStringList4);
            mList.add(mBean4);
        }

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
