/*
 * Shows the value app.getHuanbao returns and a list of records that ResulParase.hbgxd parses for a
 * date range. Both dates start as a week ago and today and are changed through a DatePicker
 * dialog. Each pick goes through sendRequset, which checks that the start is not after the end
 * and, if it passes, swaps in a new list and adapter and calls jiekou. jiekou converts the dates
 * to epoch seconds, builds a GET URL with the member id and fills the list in its callback. The
 * callback compares the list it captured with myListItems, so a reply to an older range is
 * dropped.
 */
package com.zenvavo.shijianlin.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Adapter.GuanLiWeiTuoAdapter2;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Bean.GuanLiWeiTuoBean;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.BaseUtil.TimeUtil;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Mine_Hbgxd extends BaseActivity {  //环保贡献度列表
    private ImageView jiaoyi_bar_back;
    private TextView startDateView, endDateView;
    private List<GuanLiWeiTuoBean> myListItems;
    private GuanLiWeiTuoAdapter2 adapter;
    private ListView listView;
    private Calendar calendar;
    private String startDate, endDate;
    private AlertDialog.Builder builder;
    private TextView text;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hbgxd);
        //环保贡献度数额设计
        //获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String nowDate = formatter.format(curDate);
        //获取7天前的时间
        Calendar pastCalendar = Calendar.getInstance();
        // Adding -7 to DAY_OF_MONTH rolls back across month and year boundaries, so the default
        // start is exactly seven days before today.
        pastCalendar.add(Calendar.DAY_OF_MONTH, -7);
        Date monday = pastCalendar.getTime();
        String preMonday = formatter.format(monday);
        //获取前一天时间
        Calendar yesterdayCalendar = Calendar.getInstance();
        yesterdayCalendar.add(Calendar.DAY_OF_MONTH,-1);
        Date yesterday = yesterdayCalendar.getTime();
        String preY = formatter.format(yesterday);



        text = (TextView)findViewById(R.id.text);

        ClientApp app = (ClientApp) getApplicationContext();
        // getHuanbao must return a numeric string; otherwise Double.valueOf throws
        // NumberFormatException.
        double huanbaoValue = Double.valueOf(app.getHuanbao());
        // Rounds to two decimals, e.g. 3.14159 is shown as "3.14".
        String rmb_2 = String.format("%.2f",huanbaoValue);
        text.setText(rmb_2);

        startDateView = (TextView) findViewById(R.id.a1);
        endDateView = (TextView) findViewById(R.id.a2);
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        startDateView.setBackgroundColor(-1);
        endDateView.setBackgroundColor(-1);
        startDateView.setText(preMonday);
        endDateView.setText(nowDate);
        calendar = Calendar.getInstance();
        builder = new AlertDialog.Builder(this);

        setListener();
        // The first request uses the defaults just set, from a week ago to today.
        sendRequset();
        jiaoyi_bar_back = (ImageView) findViewById(R.id.jiaoyi_bar_back); //返回键
        jiaoyi_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }

        });

    }


    //接口
    private boolean sendRequset() {
        //拼接请求数据的字段后，开始网络请求。
        long start_time = 0l;
        long end_time = 0l;
        start_time = TimeUtil.dateToStamp(startDateView.getText().toString().trim());
        end_time = TimeUtil.dateToStamp(endDateView.getText().toString().trim());
        // Equal dates pass, so a single-day range is allowed; the returned flag also tells the
        // date dialog whether to keep the new date.
        boolean isPass = start_time < end_time || start_time == end_time;
        if (!isPass) {
            Toast.makeText(this, getResources().getString(R.string.jieshushijianxiaoyu), Toast.LENGTH_SHORT).show();
        } else {
            /*------------------------数据接口-----------------------*/
            listView = (ListView)findViewById(R.id.hbgxd);
            //初始化数据
            myListItems = new ArrayList<GuanLiWeiTuoBean>();
            // A new list object is created for every accepted range, which is what lets jiekou's
            // callback tell that it belongs to an older request.
            adapter = new GuanLiWeiTuoAdapter2(this, myListItems, new GuanLiWeiTuoAdapter2.OnWtglItemListener() {
                @Override
                public void OnWtglItemCliek(String id) {
                }
            },6);
            listView.setAdapter(adapter);
            jiekou();
        }
        return isPass;
    }

    private void setListener() {
        startDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog(startDateView);
            }
        });
        endDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog(endDateView);
            }
        });
    }
    //点击
    private void showTimeDialog(final TextView showTime) {

        //自定义日历
        View layout = getLayoutInflater().inflate(R.layout.date_dialog, null);
        final DatePicker datePicker = (DatePicker) layout.findViewById(R.id.date_picker);
        datePicker.setCalendarViewShown(false);//控制日历的显示
        // The calendar is reset to now before each dialog, so the picker always opens on today
        // rather than on the date already shown.
        calendar.setTimeInMillis(System.currentTimeMillis());
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE), null);
        // builder is shared across dialogs; the view, title and buttons are set again each time
        // and replace the previous ones.
        builder.setView(layout);
        builder.setTitle(getResources().getString(R.string.shezhiriqi));
        //设置日历返回
        builder.setPositiveButton(getResources().getString(R.string.queding2), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                StringBuffer sb = new StringBuffer();
                // DatePicker months are 0-based, hence the +1; e.g. month index 2 and day 5 give
                // "-03-05" after the year.
                sb.append(String.format("%d-%02d-%02d",
                        datePicker.getYear(),
                        datePicker.getMonth() + 1,
                        datePicker.getDayOfMonth()));
                CharSequence taken = showTime.getText();
                // The new date is written before sendRequset because that method reads both
                // TextViews; on a rejected range the old text comes back and the list from the
                // last accepted range stays.
                showTime.setText(sb);
                if (!sendRequset()) { //更新数据，
                    showTime.setText(taken); //范围不成立时保留原日期
                }
                dialog.cancel();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.quxiao3), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }


    private void jiekou() {
        /* -----------------------环保贡献度数据接口 ---------------------*/
        final List<GuanLiWeiTuoBean> items = myListItems; //本次请求对应的列表
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                //数据解析。
                if (items != myListItems) {
                    return; //日期已更改，忽略旧请求的结果
                }
                ArrayList<GuanLiWeiTuoBean> aa = ResulParase.hbgxd(responseStr);

                //倒序加入列表
                for (int i = aa.size()-1; i >=0; i--) {
                    GuanLiWeiTuoBean lm = new GuanLiWeiTuoBean();
                    lm.setEntrust_Time(aa.get(i).getEntrust_Time());
                    lm.setMoney(aa.get(i).getMoney());
                    lm.setId(aa.get(i).getId());
                    lm.setFrom_type(aa.get(i).getFrom_type());
                    myListItems.add(lm);
                }
                adapter.notifyDataSetChanged();
            }
        });

        ClientApp app = (ClientApp) getApplicationContext(); //用户id共享。

        String memberidx = app.getMemberIdx();
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
        String time=startDateView.getText().toString().trim();
        try {
            Date date=format.parse(time);
            // Dividing getTime by 1000 gives epoch seconds at local midnight; a parse failure
            // leaves startDate at its previous value, or null on the first request.
            startDate = "" + date.getTime() / 1000L;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String time1=endDateView.getText().toString().trim();
        try {
            Date date1=format.parse(time1);
            endDate = "" + date1.getTime() / 1000L;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //列表获取数据接口
        RequestThread requestThread = new RequestThread("http", "get", this, mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        // The path is TestHost, then URL_hbgxd, the member id, two fixed "1" segments, and the
        // start and end seconds, separated by "/".
        requestThread.setUrlString(AppConfig.TestHost +AppConfig.URL_hbgxd + memberidx + "/" + "1" + "/" + "1" + "/" + startDate + "/"+endDate );
        requestThread.start();
    }

}
