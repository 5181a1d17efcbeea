/*
 * Hosts the app's four bottom tabs and registers the device with JPush. onCreate first initializes
 * JPush, subscribes to the "allusers" tag and queues the member id as the alias. It then builds
 * the tab fragments, wires MyBottomLayout clicks and shows the home tab. Alias setting goes
 * through mHandler, so the result callback can retry it later by posting the same message.
 */
package com.zenvavo.shijianlin.Activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.zenvavo.shijianlin.Fragment.HomeFragment;
import com.zenvavo.shijianlin.Fragment.HomeFragment_V1;
import com.zenvavo.shijianlin.Fragment.InformationFragment;
import com.zenvavo.shijianlin.Fragment.MineFragment;
import com.zenvavo.shijianlin.Fragment.TourismFragment;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.myview.MyBottomLayout;

import java.util.HashSet;
import java.util.Set;

public class MainActicity extends BaseActivity {
    private MyBottomLayout bottomLayout;
    private HomeFragment homeFragment;
    private TourismFragment tourismFragment;
    private InformationFragment informationFragment;
    private MineFragment mineFragment;
    private HomeFragment_V1 homeFragment_v1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        //极光设置
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        Set<String> set = new HashSet<String>();
        set.add("allusers");
        // getMemberIdx must be non-null here because toString is called on it; setAlias itself
        // skips an empty id.
        setAlias(mApp.getMemberIdx().toString());
        //这里只有1个 tag ,但也可以设置多个, tags 是一个 set
        JPushInterface.setTags(this, 0, set);

        initview();
        setLister();
        // The first screen shows a new HomeFragment_V1 instance rather than the homeFragment_v1
        // field; the Home tab later swaps in the field's instance.
        updataFragment(new HomeFragment_V1());//加入fragment。
    }



    //初始化控件
    private void initview() {
        bottomLayout = (MyBottomLayout)findViewById(R.id.myview_tab_button);
        // Each fragment is built once, so choosing a tab always passes the same fragment object.
        homeFragment = new HomeFragment();
        tourismFragment = new TourismFragment();
        informationFragment = new InformationFragment();
        mineFragment = new MineFragment();
        homeFragment_v1 = new HomeFragment_V1();

    }

    //更新fragment
    private void updataFragment(Fragment mFragment){
        FragmentManager manager = getFragmentManager();
        FragmentTransaction mTransaction = manager.beginTransaction();
        // replace removes whatever fragment is in ll_tab_content and adds mFragment, so only one
        // tab's fragment is shown at a time.
        mTransaction.replace(R.id.ll_tab_content,mFragment);
        //将一个fragment添加进Activity中
        //第一个参数是要显示该fragment的容器的id
        //第二个参数是要显示的fragment
        mTransaction.commit();
    }

    //监听
    private void setLister(){
        bottomLayout.setmLister(new MyBottomLayout.onCallbackLister() {
            @Override
            public void click(int id) {
                // Ids that match none of the four tab layouts are ignored.
                switch (id){
                    case R.id.layout_Home:
                        updataFragment(homeFragment_v1);
                        break;
                    case R.id.layout_Tourism:
                        updataFragment(tourismFragment);
                        break;
                    case R.id.layout_Information:
                        updataFragment(informationFragment);
                        break;
                    case R.id.layout_Mind:
                        updataFragment(mineFragment);
                        break;
                }
            }
        });
    }

    private static final int MSG_SET_ALIAS = 1001;
    //极光设置
    private void setAlias(String alias) {
        if (alias == null || alias.equals("")) {
            return;
        }
        // The alias travels as msg.obj and is cast back to a String in handleMessage.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            switch (code) {
                case 0:
                    logs = "Set tag and alias successalias" + alias + "tags:" + tags;
                    break;
                // A 6002 result re-posts the same alias after 60,000 ms; there is no retry limit,
                // so each further 6002 schedules another attempt.
                case 6002:
                    //超时，60秒后重试
                    mHandler.sendMessageDelayed(
                            mHandler.obtainMessage(MSG_SET_ALIAS, alias),
                            1000 * 60);
                    break;

                default:
                    logs = "Failed with errorCode = " + code+"alias"+alias+tags;
            }
        }

    };

    //极光
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case MSG_SET_ALIAS:

                    // Tags are passed as null here; the "allusers" tag is set separately by
                    // setTags in onCreate.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);

                    break;

                default:
            }
        }
    };


}
