/*
 * Settings screen. Its rows open other screens, dial the hotline, run a version check, share an
 * invite link through the WeChat and QQ SDKs, or confirm logout. onCreate builds the invite URLs
 * from the member index and registers both SDK handles. It then starts a background download of
 * the thumbnail into thumb, which wechatShare attaches later if it is ready. The version check
 * runs in two steps. checkVersion compares the server version with the installed versionCode and
 * may open the update dialog. That dialog's button calls checkVersion_ing, which fetches again and
 * passes the release notes to UpdataUtil. onDestroy drops the SDK handles and recycles the
 * thumbnail.
 */
package com.zenvavo.shijianlin.Activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.AppManager;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Cunyou.Activity.Set;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.UpdateVersion.UpdataUtil;
import com.zenvavo.shijianlin.test.CustomDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhangphil.iosdialog.widget.ActionSheetDialog;

public class Mine_Set extends BaseActivity {
    private ClientApp app;
    private RelativeLayout Mine_Set05;
    private RelativeLayout myinfo_rel;
    private RelativeLayout mine_set07;
    private RelativeLayout mine_set08;
    private RelativeLayout mine_set04;
    private RelativeLayout mine_setxin;
    private  RelativeLayout mine_set06;
    private  RelativeLayout mine_set02;
    private TextView phone;
    private String phoneNumber ;
    private ImageView mine_set_back;
    private Button mine_set_button_end;
    private CustomDialog dialog;
    private TextView bangding;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK handles and the downloaded bitmap, then removes this activity from
        // AppManager's registry.
        mApp=null;
        api=null;
        // thumb is null when the background download failed or had not finished.
        if (thumb != null) {
            thumb.recycle();
        }
        mTencent=null;
        System.gc();
        AppManager.getInstance().removeActivity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_set);
        // Both fields hold the same address, built from the member index. weburl3 is the link the
        // shares carry, and url is both the thumbnail download source and the QQ imageUrl.
        weburl3="https://api.example/ydh_api/GetQianbaoQRForShare/"+mApp.getMemberIdx()+"/3";
        url ="https://api.example/ydh_api/GetQianbaoQRForShare/"+mApp.getMemberIdx()+"/3";
        // setConfig fills mAppId, which the createInstance call below reads, so it must run first.
        setConfig();
        // The WeChat handle is registered here, so any wechatShare call later in the activity's
        // life can use it.
        api= WXAPIFactory.createWXAPI(this,wxappid,true);
        api.registerApp(wxappid);
        mTencent = Tencent.createInstance(mAppId, getApplicationContext());
        //获取图片
        new Thread(imgjiazai).start();

        // Used only by checkVersion_ing once the server has confirmed an update.
        updataUtil=new UpdataUtil(Mine_Set.this, this);

        mine_set07 = (RelativeLayout) findViewById(R.id.mine_set07);
        mine_set07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On API 23+ a missing storage permission opens the explanation dialog instead of
                // checking. Below API 21 the click does nothing. Example: on API 22 checkVersion
                // runs at once; on API 19 nothing happens.
                if (Build.VERSION.SDK_INT >= 23) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(Mine_Set.this, permissions[0]);
                    if(checkCallPhonePermission != PackageManager.PERMISSION_GRANTED){
                        //向用户解释为什么要申请该权限
                        showDialogTipUserRequestPermission();
                        return;
                    }else {
                        if (Build.VERSION.SDK_INT >= 21) {
                            checkVersion();//版本更新
                        }
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= 21) {
                        checkVersion();//版本更新
                    }
                }}

        });
        // Adds the grey pressed highlight; each clickable row below gets the same treatment.
        bg_siwtch_color2(mine_set07);

        mine_setxin = (RelativeLayout)  findViewById(R.id.mine_setxin);
        mine_setxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Mine_Set.this,Xiugaidenglumima.class);
                startActivity(intent);

            }
        });
        bg_siwtch_color2(mine_setxin);


        mine_set04 = (RelativeLayout) findViewById(R.id.mine_set04);
        mine_set04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hotline is read when the row is tapped, not when the screen opens.
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                app = (ClientApp) Mine_Set.this.getApplication();
                String phone = app.getHotline();
                Intent intent = new Intent(Intent.ACTION_DIAL);//拨打电话
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                startActivity(intent);
            }
        });

        phone = (TextView) findViewById(R.id.phone);
        final ClientApp app = (ClientApp) getApplicationContext();
        String phone1=app.getPhone();
        String zfb_name=app.getZhifubao();
        String yhk=app.getYhcard();

        try {
             // Keeps the first three and the last four digits. Example: 13812345678 becomes
             // 138****5678. A null or shorter value throws, the exception is caught, and
             // phoneNumber keeps its earlier value, which is null on a first create.
             phoneNumber= phone1.substring(0,3)+"****"+phone1.substring(7, phone1.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        phone.setText(phoneNumber);

        mine_set_back = (ImageView) findViewById(R.id.mine_set) ;
        mine_set_button_end= (Button)findViewById(R.id.mine_set_out);
        bangding= (TextView)findViewById(R.id.bangding);
        mine_set_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The label changes only when at least one of the two stored payout values is non-empty;
        // otherwise the layout's default text stays.
        if((zfb_name!=null&&!zfb_name.equals(""))||(yhk!=null&&!yhk.equals(""))){
            bangding.setText(getResources().getString(R.string.yibangding));
        }

        mine_set08 = (RelativeLayout)  findViewById(R.id.mine_set08);
        mine_set08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ActionSheetDialog(Mine_Set.this).builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("分享到微信朋友圈", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // 1 leads to WXSceneTimeline through the ternary in
                                        // wechatShare.
                                        int isWechatSession = 1;//0好友，1朋友圈

                                      wechatShare(isWechatSession);
                                    }
                                })
                        .addSheetItem("分享到微信好友", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // 0 is the only value wechatShare maps to WXSceneSession.
                                        int isWechatSession = 0;//0好友，1朋友圈

                                       wechatShare(isWechatSession);
                                    }
                                })
                        .show();
            }

        });
        bg_siwtch_color2(mine_set08);

        myinfo_rel= (RelativeLayout) findViewById(R.id.myinfo_rel);
        myinfo_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(Mine_Set.this, Set.class);
                startActivity(intent);
            }
        });
        bg_siwtch_color2(myinfo_rel);

        RelativeLayout mine_set01 = (RelativeLayout) this
                .findViewById(R.id.mine_set01);
        mine_set01.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Mine_Set.this,
                        Mine_Set_MobileBinding.class);
                startActivity(intent);
            }
        });
        bg_siwtch_color2(mine_set01);

        RelativeLayout mine_set03 = (RelativeLayout) this
                .findViewById(R.id.mine_set03);
        mine_set03.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Mine_Set.this,
                        Mine_Set_PayPassword.class);
                startActivity(intent);
            }
        });
        bg_siwtch_color2(mine_set03);
        mine_set_button_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogWZF();

            }
        });


        Mine_Set05 = (RelativeLayout) this
                .findViewById(R.id.mine_set05);
        Mine_Set05.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Mine_Set.this,
                        Mine_Set_About.class);
                startActivity(intent);
            }
        });
        bg_siwtch_color2(Mine_Set05);

        mine_set06= (RelativeLayout) this
                .findViewById(R.id.mine_set06);
        mine_set06.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Mine_Set.this,
                        Go_Agreement.class);
                startActivity(intent);
            }
        });
        bg_siwtch_color2(mine_set06);


        mine_set02= (RelativeLayout) this
                .findViewById(R.id.mine_set02);
        mine_set02.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Mine_Set.this,Mine_Set_TiXianZiLiao.class);
                startActivity(intent);

                                }
        });
        bg_siwtch_color2(mine_set02);
    }
    /**
     * The listener returns false, so the touch still reaches the row's click listener. Only
     * ACTION_DOWN and ACTION_UP change the colour.
     */
    private void bg_siwtch_color2(final ViewGroup view){
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch ( event.getAction()) {
                    // 按下
                    case MotionEvent.ACTION_DOWN:
                        view.setBackgroundColor(Color.parseColor("#e6e6e6"));
                        break;
                    // 离开
                    case MotionEvent.ACTION_UP:
                        view.setBackgroundColor(Color.parseColor("#ffffff"));
                        break;
                    default:
                        break;
                }

                return false;
            }
        });
    };





    /**
     * The dialog is a local variable, separate from the dialog field that the version flow relies
     * on. Tapping yes closes it and hands LoginActivity.class to AppManager to end the session.
     */
    private void showDialogWZF()
    {
        final  CustomDialog dialog=new CustomDialog(Mine_Set.this);
        dialog.show();
        dialog.setHintText("是否退出");
        dialog.setLeftButton("是", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                AppManager.getInstance().finishOthersActivity(LoginActivity.class);
            }
        });
        dialog.setRightButton("否", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();

            }
        });
        dialog.setTishi("通知");
    }

    //////////////////////////////////////////////////////////////////////版本更新
    private UpdataUtil updataUtil;
    /**
     * The dialog cannot be dismissed by tapping outside it. The positive button asks for the
     * permission and starts the version check in the same step. It does not wait for the user's
     * answer, because requestPermissions returns at once. Cancel does nothing.
     */
    private void showDialogTipUserRequestPermission() {

        new android.support
                .v7.app.AlertDialog.Builder(this)
                .setTitle("存储权限不可用")
                .setMessage("由于时间林需要获取存储空间，为你存储个人信息；\n否则，您将无法正常使用时间林")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startRequestPermission();
                        if (Build.VERSION.SDK_INT >= 21) {
                            checkVersion();//版本更新
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {  }
                }).setCancelable(false).show();

    }

    /**
     * The mine_set07 click checks only index 0 of this array.
     */
    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};// 将要申请的权限数组
    private void startRequestPermission() {
        ActivityCompat.requestPermissions(this, permissions, 321);
    }

    /**
     * Second step of the update flow. A non-"0" code shows the server's msg text as a toast.
     * Otherwise the msg array is joined with a newline after each entry, so ["a","b"] becomes
     * "a\nb\n". That text, the version, the url and the "improtant" value go to UpdataUtil only
     * while the field dialog is set, which only showDialogWZF2 does.
     */
    private void checkVersion_ing() {
      RequestEetity getVersionRequest = new RequestEetity();

        getVersionRequest.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {

          @Override
          public void onParese(String responseStr) {
              try {

                  JSONObject response = new JSONObject(responseStr);
                  String code = response.get("code").toString();
                  if(!code.equals("0")){
                        String msgs=response.get("msg").toString();
                      Toast.makeText(Mine_Set.this, msgs, Toast.LENGTH_SHORT).show();

                  }else {
                      JSONArray msg = response.getJSONArray("msg");
                      String version = response.get("version").toString();
                      String improtant = response.get("improtant").toString();
                      String url = response.get("url").toString();
                      String str = "";
                      for (int i = 0; i < msg.length(); i++) {
                          str += msg.get(i) + "\n";
                      }
                      if (dialog != null) {
                          dialog.dismiss();
                          updataUtil.getVersion(version,str,url,improtant);
                      }

                  }
              } catch (JSONException e) {
                  e.printStackTrace();

              }
          }
      });
        RequestThread requestThread = new RequestThread("http", "get", Mine_Set.this, mApp.getMainHandle());

        requestThread.setRequest(getVersionRequest);

        requestThread.setmApp(mApp);

        // Uses the same endpoint as checkVersion, without auth.
        requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_getVersion);

        requestThread.start();

    }

    /**
     * First step of the update flow. The server's "version" string is parsed as an integer and
     * compared with the installed versionCode. Example: server 12 against installed 11 opens the
     * update dialog; 11 against 11 shows the up-to-date toast.
     */
    private void checkVersion() {
        RequestEetity getVersionRequest = new RequestEetity();

        getVersionRequest.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {

                    JSONObject response = new JSONObject(responseStr);
                    String code = response.get("code").toString();
                    String version=response.get("version").toString();

                    int a= Integer.parseInt(version);
                    int vision=getCurrentVersion(Mine_Set.this);

                    if(vision<a) {
                     showDialogWZF2();
                 }
                 else{
                     Toast.makeText(Mine_Set.this, "您已是最新版本", Toast.LENGTH_SHORT).show();
                 }

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        });

        RequestThread requestThread = new RequestThread("http", "get", Mine_Set.this, mApp.getMainHandle());

        requestThread.setRequest(getVersionRequest);

        requestThread.setmApp(mApp);

        requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_getVersion);

        requestThread.start();

    }

    //获取版本号(内部识别号)
    public  int getCurrentVersion(Context mContext) {
        // Stays 0 if the package lookup throws, so any positive server version then counts as
        // newer.
        int code=0;
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    mContext.getPackageName(), 0);
            String versionName = info.versionName;

            // 返回版本号的数字
            code = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }
    /**
     * Stores the dialog in the field so that checkVersion_ing can close it and continue. Cancel
     * only dismisses it.
     */
    private void showDialogWZF2()
    {
        dialog=new CustomDialog(Mine_Set.this);
        dialog.show();
        dialog.setHintText("检测到新版本是否更新");
        dialog.setLeftButton("立即更新", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
               checkVersion_ing();
            }
        });
        dialog.setRightButton("取消", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();

            }
        });
        dialog.setTishi("更新通知");
    }

    //////////////////////////微信分享--------------------------
    private IWXAPI api;
    private String wxappid="YOUR_WECHAT_APP_ID";
    private String  weburl3="";
    private Bitmap thumb;
    private String url="";
    private  String title="titile";
    /**
     * Sends the invite page weburl3 as a WeChat webpage message. The thumbnail is attached only if
     * the background download has already set thumb. Using the current time as the transaction
     * keeps each request's id distinct. Any flag other than 0 posts to the timeline.
     */
    private void wechatShare(int flag){
        WXWebpageObject webpage = new WXWebpageObject();

        webpage.webpageUrl = weburl3;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "时间林诚邀您的加入";


        msg.description = "时间林诚邀您的加入";


        if (thumb != null) {
            msg.thumbData = bmpToByteArray(thumb, true);
            msg.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene =  flag==0 ?  SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        boolean b=api.sendReq(req);
        String  s=b + "";




    }

    /**
     * Runs on the thread started in onCreate. It scales the download to a fixed 120x120, so a
     * non-square image is stretched. thumb stays null if the download fails.
     */
    Runnable imgjiazai = new Runnable() {
        @Override
        public void run() {

            Bitmap bitmap = GetLocalOrNetBitmap(url);
            if (bitmap != null) {
                thumb = Bitmap.createScaledBitmap(bitmap, 120,
                        120, true);
            }

        }
    };
    /**
     * Reads the whole response into memory in 1024-byte chunks, then decodes it. The result is
     * null on an IOException, or when the bytes are not an image, because decodeByteArray returns
     * null then. The finally block closes only the input stream.
     */
    public static Bitmap GetLocalOrNetBitmap(String url)
    {
        Bitmap bitmap = null;
        InputStream in = null;
        BufferedOutputStream out = null;
        try
        {
            in = new BufferedInputStream(new URL(url).openStream(), 1024);
            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            out = new BufferedOutputStream(dataStream, 1024);
            copy(in, out);
            out.flush();
            byte[] data = dataStream.toByteArray();
            // Called only after flush, so the buffered output has reached dataStream before its
            // bytes are taken.
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            return bitmap;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Writes only the count actually read on each pass, so the last partial chunk is not padded;
     * the loop stops at end of stream (-1).
     */
    private static void copy(InputStream in, OutputStream out) throws IOException
    {
        byte[] b = new byte[1024];
        int read;
        while ((read = in.read(b)) != -1)
        {
            out.write(b, 0, read);
        }
    }
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


///////////////qq



    private Tencent mTencent;
    private String mAppId;
    /**
     * Sets the QQ app id and creates a Tencent instance with this activity as context; onCreate
     * then creates another one.
     */
    private void setConfig(){
        mAppId = "YOUR_QQ_APP_ID";
        mTencent = Tencent.createInstance(mAppId, this);
    }
    /**
     * Shares weburl3 to QQ with title as both title and summary, and url as the image. The outcome
     * arrives in LoginListener, which shows a toast.
     */
    private void onClickShare() {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary",  title);
        params.putString("targetUrl",  weburl3);
        params.putString("imageUrl", url);

        mTencent.shareToQQ(Mine_Set.this, params, new LoginListener());
    }
    /**
     * 分享到QQ空间
     */
    public void shareToQZone() {
        // Differs from onClickShare only by an empty summary and the extra cflag value; it goes
        // through the same shareToQQ call and listener.
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", "");
        params.putString("targetUrl", weburl3);
        params.putString("imageUrl", url);
        params.putInt("cflag", 1);
        mTencent.shareToQQ(this, params, new LoginListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result back to the Tencent SDK so that a QQ share can report its outcome to a
        // LoginListener.
        mTencent.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, new LoginListener());

    }
    /**
     * Whatever its name, this listener only reports how a share went, as a long toast for
     * complete, cancel or error.
     */
    public class LoginListener implements IUiListener {
        @Override
        public void onComplete(Object o){
            Log.i("","======分享成功======="+o.toString());

            Toast.makeText(Mine_Set.this, "分享成功！", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onCancel() {
            Toast.makeText(Mine_Set.this, "取消！", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onError(UiError arg0) {
            Toast.makeText(Mine_Set.this, "失败！", Toast.LENGTH_LONG).show();

        }

    }
}
