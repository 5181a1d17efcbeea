/*
 * Shows one message from the fields that Xiaoxi passes in the Intent. For a message whose status
 * extra is "0", it also sends a GET to the updateType endpoint with the member index and message
 * id. The reply is only checked for a code key; a non-JSON reply or a missing key shows a toast.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.unitTest.RoundedImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class Xiaoxi_body extends BaseActivity {
    private String id;
    private String name;
    private String time;
    private String body;
    private String url;
    private ImageView tixian_back;

    private TextView name1;
    private TextView time1;
    private TextView body1;
    private RoundedImageView img111;
    private TextView timu;
    private String status;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiaoxi_body);
        timu=(TextView)findViewById(R.id.timu);

        tixian_back = (ImageView) findViewById(R.id.tixian_back);
        tixian_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent i=getIntent();
        id=i.getStringExtra("id");
        name=i.getStringExtra("name");
        time=i.getStringExtra("time");
        body=i.getStringExtra("body");
        url=i.getStringExtra("url");
        // status must be present, because it is dereferenced below before any null check.
        status=i.getStringExtra("status");
        // an unread message is marked as read on the server
        if(status.equals("0")){
          // The request runs on its own thread and its callback only inspects the reply, so
          // starting it before the views are found does not touch them.
          jiekou();
        }
        name1=(TextView)findViewById(R.id.name);
        time1=(TextView)findViewById(R.id.time);
        body1=(TextView)findViewById(R.id.body);

        img111=(RoundedImageView)findViewById(R.id.img111);
        // If any of these five extras is missing, no text or image is filled in and the layout's
        // defaults stay shown.
        if(id!=null&&name!=null&&time!=null&&body!=null&&url!=null){
            name1.setText(name);
            time1.setText(time);
            body1.setText(body);
            timu.setText(name);
            // An empty url skips the image load and leaves img111 as laid out. Otherwise Glide
            // caches both the source and the transformed image on disk and skips the fade-in.
            if(!url.equals("")){
                Glide.with(this).load(url).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(img111);
            }
        }

    }

    private void jiekou(){
        RequestEetity Glwt_request=new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    JSONObject responseJson=new JSONObject(responseStr);
                    // The value is unused; getString throws when code is absent, which sends that
                    // case to the toast below.
                    responseJson.getString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Xiaoxi_body.this,"系统繁忙",Toast.LENGTH_SHORT).show();
                }
            }
        });
        RequestThread requestThread = new RequestThread("http", "get",Xiaoxi_body.this,mApp.getMainHandle() );
        requestThread.setRequest(Glwt_request);
        // The message id from the Intent is the last path segment.
        requestThread.setUrlString("https://service.example/asset/updateType/"+ mApp.getMemberIdx() +"/"+id);
        requestThread.start();
    }


}
