/*
 * Shows a bottom share menu for a QR page whose address is built from the member index, with QQ
 * friend, QQ Zone, WeChat chat and WeChat Moments targets. Construction starts a background thread
 * that downloads the QR image and keeps a 120×120 copy in thumb, which wechatShare attaches as a
 * thumbnail once the download has finished. QQ shares go through the Tencent instance, with
 * LoginListener toasting the outcome, and onActivityResult hands results back to that SDK. Each
 * share button dismisses the pop-up right after starting its share.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.R;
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

public class SelectPicPopupWindow_erweima extends PopupWindow {


    private View mMenuView;
    private LinearLayout weixinhaoyou, weixinpengyouquan, qqhaoyou, qqkongjian;
    private TextView quxiao;
    private Activity activity;
    private String CurMoney;
    private String weburl3, title = "示例应用二维码分享", url;
    private ClientApp app;
    private Bitmap thumb;
    private IWXAPI api;
    private String mAppId;
    private Tencent mTencent;

    public SelectPicPopupWindow_erweima(Activity context, String money, OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.fengxiang, null);
        CurMoney = money;
        activity = context;
        // Requires the application context to be a ClientApp. url and weburl3 hold the same
        // address: weburl3 is sent as the link, and url is downloaded for the thumbnail and passed
        // to QQ as imageUrl.
        app = (ClientApp) activity.getApplicationContext();

        String a = app.getMemberIdx();
        url = "https://mpadmin.share.example/ydh_api/GetQianbaoQRForShare/" + a + "/3";
        weburl3 = "https://mpadmin.share.example/ydh_api/GetQianbaoQRForShare/" + a + "/3";
        // The download runs off the main thread; a share tapped before it completes goes out
        // without a thumbnail.
        new Thread(imgjiazai).start();

        // setConfig sets mAppId and creates a Tencent instance from the activity. The Tencent line
        // below replaces that instance with one built from the application context and reads
        // mAppId, so setConfig has to run first.
        setConfig();
        // The WeChat API is created with signature checking on and registered under the same app
        // id string before any sendReq call.
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        mTencent = Tencent.createInstance(mAppId, activity.getApplicationContext());
        quxiao = (TextView) mMenuView.findViewById(R.id.quxiao);
        // 设置按钮监听
        qqhaoyou = (LinearLayout) mMenuView.findViewById(R.id.qqhaoyou);
        qqkongjian = (LinearLayout) mMenuView.findViewById(R.id.qqkongjian);
        weixinhaoyou = (LinearLayout) mMenuView.findViewById(R.id.weixinhaoyou);
        weixinpengyouquan = (LinearLayout) mMenuView.findViewById(R.id.weixinpengyouquan);
        // 取消按钮
        quxiao.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // 销毁弹出框
                dismiss();
            }
        });

        qqhaoyou.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickShare();
                dismiss();

            }
        });

        qqkongjian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToQZone();
                dismiss();
            }
        });


        weixinhaoyou.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                wechatShare(0);
                dismiss();

            }
        });

        weixinpengyouquan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                wechatShare(1);
                dismiss();
            }
        });
        // 设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.take_photo_anim);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // On finger-up, a touch above the top of pop_layout2 dismisses the pop-up; every
                // touch on mMenuView is consumed.
                int height = mMenuView.findViewById(R.id.pop_layout2).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

    /**
     * flag 0 sends to a single chat (WXSceneSession); any other value sends to Moments
     * (WXSceneTimeline). The transaction is the current time in milliseconds.
     */
    private void wechatShare(int flag) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = weburl3;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = "示例应用诚邀您的加入";
        // thumb is used again below, so it must not be recycled here; it is null until (and
        // unless) the QR image has been downloaded, and the share then goes without a thumbnail
        if (thumb != null) {
            msg.thumbData = bmpToByteArray(thumb, false);
            msg.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene =  flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        boolean b=api.sendReq(req);
        String s = b+"";
    }

    /**
     * Runs on the thread started in the constructor: it downloads url and scales the image to
     * 120×120 with filtering; a failed download or decode leaves thumb null.
     */
    Runnable imgjiazai = new Runnable() {
        @Override
        public void run() {
            Bitmap bitmap = GetLocalOrNetBitmap(url);
            if (bitmap != null) {
                thumb = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
            }

        }
    };

    /**
     * Reads the whole response at url into memory in 1 KB chunks, then decodes it. It returns null
     * on any IOException, a malformed URL included, and also when the bytes are not an image,
     * because decodeByteArray then returns null. It blocks the calling thread, and Android forbids
     * network access on the main thread.
     */
    public static Bitmap GetLocalOrNetBitmap(String url) {

        Bitmap bitmap = null;

        try {
            InputStream in = new BufferedInputStream(new URL(url).openStream(), 1024);
            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            BufferedOutputStream out = new BufferedOutputStream(dataStream, 1024);
            try {
                copy(in, out);
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // flush pushes the buffered tail into dataStream; without it up to 1023 trailing bytes
            // could be missing from toByteArray.
            out.flush();

            byte[] data = dataStream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

            return bitmap;

        } catch (IOException e) {
            e.printStackTrace();

            return null;
        }
    }

    /**
     * Copies until read returns -1 at end of stream, writing only the bytes read in each pass.
     */
    private static void copy(InputStream in, OutputStream out)
            throws IOException {
        byte[] b = new byte[1024];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }


    //bitmap转字节流
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // PNG is lossless, so the quality value 100 has no effect. With needRecycle the bitmap is
        // recycled after encoding and must not be used again by the caller.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Called from the constructor before the WeChat and Tencent setup that follows it there.
     */
    private void setConfig() {
        mAppId = "YOUR_QQ_APP_ID";
        mTencent = Tencent.createInstance(mAppId, activity);
    }


    // qq好友分享
    private void onClickShare() {
        // The title doubles as the summary, and the QR image address goes out as imageUrl, so QQ
        // gets the image by address rather than from thumb.
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);// 标题
        params.putString("summary", title);// 摘要
        params.putString("targetUrl", weburl3);// 内容地址
        params.putString("imageUrl", url);// 网络图片地址
        mTencent.shareToQQ(activity, params, new LoginListener());
    }

    // qq 空间 分享
    public void shareToQZone() {
        // Uses the same shareToQQ call as the friend share, adding cflag 1 and an empty summary.
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", "");
        params.putString("targetUrl", weburl3);
        params.putString("imageUrl", url);
        params.putInt("cflag", 1);
        mTencent.shareToQQ(activity, params, new LoginListener());
    }


    /**
     * Receives the outcome of both QQ shares and shows a long toast for success, cancel or error;
     * on success the response is also logged.
     */
    public class LoginListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            Log.i("", "======分享成功=======" + o.toString());
            Toast.makeText(activity, "分享成功！", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(activity, "取消！", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(UiError arg0) {
            Toast.makeText(activity, "失败！", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * PopupWindow declares no onActivityResult, so this runs only when other code calls it. It
     * passes the result to the Tencent instance and to the static Tencent dispatcher, each time
     * with a new LoginListener.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mTencent.onActivityResult(requestCode, resultCode, data);
        LoginListener listener = new LoginListener();
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
    }


}
