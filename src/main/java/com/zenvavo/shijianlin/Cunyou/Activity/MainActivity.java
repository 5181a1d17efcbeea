/*
 * Shows a three-tab tour detail screen with share and favorite buttons. onCreate stores the
 * intent's tourId on the shared ClientApp and builds the three tab fragments. It then either shows
 * tab 0, or after recreation reattaches the fragments the FragmentManager kept under tags "0", "1"
 * and "2" and shows the saved tab. Tab clicks and Fragment1's jump callback set currentIndex and
 * recolour the labels before showFragment swaps the visible fragment. Each onResume starts a
 * background download of the share image into thumb; wechatShare attaches it when present, while
 * the QQ shares pass the image URL and report back through LoginListener.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Appdata.AppManager;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Cunyou.Fragment.Fragment1;
import com.zenvavo.shijianlin.Cunyou.Fragment.Fragment2;
import com.zenvavo.shijianlin.Cunyou.Fragment.Fragment3;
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
import java.util.ArrayList;
import java.util.List;

import zhangphil.iosdialog.widget.ActionSheetDialog;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Bundle key under which onSaveInstanceState stores currentIndex and onCreate reads it back.
     */
    private static final String CURRENT_FRAGMENT = "STATE_FRAGMENT_SHOW";
    private TextView tvone, tvtwo, tvthree;
    private FragmentManager fragmentManager;
    /**
     * Starts as a placeholder that is never added, so the first showFragment has a fragment to
     * pass to hide before any real tab is current.
     */
    private Fragment currentFragment = new Fragment();
    /**
     * Tabs in index order 0, 1, 2; currentIndex selects from this list, and the same index, as a
     * string, is the tag each fragment is added under.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Index into fragments of the visible tab, always 0 to 2.
     */
    private int currentIndex = 0;
    private ImageView back, shouchang, fx;
    private TextView back2;
    private IWXAPI api;
    private Tencent mTencent;
    /**
     * Flipped between 0 and 1 by the favorite button's click handler, which swaps the icon to
     * match.
     */
    private int favoriteState = 0;//收藏状态,0为未收藏
    /**
     * 120x120 scaled copy of the downloaded share image, written by thumbLoader on a background
     * thread; null until a download succeeds, and recycled in onDestroy.
     */
    private Bitmap thumb;
    /**
     * mAppId is assigned in setConfig; url (share image address) and title (share title) are
     * assigned in onResume.
     */
    private String mAppId, url, title;
    /**
     * Page address that every share target links to.
     */
    private String weburl3 = " https://app.example/api/v1/tourism/detail?tourId=1";
    private ProgressDialog mDialog;
    private String tourId;
    public ClientApp mApp;
    private Fragment1 fg1;
    private Fragment2 fg2;
    private Fragment3 fg3;


    /**
     * Drops the activity's references, recycles the thumbnail and dismisses a loading dialog if
     * one was created, then unregisters the activity from AppManager.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragments.clear();
        mApp = null;
        tvone = null;
        tvtwo = null;
        tvthree = null;
        fragmentManager = null;
        currentFragment = null;
        back = null;
        back2 = null;
        shouchang = null;
        fx = null;
        api = null;
        if (thumb != null) {
            thumb.recycle();
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mDialog = null;
        tourId = null;
        title = null;
        fg1 = null;
        fg2 = null;
        fg3 = null;
        setContentView(R.layout.destory_page);
        mTencent = null;
        System.gc();

        AppManager.getInstance().removeActivity(this);

    }
    /**
     * Runs on every resume: re-reads tourId and republishes it as the house id, resets the share
     * title and image URL, and starts a fresh thumbnail download thread, so thumb may be replaced
     * after each return to the screen.
     */
    @Override
    public void onResume(){
        tourId=getIntent().getStringExtra("tourId");
        mApp.setHouseid(tourId);
        title = "title";
        url = " https://app.example/static/img/20170724172744.jpg";
        new Thread(thumbLoader).start();
        super.onResume();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cunyou_main);
        mApp = (ClientApp) getApplication();
        mApp.setActivity(MainActivity.this);
        // The tabs' first requests (onActivityCreated, before onResume) read the house id.
        mApp.setHouseid(getIntent().getStringExtra("tourId"));
        // Must run before the createInstance call below, which reads the mAppId that setConfig
        // assigns.
        setConfig();
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        mTencent = Tencent.createInstance(mAppId, getApplicationContext());

        back = (ImageView) findViewById(R.id.back);
        back2 = (TextView) findViewById(R.id.back2);
        shouchang = (ImageView) findViewById(R.id.shoucang);
        fx = (ImageView) findViewById(R.id.fx);
        // initFragment runs before the restore branch further down, which falls back to fg1..fg3
        // for any tag the FragmentManager does not hold.
        initFragment();
        AppManager.getInstance().addActivity(this);
        fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first two items pass 1 (timeline) and 0 (chat) to wechatShare; the last two
                // go through the QQ SDK.
                new ActionSheetDialog(MainActivity.this)
                        .builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("分享到微信朋友圈", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                wechatShare(1);//分享到微信朋友圈
                            }
                        })
                        .addSheetItem("分享到微信好友", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                wechatShare(0);//分享到微信好友
                            }
                        })
                        .addSheetItem("分享到QQ好友", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                onClickShare();//分享到QQ好友
                            }
                        })
                        .addSheetItem("分享到QQ空间", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                shareToQZone();//分享到QQ空间
                            }
                        })
                        .show();
            }

        });

        //收藏功能
        shouchang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (favoriteState == 0) {
                    shouchang.setImageResource(R.drawable.dianzan);
                    favoriteState = 1;
                } else {
                    shouchang.setImageResource(R.drawable.dianzan0);
                    favoriteState = 0;
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getInstance().finishActivity(MainActivity.this);
            }

        });
        back2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getInstance().finishActivity(MainActivity.this);
            }
        });

        tvthree = (TextView) findViewById(R.id.tv_three);
        tvtwo = (TextView) findViewById(R.id.tv_two);
        tvone = (TextView) findViewById(R.id.tv_one);

        fragmentManager = getSupportFragmentManager();

        tvthree.setOnClickListener(this);
        tvtwo.setOnClickListener(this);
        tvone.setOnClickListener(this);

        // After recreation the FragmentManager has already re-added the old fragments under tags
        // "0".."2", so the list is rebuilt from those instances and the clicks act on the attached
        // ones; the fresh fg1..fg3 are used only for a tag that was never added.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt(CURRENT_FRAGMENT, 0);
            // Empties the list that initFragment just filled.
            fragments.removeAll(fragments);
            Fragment f0 = fragmentManager.findFragmentByTag("0");
            Fragment f1 = fragmentManager.findFragmentByTag("1");
            Fragment f2 = fragmentManager.findFragmentByTag("2");
            fragments.add(f0 != null ? f0 : fg1);
            fragments.add(f1 != null ? f1 : fg2);
            fragments.add(f2 != null ? f2 : fg3);
            restoreFragment();

        } else {

            // Fresh start: currentIndex is 0, so the first tab is added under tag "0".
            showFragment();
        }

    }

    /**
     * Builds the three tab fragments and appends them in tab order. Fragment1 receives a callback
     * with the same effect as tapping tv_three. That callback uses tvone..tvthree, which onCreate
     * assigns only after this method returns, so it must not fire before onCreate finishes.
     */
    private void initFragment() {
       fg1 = new Fragment1(new Fragment1.jumpThreePageListener() {

            @Override
            public void onClick() {
                currentIndex=2;
                tvone.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.text_se));
                tvtwo.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.text_se));
                tvthree.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.lvse));
                showFragment();
            }
        });
        fg2 = new Fragment2();
       fg3 = new Fragment3();
        fragments.add(fg1);
        fragments.add(fg2);
        fragments.add(fg3);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so onCreate can show the same tab when the activity is recreated.
        outState.putInt(CURRENT_FRAGMENT, currentIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        // An unmatched id leaves currentIndex unchanged; every click, including one on the tab
        // already shown, still reaches showFragment.
        switch (v.getId()) {
            case R.id.tv_one:
                currentIndex = 0;
                tvone.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.lvse));
                tvtwo.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.text_se));
                tvthree.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.text_se));
                break;
            case R.id.tv_two:
                currentIndex = 1;
                tvone.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.text_se));
                tvtwo.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.lvse));
                tvthree.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.text_se));
                break;
            case R.id.tv_three:
                currentIndex = 2;
                tvone.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.text_se));
                tvtwo.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.text_se));
                tvthree.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.lvse));
                break;
        }
        showFragment();

    }

    /**
     * Hides the current fragment, then either adds the target under tag "" + currentIndex on its
     * first visit or shows it if already added, so each tab is put into the container once and
     * afterwards only toggled. Example: going from tab 0 to tab 2 for the first time adds
     * fragments[2] with tag "2"; returning to tab 0 just shows fragments[0].
     */
    private void showFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!fragments.get(currentIndex).isAdded()) {
            transaction.hide(currentFragment).add(R.id.content, fragments.get(currentIndex), "" + currentIndex);
        } else {
            transaction.hide(currentFragment).show(fragments.get(currentIndex));
        }

        currentFragment = fragments.get(currentIndex);
        transaction.commit();
    }


    /**
     * Shows the saved tab, hides every other tab that is attached, and skips fragments never
     * added. It then records the saved tab as current so that the next showFragment hides it.
     */
    private void restoreFragment() {
        FragmentTransaction mBeginTreansaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == currentIndex) {
                mBeginTreansaction.show(fragments.get(i));
            } else if (fragments.get(i).isAdded()) {
                mBeginTreansaction.hide(fragments.get(i));
            }
        }
        mBeginTreansaction.commit();
        currentFragment = fragments.get(currentIndex);
    }

    /**
     * flag 0 sends to a WeChat chat (WXSceneSession); any other value sends to the timeline. The
     * thumbnail is attached only if thumbLoader has already finished.
     */
    private void wechatShare(int flag) {
        WXWebpageObject webpage = new WXWebpageObject();
        //分享到微信时的网页地址
        webpage.webpageUrl = weburl3;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        //在对话框中显示的标题
        msg.title = title;
        //在对话框中显示的简介
        msg.description = "绿野村游";
        //分享的图片（缩略图还没下载到时不带图）
        if (thumb != null) {
            // needRecycle is false because thumb is reused by later shares; recycling it here
            // would leave it unusable.
            msg.thumbData = bmpToByteArray(thumb, false);
            msg.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;
        boolean b = api.sendReq(req);
        String s = b + "";
    }

    //后台加载分享用的缩略图
    Runnable thumbLoader = new Runnable() {
        @Override
        public void run() {
            // Runs on a worker thread because GetLocalOrNetBitmap does blocking network I/O. If
            // the download fails, thumb keeps its previous value, which is null on the first run.
            Bitmap bitmap = GetLocalOrNetBitmap(url);
            if (bitmap != null) {
                thumb = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
            }
        }
    };

    /**
     * 获取网络图片
     *
     * @param url 网络图片的地址
     * @return 返回一个bitmap 对象
     */
    public static Bitmap GetLocalOrNetBitmap(String url) {
        // Opens any address java.net.URL accepts and reads the whole body into memory through 1 KB
        // buffers before decoding. Returns null on an IOException, and also when BitmapFactory
        // cannot decode the bytes.
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = new BufferedInputStream(
                    new URL(url).openStream(), 1024);
            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            BufferedOutputStream out = new BufferedOutputStream(
                    dataStream, 1024);
            copy(in, out);
            // The flush pushes the last buffered bytes into dataStream; without it, toByteArray
            // could miss up to the final 1 KB.
            out.flush();
            byte[] data = dataStream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(data, 0,
                    data.length);

        } catch (IOException e) {
            e.printStackTrace();
            bitmap = null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }


    private static void copy(InputStream in, OutputStream out)
            throws IOException {
        // Copies in 1 KB chunks until read returns -1; closing both streams is left to the caller.
        byte[] b = new byte[1024];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }

    //将bitmap转为流数组
    public static byte[] bmpToByteArray(final Bitmap bmp,
                                        final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // compress ignores the quality argument for lossless PNG. With needRecycle true, bmp is
        // recycled afterwards and must not be used again by the caller.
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
     * 初始化QQ分享配置
     */
    private void setConfig() {
        // mAppId must be assigned here before onCreate passes it to Tencent.createInstance.
        mAppId = "YOUR_QQ_APP_ID";
        mTencent = Tencent.createInstance(mAppId, MainActivity.this);
    }


    /**
     * 点击QQ分享到好友
     */
    private void onClickShare() {
        // The image goes to the SDK by URL rather than as thumb, so QQ shares do not depend on the
        // background download; the summary repeats the title.
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", title);
        params.putString("targetUrl", weburl3);
        params.putString("imageUrl", url);
        mTencent.shareToQQ(MainActivity.this, params, new LoginListener());
    }

    /**
     * 点击qq空间分享
     */
    public void shareToQZone() {
        // Uses the same bundle as onClickShare, except for an empty summary and the extra cflag of
        // 1, and is still sent through shareToQQ.
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", "");
        params.putString("targetUrl", weburl3);
        params.putString("imageUrl", url);
        params.putInt("cflag", 1);
        mTencent.shareToQQ(MainActivity.this, params, new LoginListener());
    }

    /**
     * Receives the outcome of every QQ share started here and shows a toast for success, cancel or
     * error.
     */
    public class LoginListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            Log.i("", "======分享成功======="+o.toString());

            Toast.makeText(MainActivity.this,"分享成功！", Toast.LENGTH_LONG)
                    .show();

        }

        @Override
        public void onCancel() {

            Toast.makeText(MainActivity.this,"取消！", Toast.LENGTH_LONG)
                    .show();

        }

        @Override
        public void onError(UiError arg0) {

            Toast.makeText(MainActivity.this,"失败！", Toast.LENGTH_LONG)
                    .show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding the result to the Tencent SDK is what delivers the share outcome to a
        // LoginListener.
        mTencent.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data,
                new LoginListener());
    }


    /**
     * Each call creates a new dialog that cannot be cancelled and replaces the mDialog reference.
     * dismiss() closes only the newest dialog and needs this method to have run first, since
     * mDialog is null until then.
     */
    public void ShowLoadingDialog(String content) {
        mDialog = new ProgressDialog(this);
        mDialog.setMessage(content);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setIndeterminate(false);
        mDialog.setCancelable(false);
        mDialog.show();

    }

    public void dismiss() {
        mDialog.dismiss();

    }


}
