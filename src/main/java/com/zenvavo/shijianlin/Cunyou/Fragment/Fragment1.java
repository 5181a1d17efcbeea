/*
 * Shows one house listing with its banner, prices, tags, detail pictures, steward, room types and
 * first review. On creation the fragment binds views through the host activity, wires click
 * handlers and requests the house record for mApp.getHouseid(). The jiekou1 response handler fills
 * the views and copies many values into ClientApp for other screens to read. It then calls
 * jiekou123, which geocodes the address to a longitude and latitude used by the two navigation
 * handlers. Room images, the booking button and the review blocks open other activities, while the
 * two phone blocks open the dialer after a confirmation dialog.
 */
package com.zenvavo.shijianlin.Cunyou.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.AppManager;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Cunyou.Activity.Pingjiaxiangqin;
import com.zenvavo.shijianlin.Cunyou.Activity.Yudingxinxi;
import com.zenvavo.shijianlin.Cunyou.Util.GlideImageLoader;
import com.zenvavo.shijianlin.Cunyou.Util.ImagPagerUtil;
import com.zenvavo.shijianlin.Cunyou.Util.LinearLayoutForListView;
import com.zenvavo.shijianlin.Cunyou.adapter.TabonePicAdapter;
import com.zenvavo.shijianlin.Cunyou.map.map;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.test.CustomDialog;
import com.zenvavo.shijianlin.test.RatingBar;
import com.zenvavo.shijianlin.unitTest.RoundedImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint check for fragments with a non-default constructor is silenced here, because of the
 * one-argument constructor below.
 */
@SuppressLint("ValidFragment")
public class Fragment1 extends Fragment {

    private  Button chankanquanbu;
    private ScrollView tab1_scroll;
    private LinearLayout kuai8889;
    private TextView user1;
    private TextView fangxin1;
    private TextView time1;
    private TextView pingfen1;
    private RelativeLayout kuai1111;
    private RelativeLayout kuai8888;
    private ImageView img123;
    private RelativeLayout kuai6667;
    private TextView text123;
    private TextView qqq7;
    private TextView guanjia;
    private ImageView daohang2;
    private TextView dangqianchiyou;
    private TextView cun;
    private TextView huanbao123;
    private TextView title;
    private TextView fuwu;
    private TextView wenben;
    /**
     * Assigned in onResume and again inside the dial handlers; the response handler reads it for
     * setTese_str, setTese_num, setBigPics and getHuanbao, while mApp serves the other ClientApp
     * calls.
     */
    private ClientApp app;
    private TextView text1;
    private TextView text2;
    private LinearLayout phone;
    /**
     * Five-slot arrays indexed by room slot 0 to 4 and filled from room_type by the response
     * handler; slots past the current room count keep values from an earlier response, or null.
     */
    private String money_hb [] = new String[5];
    private String money []=new String[5];
    /**
     * Receives evaluate_member from the review block of the response.
     */
    private String  fangjianid;
    /**
     * Banner image URLs; only the first banner_num entries, at most five, are written and then
     * read by banner and setData.
     */
    private String shuzu[]=new String[5];
    /**
     * Holds the first five detail image URLs, while bigPics holds the full list.
     */
    private String tu_shuzu[]=new String[5];
    private String name[]=new String[5];
    private String imgg[]=new String[5];
    private String room_text[]=new String[5];
    private String id[]=new String[5];
    /**
     * Up to five review image URLs are stored here, of which at most three are shown in t11, t22
     * and t33.
     */
    private String eva_img []=new String[5];
    private LinearLayout guanjia666;
    private TextView daohang1;
    private android.widget.Button dizhi;
    /**
     * Merchant phone from merchantman.merchant_phone, shown and dialed by the guanjia666 dialog;
     * null until the response sets it.
     */
    private String phone_shangjia;
    private LinearLayoutForListView bigpicList;
    /**
     * Room count per slot, from room_num, passed to ClientApp as the setFangjianshu values.
     */
    private int fangshuliang [] =new int[5];
    /**
     * Number of banner URLs in use: the smaller of the response array length and shuzu's five
     * slots.
     */
    private int banner_num;
    /**
     * Latitude (pointy) and longitude (poinx) as decimal text, set by the jiekou123 geocode reply;
     * both stay null until a reply parses.
     */
    private String pointy;
    private String poinx;
    /**
     * The address in URL-encoded UTF-8 form, as sent to the geocoder.
     */
    private String diliweizhi;
    private TextView texttext;
    /**
     * Set from goods_address in the response and read by jiekou123, so it must be assigned before
     * that call.
     */
    private String goods_address;
    /**
     * Set in onActivityCreated before jiekou1, which reads getHouseid and getMainHandle from it at
     * once.
     */
    public  ClientApp mApp;
    private GridView tab1_grid;
    private TextView text3;
    private TextView text4;
    private RatingBar rb;
    private TextView text11;
    private TextView huifu2;
    private com.zenvavo.shijianlin.unitTest.RoundedImageView t11;
    private com.zenvavo.shijianlin.unitTest.RoundedImageView t22;
    private com.zenvavo.shijianlin.unitTest.RoundedImageView t33;
    private com.zenvavo.shijianlin.unitTest.RoundedImageView touxiang1;
    /**
     * Callback run by the chankanquanbu button; only set through the one-argument constructor.
     */
    private jumpThreePageListener jumpThreePage;
    /**
     * Banner URLs handed to ImagPagerUtil for the full-size view, rebuilt by setData after each
     * response.
     */
    private ArrayList<String> mPaths;
    private TextView text5;
    private TextView cunyoupingjia;
    private TextView xiaoxinxin;
    private com.zenvavo.shijianlin.unitTest.RoundedImageView img111;
    private com.zenvavo.shijianlin.unitTest.RoundedImageView img222;
    private com.zenvavo.shijianlin.unitTest.RoundedImageView img333;
    private com.zenvavo.shijianlin.unitTest.RoundedImageView img444;
    private com.zenvavo.shijianlin.unitTest.RoundedImageView img555;
    /**
     * Layout that takes focus after view binding and after the tag grid is filled, so focus rests
     * on it rather than on a child such as the grid.
     */
    private RelativeLayout getFocus;
    /**
     * The goods_consume_note text, passed as the da extra to Yudingxinxi by the booking button and
     * by each room image.
     */
    private String goodsConsumeNote;
    /**
     * Every detail image URL from the response, shown by TabonePicAdapter and stored in ClientApp.
     */
    private ArrayList<String> bigPics;
    private List<Map<String, Object>> publicTagList;
    private SimpleAdapter grid_adapter;
    private TabonePicAdapter tabonePicAdapter;
    private RoundedImageView merchantHeadImg;

    /**
     * Used when the platform re-creates the fragment; jumpThreePage is then null.
     */
    public Fragment1() {
    }

    /**
     * Takes the callback that the chankanquanbu tap forwards to.
     */
    public Fragment1(jumpThreePageListener jumpThreePage) {
        this.jumpThreePage = jumpThreePage;
    }

    /**
     * Drops view, dialog and listener references, then passes the host activity to
     * AppManager.getInstance().finishActivity before calling super.onDestroy.
     */
    @Override
    public void onDestroy() {
        app=null;
        mPaths = null;
        daohang1 = null;
        daohang2 = null;
        dizhi = null;
        user1 = null;
        kuai1111=null;
        kuai6667=null;
        kuai8888=null;
        kuai8889=null;
        pingfen1=null;
        time1=null;
        mDialog=null;
        phone =null;
        img111=null;
        img123=null;
        img222 =null;
        img333 =null;
        touxiang1=null;
        huifu2=null;
        jumpThreePage=null;
        fangxin1=null;
        merchantHeadImg=null;
        AppManager.getInstance().finishActivity(getActivity());
        super.onDestroy();
    }

    /**
     * Sets the grid height to the sum of its row heights so every row is laid out at full size. It
     * steps through the items four at a time and measures only the first item of each row: with 9
     * items it measures items 0, 4 and 8 and adds three heights. A row whose items are taller than
     * its first item is sized by that first item.
     */
    public   static  void setListViewHeightBasedOnChildren(GridView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter, the grid's layout params are left untouched.
        if (listAdapter == null) {
            // pre-condition

            return;

        }

        // Row stride; it has to match the number of columns the grid actually shows for the total
        // to cover one item per row.
        int col = 4;
        // 每行只测量第一个item的高度
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i += col) {
            // 获取listView的每一个item
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes an unspecified spec in both directions, so each item reports
            // its natural height.
            listItem .measure(0, 0);

            // 获取item的高度和
            totalHeight += listItem.getMeasuredHeight();

        }

        // 获取listView的布局参数
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // 设置高度
        params.height = totalHeight ;

        ((ViewGroup.MarginLayoutParams) params).setMargins(10 , 10 , 10 , 10) ;
        // The cast above needs the grid's params to be MarginLayoutParams; setting them back
        // applies the summed height and 10-pixel margins on every side.
        listView.setLayoutParams(params);
        }

    /**
     * Initializes Fresco with the activity, then inflates tab_01 without attaching it, leaving
     * that to the container; Fresco is initialized again on every onResume.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Fresco.initialize(getActivity());
        View v=inflater.inflate(R.layout.tab_01,container,false);
        return v;
    }

    /**
     * Runs once the host activity's views exist, which every getActivity().findViewById here
     * relies on. It binds views, moves focus, configures ImageLoader, starts the house request and
     * then wires the click handlers.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // shengming must run first, because getFocus is used just below and the response handler
        // writes to the views it binds.
        shengming();
        // Both focus flags are needed for the layout to take focus in touch mode.
        getFocus.setFocusable(true);
        getFocus.setFocusableInTouchMode(true);
        getFocus.requestFocus();
        initImageLoader();
        img123=(ImageView) getActivity().findViewById(R.id.img123);
        // Opens a CustomDialog with a fixed hint, the setTishi title and a single button that only
        // dismisses it.
        img123.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final com.zenvavo.shijianlin.test.CustomDialog dialog =  new com.zenvavo.shijianlin.test.CustomDialog(getActivity());
                dialog.show();
                dialog.setHintText("在时间林商城购买平台自营的杉树，每天生产环保果，环保果可用于村游和商品的消费");
                dialog.setzhong("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setTishi("环保果");

            }
        });
        // texttext is bound before jiekou1 because the response handler writes the first review
        // text into it.
        texttext=(TextView) getActivity().findViewById(R.id.texttext);
        mApp = (ClientApp) getActivity().getApplication();
        // Registers the host activity with ClientApp before any request uses mApp.
        mApp.setActivity(getActivity());
        jiekou1();
        phone=(LinearLayout)getActivity().findViewById(R.id.phone);
        kuai1111=(RelativeLayout)getActivity().findViewById(R.id.kuai1111);
        kuai6667=(RelativeLayout)getActivity().findViewById(R.id.kuai6667);

        // Both review blocks open Pingjiaxiangqin with no extras.
        kuai1111.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),Pingjiaxiangqin.class);
                startActivity(intent);
            }
        });
        kuai6667.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),Pingjiaxiangqin.class);
                startActivity(intent);
            }
        });
        touxiang1=(RoundedImageView)getActivity().findViewById(R.id.touxiang1);
        user1=(TextView)getActivity().findViewById(R.id.user1);
        pingfen1=(TextView)getActivity().findViewById(R.id.pingfen1);
        fangxin1=(TextView)getActivity().findViewById(R.id.fangxin1);
        text11=(TextView)getActivity().findViewById(R.id.text11);
        chankanquanbu=(Button)getActivity().findViewById(R.id.chankanquanbu);
        t11 = (com.zenvavo.shijianlin.unitTest.RoundedImageView) getActivity().findViewById(R.id.t11);
        t22 = (com.zenvavo.shijianlin.unitTest.RoundedImageView) getActivity().findViewById(R.id.t22);
        t33 = (com.zenvavo.shijianlin.unitTest.RoundedImageView) getActivity().findViewById(R.id.t33);
        huifu2=(TextView)getActivity().findViewById(R.id.huifu2);
        guanjia666=(LinearLayout)getActivity().findViewById(R.id.guanjia666);
        daohang1=(TextView)getActivity().findViewById(R.id.daohang1);
        daohang2=(ImageView)getActivity().findViewById(R.id.daohang2);
        dizhi=(android.widget.Button) getActivity().findViewById(R.id.button);
        chankanquanbu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on jumpThreePage from the one-argument constructor; without it the tap does nothing.
                if (jumpThreePage != null) {
                    jumpThreePage.onClick();
                }
            }
        });
        // The dialog shows a fixed hint, while the confirm button dials the number from
        // app.getHotline(); ACTION_DIAL only opens the dialer with the number filled in and places
        // no call by itself.
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final com.zenvavo.shijianlin.test.CustomDialog dialog =  new com.zenvavo.shijianlin.test.CustomDialog(getActivity());
                dialog.show();
                dialog.setHintText( "400 000 0000");
                dialog.setLeftButton( "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The hotline is read at tap time, so whatever ClientApp holds then is
                        // dialed.
                        app=(ClientApp)getActivity().getApplication();
                        String phone = app.getHotline();
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:"+phone);
                        intent.setData(data);
                        startActivity(intent);
                        dialog.dismiss();

                    }
                });
                dialog.setTishi("拨打电话");



            }
        });
        // Shows and dials phone_shangjia, the merchant phone from the last response; while it is
        // still null the dial URI becomes tel:null.
        guanjia666.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final com.zenvavo.shijianlin.test.CustomDialog dialog =  new com.zenvavo.shijianlin.test.CustomDialog(getActivity());
                dialog.show();
                dialog.setHintText(phone_shangjia);
                dialog.setLeftButton( "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        app=(ClientApp)getActivity().getApplication();
                        String phone = app.getHotline();
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:"+phone_shangjia);
                        intent.setData(data);
                        startActivity(intent);
                        dialog.dismiss();

                    }
                });
                dialog.setTishi("拨打电话");
            }
        });
        // Booking button: clears the room marker in ClientApp with an empty string and opens
        // Yudingxinxi with only the da extra, while the room images set markers 1 to 5 and also
        // pass id2.
        dizhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mApp.setFangbiaoji("");
                Intent intent = new Intent(getActivity(), Yudingxinxi.class);
                Bundle bundle = new Bundle();
                bundle.putString("da", goodsConsumeNote);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
        // If the package com.autonavi.minimap is installed, opens it with a navi URI built from
        // pointy as lat and poinx as lon; otherwise shows a toast and opens the in-app map
        // activity, or stops there while either coordinate is still null.
        daohang1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAvilible(getActivity(), "com.autonavi.minimap")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // With pointy 39.99 and poinx 116.48 the query carries lat=39.99&lon=116.48;
                    // before the geocode reply both are written as null.
                    Uri uri = Uri.parse("androidamap://navi?sourceApplication=appname&poiname=fangheng&lat="+pointy+"&lon="+poinx+"&dev=1&style=2");
                    intent.setData(uri);
                    startActivity(intent);

                } else {
                    Toast.makeText(getActivity(), "检测到用户没有安装高德地图,导航功能已切换为地图定位", Toast.LENGTH_SHORT)
                            .show();
                    // The toast has already been shown; this guard only skips opening the map
                    // activity while the geocode result is missing.
                    if (pointy == null || poinx == null) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), map.class);
                    intent.putExtra("pointy", pointy.toString());
                    intent.putExtra("poinx", poinx.toString());
                    startActivity(intent);

                }
            }
        });
        // Same behavior as the daohang1 handler, using the same pointy and poinx.
        daohang2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAvilible(getActivity(), "com.autonavi.minimap")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    Uri uri = Uri.parse("androidamap://navi?sourceApplication=appname&poiname=fangheng&lat="+pointy+"&lon="+poinx+"&dev=1&style=2");
                    intent.setData(uri);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "检测到用户没有安装高德地图,导航功能已切换为地图定位", Toast.LENGTH_SHORT)
                            .show();
                    if (pointy == null || poinx == null) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), map.class);
                    intent.putExtra("pointy", pointy.toString());
                    intent.putExtra("poinx", poinx.toString());
                    startActivity(intent);

                }
            }
        });

    }

    /**
     * Runs after onActivityCreated and on each return to the fragment: re-initializes Fresco,
     * refreshes app and rebinds the five room images with their tap handlers. img444 and img555
     * are only bound here, not in shengming.
     */
    @Override
    public void onResume() {
        Fresco.initialize(getActivity());
        app = (ClientApp) getActivity().getApplication();
        initView();
        super.onResume();
    }

    /**
     * Configures the ImageLoader singleton: worker threads at NORM_PRIORITY - 2, that is 5 - 2 =
     * 3, one cached size per image in memory, MD5-hashed disk file names, newest tasks processed
     * first, and debug logging.
     */
    public void initImageLoader() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity().getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        //Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }


  //轮播图方法
  private void setData() {
        // Rebuilds mPaths from the same first banner_num entries of shuzu that banner() shows, so
        // a tap index points at the same picture in the full-size viewer.
        mPaths = new ArrayList<String>();
          for (int i=0;i<banner_num;i++){
              mPaths.add(shuzu[i]);
          }
    }
    /**
     * Fills banner2 with the first banner_num URLs, loads them through GlideImageLoader and
     * advances every 1000 * 5 = 5000 ms. The click listener is attached after start() and opens
     * the full-size viewer at the tapped index.
     */
    private void banner() {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < banner_num; i++) {
            urls.add(shuzu[i]);
        }

        Banner banner = (Banner) getActivity().findViewById(R.id.banner2);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(urls);
        banner.setDelayTime(1000 * 5);
        //banner设置方法全部调用完毕时最后调用
        banner.start();

        // The index is 0-based over urls; mPaths is filled by setData, which the response handler
        // calls right after banner().
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                showLargeImg(i);
            }
        });
    }
    /**
     * Opens ImagPagerUtil over mPaths starting at the tapped index, e.g. a tap on the second
     * banner page opens index 1.
     */
    private void showLargeImg(int i) {
        int num=i;
        ImagPagerUtil imagPagerUtil = new ImagPagerUtil(getActivity(), mPaths,num);
        imagPagerUtil.show();
    }

    /**
     * Binds the five room images and gives each a handler that stores its 1-based slot number as
     * the ClientApp marker and opens Yudingxinxi with id2, that slot's room_type_id, and da. The
     * id is read at tap time, so it reflects the latest response; for a slot past the room count
     * it holds an older value or null.
     */
    private void initView() {
        img111 = (RoundedImageView) getActivity().findViewById(R.id.img111);
        img222 = (RoundedImageView) getActivity().findViewById(R.id.img222);
        img333 = (RoundedImageView) getActivity().findViewById(R.id.img333);
        img444 = (RoundedImageView) getActivity().findViewById(R.id.img444);
        img555 = (RoundedImageView) getActivity().findViewById(R.id.img555);
        img111.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mApp.setFangbiaoji("1");
                Intent intent=new Intent(getActivity(), Yudingxinxi.class);
                Bundle bundle = new Bundle();
                bundle.putString("id2", id[0]);
                bundle.putString("da", goodsConsumeNote);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
        img222.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mApp.setFangbiaoji("2");
                Intent intent=new Intent(getActivity(), Yudingxinxi.class);
                Bundle bundle = new Bundle();
                bundle.putString("id2", id[1]);
                bundle.putString("da", goodsConsumeNote);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        img333.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mApp.setFangbiaoji("3");
                Intent intent=new Intent(getActivity(), Yudingxinxi.class);
                Bundle bundle = new Bundle();
                bundle.putString("id2", id[2]);
                bundle.putString("da", goodsConsumeNote);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        img444.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mApp.setFangbiaoji("4");
                Intent intent=new Intent(getActivity(), Yudingxinxi.class);
                Bundle bundle = new Bundle();
                bundle.putString("id2", id[3]);
                bundle.putString("da", goodsConsumeNote);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        img555.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mApp.setFangbiaoji("5");
                Intent intent=new Intent(getActivity(), Yudingxinxi.class);
                Bundle bundle = new Bundle();
                bundle.putString("id2", id[4]);
                bundle.putString("da", goodsConsumeNote);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
    /**
     * Shows the loading dialog, builds a RequestEetity whose listener parses the house record,
     * then starts a RequestThread for AppConfig.URL_house with the houseId query and auth enabled.
     * The listener dismisses the dialog first, so it closes whether the code is 0 or not. A
     * JSONException from any missing key stops parsing at that point, leaving the views filled so
     * far and skipping everything after, including jiekou123.
     */
    private void jiekou1(){
        ShowLoadingDialog("请等待。。。");
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                dismiss();
                try {

                    JSONObject response = new JSONObject(responseStr);
                    // Any code other than the text 0 shows the failure toast and leaves every view
                    // untouched.
                    String code = response.get("code").toString();
                    if (!code.equals("0")) {
                        Toast.makeText(getActivity(), "信息获取失败",
                                Toast.LENGTH_SHORT).show();
                    } else{
                        //获取data里面数据为对象
                        JSONObject dataa = response.getJSONObject("data");
                        // getString throws if the key is missing, which ends parsing through the
                        // JSONException catch at the bottom.
                        String firstEvaluate =dataa.getString("goods_firstevaluate");
                        texttext.setText(firstEvaluate);

                        //获取消费说明
                        goodsConsumeNote = dataa.getString("goods_consume_note").toString();
                        // The consume note is kept in the field for the Yudingxinxi extras and in
                        // ClientApp through setDa.
                        mApp.setDa(goodsConsumeNote);
                        String today = dataa.getString("today").toString();
                        mApp.setToday(today);
                        // Both prices are read as text such as 128.00, and only the part before
                        // the dot is shown further down.
                        String goods_price = dataa.get("goods_price").toString();
                        String goods_experience_price = dataa.get("goods_experience_price").toString();
                        JSONArray tmpGoodsSer = dataa.getJSONArray("goods_public_service");
                        // Each service element must be a JSON string for the cast to succeed.
                        String tmpGoodsArr[] = new String[tmpGoodsSer.length()];
                        for (int i = 0; i < tmpGoodsSer.length(); i++) {
                            tmpGoodsArr[i] = (String) tmpGoodsSer.get(i);
                        }
                        // getPublicData fills the tag grid, resizes it and moves focus back to
                        // getFocus.
                        getPublicData(tmpGoodsArr);


                        try {
                            // Cuts at the first dot, so 128.00 gives 128. Without a dot indexOf
                            // returns -1, substring throws, and the empty catch leaves text123 as
                            // it was.
                            String intNumber = goods_experience_price.substring(0, goods_experience_price.indexOf("."));
                            text123.setText(intNumber);
                        } catch (Exception E) {
                        }
                        try {
                            // Same cut for the regular price: 99.50 gives 99, and a value without
                            // a dot leaves qqq7 unchanged.
                            String intNumber1 = goods_price.substring(0, goods_price.indexOf("."));
                            qqq7.setText(intNumber1);

                        } catch (Exception E) {
                        }
                        String evaluatecontent =dataa.get("evaluate_content").toString();
                        String goods_name = dataa.get("goods_name").toString();
                        title.setText(goods_name);
                        // The goods name is also stored in ClientApp as the title for other
                        // screens.
                        mApp.setLvyoutitle(goods_name);


                        //获取标签信息
                        JSONArray goods_taga = dataa.getJSONArray("goods_tag");
                        // Each tag is wrapped as #tag# plus three spaces and appended, so tags a
                        // and b give #a#   #b#   ; with no tags fuwu shows an empty string.
                        int tag_num=goods_taga.length();
                        String tag_str ="";
                        String str;
                        for (int j=0;j<tag_num;j++) {
                            str = "#"+goods_taga.get(j)+"#   ";

                            tag_str=tag_str+str;

                        }
                        fuwu.setText(tag_str);

                        //获取地址
                         goods_address=dataa.get("goods_address").toString();
                        // Needs goods_address assigned just above, since jiekou123 reads the
                        // field. jiekou1's dialog is already dismissed at this point, and
                        // jiekou123 shows a new one.
                        jiekou123();
                        String goods_banner_img=dataa.get("goods_banner_img").toString();
                        String goods_details_img=dataa.get("goods_details_img").toString();

                        //获取banner图片数组
                        JSONArray dataaa=dataa.getJSONArray("goods_banner_img");
                        // Capped at shuzu's five slots: with 8 banner images banner_num is 5 and
                        // only the first five are shown.
                        banner_num=Math.min(dataaa.length(), shuzu.length);
                        for (int i=0;i<banner_num;i++){
                            shuzu[i]= (String) dataaa.get(i);
                        }
                        // banner() and setData both read shuzu and banner_num, so they have to
                        // follow the copy loop.
                        banner();
                        setData();


                        //旅游特色  商品简介
                        String goods_content=dataa.get("goods_content").toString();

                        // The goods description goes to ClientApp and to wenben.
                        app.setTese_str(goods_content);

                            wenben.setText(goods_content);


                        //获取图片介绍
                        JSONArray img = dataa.getJSONArray("goods_details_img");
                        // img_num counts every detail image; tu_shuzu receives at most the first
                        // five, bigPics all of them.
                        int img_num = img.length();
                        app.setTese_num(img_num);

                            bigPics = new ArrayList<String>();
                            for (int q = 0; q < img_num; q++) {
                                if (q < tu_shuzu.length) {
                                    tu_shuzu[q] = (String) img.get(q);
                                }
                                bigPics.add((String) img.get(q));
                                System.out.println("图片地址：" + img.get(q));
                            }
                            app.setBigPics(bigPics);
                            // With no detail images the list keeps whatever adapter it had before.
                            if (bigPics.size() > 0) {
                                tabonePicAdapter = new TabonePicAdapter(bigPics, getActivity().getApplicationContext());
                                bigpicList.setAdapter(tabonePicAdapter);
                            }


                        //管家信息  管家头像
                        JSONObject datab =dataa.getJSONObject("merchantman");
                        // The merchant phone is kept in the field for the guanjia666 dialog and in
                        // ClientApp.
                        phone_shangjia=datab.getString("merchant_phone");
                        mApp.setPhone_shangjia(phone_shangjia);
                        String merchantHeadImgUrl = datab.get("merchant_head_img_url").toString();
                        // An empty URL skips loading; Glide uses the application context, no
                        // animation, and writes nothing to the disk cache.
                        if(!merchantHeadImgUrl.equals("")){
                            Glide.with(getActivity().getApplicationContext()).load(merchantHeadImgUrl).dontAnimate()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(merchantHeadImg);
                        }

                        //管家名字
                        String guanjiaa =datab.get("merchant_name").toString();
                        // The steward name is shown with a prefix and also stored in ClientApp.
                        guanjia.setText("管家："+guanjiaa);
                        mApp.setGuanjia(guanjiaa);

                        //环保果  当前持有
                        String huanbao=   app.getHuanbao();
                        // Keeps the integer part of the holding read from ClientApp, e.g. 36.50
                        // shows as 36; the value must contain a dot for substring to succeed.
                        String resultaa=huanbao.substring(0,huanbao.indexOf("."));
                        dangqianchiyou.setText("当前持有"+resultaa);

                        //当地村落
                        cun.setText(goods_address);

                        //房间
                        JSONArray jsonObjs= null;
                           // The data object is re-parsed from its string form to read room_type.
                           jsonObjs = new JSONObject(String.valueOf(dataa)).getJSONArray("room_type");
                          JSONObject qq=new JSONObject(String.valueOf(dataa));
                           int num=jsonObjs.length();
                           // ClientApp receives the full room count: with 7 rooms it stores 7,
                           // while num drops to 5 below.
                           mApp.setLvyounum(num);
                           num=Math.min(num, imgg.length);
                           // Only the first 5 room types are copied, matching the slots img111 to
                           // img555 and text1 to text5. num is capped at 5 above, so with more
                           // than 5 rooms the five-room branch applies.
                           for (int i=0;i<jsonObjs.length() && i<imgg.length;i++){
                               // Each room entry needs all seven keys, or getString or getInt
                               // throws and parsing stops.
                               JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                               imgg [i]=  jsonObj.getString("room_img_url");
                               name[i] =jsonObj.getString("room_type_name");
                               id[i]=jsonObj.getString("room_type_id");
                               fangshuliang[i]=jsonObj.getInt("room_num");
                               money[i]=jsonObj.getString("room_price");
                               money_hb[i]=jsonObj.getString("room_experience");
                               room_text[i]=jsonObj.getString("room_text");
                           }
                           //房间图片
                           if(num==1) {
                               // One room: slot 1 values go to ClientApp, only img111 and text1
                               // stay visible, and img111 loads when its URL is non-empty.
                               mApp.setMoney_hb1(money_hb[0]);
                               mApp.setRoom_price1(money[0]);

                               mApp.setFangjianname1(name[0]);
                               mApp.setFangjianimg1(imgg[0]);
                               mApp.setFangjianshu1(fangshuliang[0]);
                               mApp.setFangjianid1(id[0]);
                               mApp.setRoom_text1(room_text[0]);

                               img111.setVisibility(View.VISIBLE);
                               img222.setVisibility(View.GONE);
                               img333.setVisibility(View.GONE);
                               img444.setVisibility(View.GONE);
                               img555.setVisibility(View.GONE);

                               text1.setVisibility(View.VISIBLE);
                               text2.setVisibility(View.GONE);
                               text3.setVisibility(View.GONE);
                               text4.setVisibility(View.GONE);
                               text5.setVisibility(View.GONE);
                               JSONObject s = (JSONObject) jsonObjs.get(0);
                               String room_img_url = imgg[0];
                               String room_type_name = name[0];
                               String roomTypeId = id[0];

                               text1.setText(room_type_name);
                               if(!room_img_url.equals("")) {

                                   Glide.with(getActivity().getApplicationContext()).load(room_img_url).dontAnimate()
                                           .diskCacheStrategy(DiskCacheStrategy.NONE).into(img111);
                               }
                           }else if(num==2){
                               // Two rooms: slots 1 and 2 go to ClientApp and to text1, text2,
                               // img111 and img222; the other three slots are hidden.
                               mApp.setMoney_hb1(money_hb[0]);
                               mApp.setMoney_hb2(money_hb[1]);
                               mApp.setRoom_price1(money[0]);
                               mApp.setRoom_price2(money[1]);

                               mApp.setFangjianname1(name[0]);
                               mApp.setFangjianimg1(imgg[0]);
                               mApp.setFangjianshu1(fangshuliang[0]);
                               mApp.setFangjianid1(id[0]);

                               mApp.setFangjianid2(id[1]);
                               mApp.setFangjianname2(name[1]);
                               mApp.setFangjianimg2(imgg[1]);
                               mApp.setFangjianshu2(fangshuliang[1]);

                               mApp.setRoom_text1(room_text[0]);
                               mApp.setRoom_text2(room_text[1]);

                               text1.setVisibility(View.VISIBLE);
                               text2.setVisibility(View.VISIBLE);
                               text3.setVisibility(View.GONE);
                               text4.setVisibility(View.GONE);
                               text5.setVisibility(View.GONE);

                               img111.setVisibility(View.VISIBLE);
                               img222.setVisibility(View.VISIBLE);
                               img333.setVisibility(View.GONE);
                               img444.setVisibility(View.GONE);
                               img555.setVisibility(View.GONE);
                               JSONObject s = (JSONObject) jsonObjs.get(0);
                               String room_img_url = imgg[0];
                               String room_type_name = name[0];
                               String roomTypeId = id[0];
                               text1.setText(room_type_name);
                               text2.setText((name[1]));
                               if(!room_img_url.equals("")) {
                                   Glide.with(getActivity().getApplicationContext()).load(room_img_url).dontAnimate()
                                           .diskCacheStrategy(DiskCacheStrategy.NONE).into(img111);
                               }
                               if(!imgg[1].equals("")) {
                                   Glide.with(getActivity().getApplicationContext()).load(imgg[1]).dontAnimate()
                                           .diskCacheStrategy(DiskCacheStrategy.NONE).into(img222);
                               }
                           }else if(num==3){
                               // Three rooms: slots 1 to 3 are stored and shown, slots 4 and 5
                               // hidden; each image loads only when its URL is non-empty.
                               mApp.setMoney_hb1(money_hb[0]);
                               mApp.setMoney_hb2(money_hb[1]);
                               mApp.setMoney_hb3(money_hb[2]);

                               mApp.setRoom_price1(money[0]);
                               mApp.setRoom_price2(money[1]);
                               mApp.setRoom_price3(money[2]);

                               mApp.setFangjianname1(name[0]);
                               mApp.setFangjianimg1(imgg[0]);
                               mApp.setFangjianshu1(fangshuliang[0]);
                               mApp.setFangjianid1(id[0]);

                               mApp.setFangjianid2(id[1]);
                               mApp.setFangjianname2(name[1]);
                               mApp.setFangjianimg2(imgg[1]);
                               mApp.setFangjianshu2(fangshuliang[1]);

                               mApp.setFangjianid3(id[2]);
                               mApp.setFangjianname3(name[2]);
                               mApp.setFangjianimg3(imgg[2]);
                               mApp.setFangjianshu3(fangshuliang[2]);

                               mApp.setRoom_text1(room_text[0]);
                               mApp.setRoom_text2(room_text[1]);
                               mApp.setRoom_text3(room_text[2]);

                               text1.setVisibility(View.VISIBLE);
                               text2.setVisibility(View.VISIBLE);
                               text3.setVisibility(View.VISIBLE);
                               text4.setVisibility(View.GONE);
                               text5.setVisibility(View.GONE);

                               img111.setVisibility(View.VISIBLE);
                               img222.setVisibility(View.VISIBLE);
                               img333.setVisibility(View.VISIBLE);
                               img444.setVisibility(View.GONE);
                               img555.setVisibility(View.GONE);
                               JSONObject s = (JSONObject) jsonObjs.get(0);
                               String room_img_url =imgg[0];
                               String room_type_name =name[0];
                               String roomTypeId = id[0] ;
                               text1.setText(room_type_name);
                               text2.setText((name[1]));
                               text3.setText((name[2]));
                               if(!room_img_url.equals("")) {
                                   Glide.with(getActivity().getApplicationContext()).load(room_img_url).dontAnimate()
                                           .diskCacheStrategy(DiskCacheStrategy.NONE).into(img111);
                               }
                               if(!imgg[1].equals("")) {
                                   Glide.with(getActivity().getApplicationContext()).load(imgg[1]).dontAnimate()
                                           .diskCacheStrategy(DiskCacheStrategy.NONE).into(img222);
                               }
                               if(!imgg[2].equals("")) {
                                   Glide.with(getActivity().getApplicationContext()).load(imgg[2]).dontAnimate()
                                           .diskCacheStrategy(DiskCacheStrategy.NONE).into(img333);
                               }
                           }else if(num==4){
                               // Four rooms: slots 1 to 4 are stored and shown and only slot 5 is
                               // hidden.
                               mApp.setMoney_hb1(money_hb[0]);
                               mApp.setMoney_hb2(money_hb[1]);
                               mApp.setMoney_hb3(money_hb[2]);
                               mApp.setMoney_hb4(money_hb[3]);

                               mApp.setRoom_price1(money[0]);
                               mApp.setRoom_price2(money[1]);
                               mApp.setRoom_price3(money[2]);
                               mApp.setRoom_price4(money[3]);

                               mApp.setFangjianname1(name[0]);
                               mApp.setFangjianname4(name[3]);

                               mApp.setFangjianimg1(imgg[0]);
                               mApp.setFangjianimg4(imgg[3]);

                               mApp.setFangjianshu1(fangshuliang[0]);
                               mApp.setFangjianshu4(fangshuliang[3]);

                               mApp.setFangjianid1(id[0]);
                               mApp.setFangjianid4(id[3]);




                               mApp.setFangjianid2(id[1]);
                               mApp.setFangjianname2(name[1]);
                               mApp.setFangjianimg2(imgg[1]);
                               mApp.setFangjianshu2(fangshuliang[1]);

                               mApp.setFangjianid3(id[2]);
                               mApp.setFangjianname3(name[2]);
                               mApp.setFangjianimg3(imgg[2]);
                               mApp.setFangjianshu3(fangshuliang[2]);


                               mApp.setRoom_text1(room_text[0]);
                               mApp.setRoom_text2(room_text[1]);
                               mApp.setRoom_text3(room_text[2]);
                               mApp.setRoom_text4(room_text[3]);

                               text1.setVisibility(View.VISIBLE);
                               text2.setVisibility(View.VISIBLE);
                               text3.setVisibility(View.VISIBLE);
                               text4.setVisibility(View.VISIBLE);
                               text5.setVisibility(View.GONE);

                               img111.setVisibility(View.VISIBLE);
                               img222.setVisibility(View.VISIBLE);
                               img333.setVisibility(View.VISIBLE);
                               img444.setVisibility(View.VISIBLE);
                               img555.setVisibility(View.GONE);
                               JSONObject s = (JSONObject) jsonObjs.get(0);
                               String room_img_url =imgg[0];
                               String room_type_name =name[0];
                               String roomTypeId = id[0] ;
                               text1.setText(room_type_name);
                               text2.setText((name[1]));
                               text3.setText((name[2]));
                               text4.setText((name[3]));
                               if(!room_img_url.equals("")) {
                                   Glide.with(getActivity().getApplicationContext()).load(room_img_url).dontAnimate()
                                           .diskCacheStrategy(DiskCacheStrategy.NONE).into(img111);
                               }
                               if(!imgg[1].equals("")) {
                                   Glide.with(getActivity().getApplicationContext()).load(imgg[1]).dontAnimate()
                                           .diskCacheStrategy(DiskCacheStrategy.NONE).into(img222);
                               }
                               if(!imgg[2].equals("")) {
                                   Glide.with(getActivity().getApplicationContext()).load(imgg[2]).dontAnimate()
                                           .diskCacheStrategy(DiskCacheStrategy.NONE).into(img333);
                               }
                               if(!imgg[3].equals("")) {
                                   Glide.with(getActivity().getApplicationContext()).load(imgg[3]).dontAnimate()
                                           .diskCacheStrategy(DiskCacheStrategy.NONE).into(img444);
                               }
                           }
                           else if(num==5){
                               // Five rooms, also reached with more than five since num was
                               // capped: all five slots are stored, shown and loaded when their
                               // URL is non-empty.
                               mApp.setMoney_hb1(money_hb[0]);
                               mApp.setMoney_hb2(money_hb[1]);
                               mApp.setMoney_hb3(money_hb[2]);
                               mApp.setMoney_hb4(money_hb[3]);
                               mApp.setMoney_hb5(money_hb[4]);

                               mApp.setRoom_price1(money[0]);
                               mApp.setRoom_price2(money[1]);
                               mApp.setRoom_price3(money[2]);
                               mApp.setRoom_price4(money[3]);
                               mApp.setRoom_price5(money[4]);

                               mApp.setFangjianname1(name[0]);
                               mApp.setFangjianname4(name[3]);
                               mApp.setFangjianname5(name[4]);

                               mApp.setFangjianimg1(imgg[0]);
                               mApp.setFangjianimg4(imgg[3]);
                               mApp.setFangjianimg5(imgg[4]);


                               mApp.setFangjianshu1(fangshuliang[0]);
                               mApp.setFangjianshu4(fangshuliang[3]);
                               mApp.setFangjianshu5(fangshuliang[4]);

                               mApp.setFangjianid1(id[0]);
                               mApp.setFangjianid4(id[3]);
                               mApp.setFangjianid5(id[4]);


                               mApp.setFangjianid2(id[1]);
                               mApp.setFangjianname2(name[1]);
                               mApp.setFangjianimg2(imgg[1]);
                               mApp.setFangjianshu2(fangshuliang[1]);

                               mApp.setFangjianid3(id[2]);
                               mApp.setFangjianname3(name[2]);
                               mApp.setFangjianimg3(imgg[2]);
                               mApp.setFangjianshu3(fangshuliang[2]);


                               mApp.setRoom_text1(room_text[0]);
                               mApp.setRoom_text2(room_text[1]);
                               mApp.setRoom_text3(room_text[2]);
                               mApp.setRoom_text4(room_text[3]);
                               mApp.setRoom_text5(room_text[4]);

                               text1.setVisibility(View.VISIBLE);
                               text2.setVisibility(View.VISIBLE);
                               text3.setVisibility(View.VISIBLE);
                               text4.setVisibility(View.VISIBLE);
                               text5.setVisibility(View.VISIBLE);

                               img111.setVisibility(View.VISIBLE);
                               img222.setVisibility(View.VISIBLE);
                               img333.setVisibility(View.VISIBLE);
                               img444.setVisibility(View.VISIBLE);
                               img555.setVisibility(View.VISIBLE);

                               JSONObject s = (JSONObject) jsonObjs.get(0);
                               String room_img_url = imgg[0] ;
                               String room_type_name = name[0] ;
                               String roomTypeId = id[0];
                               text1.setText(room_type_name);
                               text2.setText((name[1]));
                               text3.setText((name[2]));
                               text4.setText((name[3]));
                               text5.setText((name[4]));
                               if(!room_img_url.equals("")) {
                                   Glide.with(getActivity().getApplicationContext()).load(room_img_url).dontAnimate()
                                           .diskCacheStrategy(DiskCacheStrategy.NONE).into(img111);
                               }
                               if(!imgg[1].equals("")) {
                                   Glide.with(getActivity().getApplicationContext()).load(imgg[1]).dontAnimate()
                                           .diskCacheStrategy(DiskCacheStrategy.NONE).into(img222);
                               }
                               if(!imgg[2].equals("")) {
                                   Glide.with(getActivity().getApplicationContext()).load(imgg[2]).dontAnimate()
                                           .diskCacheStrategy(DiskCacheStrategy.NONE).into(img333);
                               }
                               if(!imgg[3].equals("")) {
                                   Glide.with(getActivity().getApplicationContext()).load(imgg[3]).dontAnimate()
                                           .diskCacheStrategy(DiskCacheStrategy.NONE).into(img444);
                               }
                               if(!imgg[4].equals("")) {
                                   Glide.with(getActivity().getApplicationContext()).load(imgg[4]).dontAnimate()
                                           .diskCacheStrategy(DiskCacheStrategy.NONE).into(img555);
                               }
                           }
                           else {
                               // Only an empty room list reaches this branch, since num ranges
                               // from 0 to 5; every room name and image is hidden.
                               text1.setVisibility(View.GONE);
                               text2.setVisibility(View.GONE);
                               text3.setVisibility(View.GONE);
                               text4.setVisibility(View.GONE);
                               text5.setVisibility(View.GONE);

                               img111.setVisibility(View.GONE);
                               img222.setVisibility(View.GONE);
                               img333.setVisibility(View.GONE);
                               img444.setVisibility(View.GONE);
                               img555.setVisibility(View.GONE);

                           }
                        //村游评价
                        JSONObject evaluatecount=dataa.getJSONObject("evaluate");
                        // good_level is shown as text and parsed as a float for the star bar, e.g.
                        // 4.5 gives four and a half stars; the bar ignores taps and steps in
                        // halves.
                        String goodLevel=evaluatecount.getString("good_level");
                        xiaoxinxin.setText(goodLevel);
                        float sourceF=Float.valueOf(goodLevel);
                        rb.setClickable(false);
                        rb.setStar(sourceF);
                        rb.setStepSize(RatingBar.StepSize.Half);
                        String evaluate_content1=evaluatecount.get("evaluate_content").toString();
                        text11.setText(evaluate_content1);
                        String evaluate_img=evaluatecount.get("userimg").toString();
                        // The reviewer avatar loads only for a non-empty URL.
                        if(!evaluate_img.equals("")) {
                            Glide.with(getActivity().getApplicationContext()).load(evaluate_img).dontAnimate()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(touxiang1);
                        }
                       JSONArray evaluate_img2=evaluatecount.getJSONArray("evaluate_img");
                        int eva_num=evaluate_img2.length();
                        // Stores at most five URLs, while eva_num keeps the full count, which
                        // picks the branch below.
                        for(int w=0;w<eva_num && w<eva_img.length;w++){
                            eva_img[w]=(String) evaluate_img2.get(w);
                        }
                        // With more than 3 images the first 3 are shown; with 0, t11 to t33 are
                        // hidden.
                        if(eva_num==1){
                            t11.setVisibility(View.VISIBLE);
                            t22.setVisibility(View.GONE);
                            t33.setVisibility(View.GONE);

                            // Each thumbnail loads only for a non-empty URL; a visible slot with
                            // an empty URL shows no loaded image.
                            if(!eva_img[0].equals("")) {
                                Glide.with(getActivity().getApplicationContext()).load(eva_img[0]).dontAnimate()
                                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(t11);
                            }

                        }else if(eva_num==2){
                            t11.setVisibility(View.VISIBLE);
                            t22.setVisibility(View.VISIBLE);
                            t33.setVisibility(View.GONE);

                            if(!eva_img[0].equals("")) {
                                Glide.with(getActivity().getApplicationContext()).load(eva_img[0]).dontAnimate()
                                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(t11);
                            }
                            if(!eva_img[1].equals("")) {
                                Glide.with(getActivity().getApplicationContext()).load(eva_img[1]).dontAnimate()
                                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(t22);
                            }

                        }else if(eva_num>=3){
                            t11.setVisibility(View.VISIBLE);
                            t22.setVisibility(View.VISIBLE);
                            t33.setVisibility(View.VISIBLE);

                            if(!eva_img[0].equals("")) {
                                Glide.with(getActivity().getApplicationContext()).load(eva_img[0]).dontAnimate()
                                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(t11);
                            }
                            if(!eva_img[1].equals("")) {
                                Glide.with(getActivity().getApplicationContext()).load(eva_img[1]).dontAnimate()
                                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(t22);
                            }
                            if(!eva_img[2].equals("")) {
                                Glide.with(getActivity().getApplicationContext()).load(eva_img[2]).dontAnimate()
                                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(t33);
                            }
                        }else{
                            t11.setVisibility(View.GONE);
                            t22.setVisibility(View.GONE);
                            t33.setVisibility(View.GONE);
                        }

                        String evaluate_reply_content=evaluatecount.get("evaluate_reply_content").toString();
                        // An empty reply hides kuai8889; a non-empty one fills huifu2 and leaves
                        // kuai8889's visibility as it is.
                        if(evaluate_reply_content.equals("")){
                            kuai8889.setVisibility(View.GONE);
                        }
                        else{
                            huifu2.setText(evaluate_reply_content);
                        }

                        //村游评价房型名称
                        String roomname=evaluatecount.get("roomname").toString();
                        // The review's room type name and user name come from the same evaluate
                        // object.
                        fangxin1.setText(roomname);
                        String userName=evaluatecount.get("userName").toString();
                        user1.setText(userName);
                        // The count is compared as text: 12 gives a heading with (12), while 0
                        // hides the review block, score text and star bar and drops the count from
                        // the heading.
                        String evaluatecount2 = evaluatecount.get("evaluatecount").toString();
                        mApp.setPingjiashu(evaluatecount2);

                        //动态获取评价数
                        cunyoupingjia.setText("村游评价(" + evaluatecount2 + ")");
                        if(evaluatecount2.equals("0")){
                            kuai8888.setVisibility(View.GONE);
                            cunyoupingjia.setText("村游评价");
                            xiaoxinxin.setVisibility(View.GONE);
                            rb.setVisibility(View.GONE);
                        }
                        String evaluate_member=evaluatecount.get("evaluate_member").toString();
                        // The reviewer value from evaluate_member is kept in fangjianid.
                        fangjianid=evaluate_member;


                    }
                }catch (JSONException e) {
                    // A missing or mistyped key lands here; the stack trace is printed, views
                    // filled so far keep their content, and the user gets no message.
                    e.printStackTrace();
                }
            }
        });
        //执行数据请求
        String id = mApp.getHouseid();
        // Unlike the geocode request in jiekou123, this one has setAuth(true) and ClientApp
        // attached.
        RequestThread requestThread=new RequestThread("http", "get",getActivity(), mApp.getMainHandle());
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        requestThread.setUrlString(AppConfig.URL_house+"?houseId="+id);
        requestThread.setRequest(requestEetity);
        requestThread.start();
    }

    /**
     * Holds only the most recently shown loading dialog; jiekou1 and jiekou123 each create one,
     * and dismiss() closes whichever is current.
     */
    private ProgressDialog mDialog;

    /**
     * Creates and shows a new ProgressDialog that back presses and outside taps cannot close, so
     * only dismiss() does. It replaces mDialog without closing a dialog that is already showing.
     */
    public void ShowLoadingDialog(String content) {
        mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage(content);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setIndeterminate(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    public void dismiss() {
        // Does nothing while mDialog is null, before ShowLoadingDialog has run and after
        // onDestroy.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
    /**
     * Binds most views from the activity's hierarchy into fields; it must run before anything uses
     * them, such as getFocus in onActivityCreated and the response handler.
     */
    public void    shengming(){

        rb = (RatingBar) getActivity().findViewById(R.id.rb);
        kuai8888=(RelativeLayout)getActivity().findViewById(R.id.kuai8888);
        text123=(TextView)getActivity().findViewById(R.id.text123);
        qqq7=(TextView)getActivity().findViewById(R.id.qqq7);
        title=(TextView) getActivity().findViewById(R.id.title);
        fuwu=(TextView)getActivity().findViewById(R.id.fuwu);
        wenben=(TextView)getActivity().findViewById(R.id.wenben);
        // The merchant head image view has the layout id a1.
        merchantHeadImg=(RoundedImageView)getActivity().findViewById(R.id.a1);
        guanjia=(TextView)getActivity().findViewById(R.id.guanjia);
        dangqianchiyou=(TextView)getActivity().findViewById(R.id.dangqianchiyou);
        cun=(TextView)getActivity().findViewById(R.id.cun);
        img111 = (RoundedImageView) getActivity().findViewById(R.id.img111);
        img222 = (RoundedImageView) getActivity().findViewById(R.id.img222);
        img333 = (RoundedImageView) getActivity().findViewById(R.id.img333);
        text1 = (TextView) getActivity().findViewById(R.id.text1);
        text2= (TextView) getActivity().findViewById(R.id.text2);
        text3= (TextView) getActivity().findViewById(R.id.text3);
        text4= (TextView) getActivity().findViewById(R.id.text4);
        text5= (TextView) getActivity().findViewById(R.id.text5);
        cunyoupingjia=(TextView)getActivity().findViewById(R.id.cunyoupingjia);
        text11=(TextView)getActivity().findViewById(R.id.text11);
        touxiang1= (RoundedImageView) getActivity().findViewById(R.id.touxiang1);
        t11 = (com.zenvavo.shijianlin.unitTest.RoundedImageView) getActivity().findViewById(R.id.t11);
        t22 = (com.zenvavo.shijianlin.unitTest.RoundedImageView) getActivity().findViewById(R.id.t22);
        t33 = (com.zenvavo.shijianlin.unitTest.RoundedImageView) getActivity().findViewById(R.id.t33);
        huifu2=(TextView)getActivity().findViewById(R.id.huifu2);
        kuai8889=(LinearLayout)getActivity().findViewById(R.id.kuai8889);
        fangxin1=(TextView)getActivity().findViewById(R.id.fangxin1);
        user1=(TextView)getActivity().findViewById(R.id.user1);
        cunyoupingjia=(TextView)getActivity().findViewById(R.id.cunyoupingjia);
        xiaoxinxin=(TextView)getActivity().findViewById(R.id.xiaoxinxin);
        tab1_grid = (GridView) getActivity().findViewById(R.id.tab1_grid);
        tab1_scroll = (ScrollView) getActivity().findViewById(R.id.tab1_scroll);
        getFocus=(RelativeLayout) getActivity().findViewById(R.id.getFocus);
        bigpicList=(LinearLayoutForListView) getActivity().findViewById(R.id.bigpicList);
    }
    /**
     * 获取商品的公共服务
     *
     * @param tmpArr 商品的公共服务数组
     */
    private void getPublicData(String[] tmpArr) {
        // Each service string becomes one grid item: txt holds the text and img the same drawable,
        // bound by SimpleAdapter to tag_txt and tag_img in tablgrid_item. An empty array gives an
        // empty grid of height 0.
        publicTagList = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < tmpArr.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("txt", tmpArr[i]);
            map.put("img", R.drawable.yuandian);
            publicTagList.add(map);
        }
        grid_adapter = new SimpleAdapter(getActivity(), publicTagList, R.layout.tablgrid_item, new String[]{"txt", "img"},
                new int[]{R.id.tag_txt, R.id.tag_img});
        tab1_grid.setAdapter(grid_adapter);
        // The grid is resized after the adapter is set, and focus is moved back to getFocus
        // afterwards.
        Fragment1.setListViewHeightBasedOnChildren(tab1_grid);
        getFocus.setFocusable(true);
        getFocus.setFocusableInTouchMode(true);
        getFocus.requestFocus();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Callback for the view-all button, supplied through the one-argument constructor.
     */
    public interface jumpThreePageListener {
        public void onClick();
    }


    //判断是否安装应用
    public static boolean isAvilible(Context context, String packageName) {
        // Lists installed packages with flag 0 and checks whether packageName is among their
        // names; a null list gives false. On recent platform versions the list holds only packages
        // visible to this app.
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> packageNames = new ArrayList<String>();//用于存储所有已安装程序的包名
        //从packageInfos中将包名逐一取出，压入packageNames中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);//判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
    }
    //根据地址获取经纬度并存下
    private void jiekou123() {
            // Encodes goods_address as UTF-8 for the query, so a space becomes +; if encoding
            // throws, diliweizhi keeps its earlier value.
            String goods_address =this.goods_address;
            try {
                diliweizhi=URLEncoder.encode(goods_address,"utf8");
            } catch (UnsupportedEncodingException e1) {
            }
            RequestEetity Glwt_request = new RequestEetity();
            Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
                @Override
                public void onParese(String responseStr) {
                    String x1;
                    String y2;
                    try {
                        // Parses the first location element from the XML reply as text. With
                        // <location>116.481488,39.990464</location>, skipping the 10-character tag
                        // and taking 20 characters gives 116.481488,39.990464; the text before the
                        // comma becomes poinx and the next nine characters pointy. A missing tag
                        // or a too-short reply throws, and the catch shows the fuwuqifanmang
                        // string as a toast.
                        String str2= responseStr.substring(responseStr.indexOf("<location>"));
                        String str3=str2.substring(10,30);
                        x1=str3.substring(0,str3.indexOf(","));
                        // Exactly nine characters after the comma are kept, so a longer latitude
                        // is cut short.
                        y2=str3.substring(str3.indexOf(",")).substring(1,10);
                        // Parsing to double and back reformats the text, e.g. 39.900000 becomes
                        // 39.9.
                        double x=Double.parseDouble(x1);
                        double y=Double.parseDouble(y2);
                        pointy=y+"";
                        poinx=x+"";
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.fuwuqifanmang), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    // Runs after success or failure and closes the dialog shown by jiekou123.
                    dismiss();
                }
            });
            // This request sets no auth flag and no ClientApp, unlike the house request.
            RequestThread requestThread = new RequestThread("http", "get", getActivity(), mApp.getMainHandle());
            requestThread.setRequest(Glwt_request);
            // Geocode query to the AMap web service, asking for XML output that the listener above
            // parses as plain text.
            requestThread.setUrlString
                    ("http://restapi.amap.com/v3/geocode/geo?address="+diliweizhi+"&output=XML&key=YOUR_AMAP_KEY");
            // Shown just before start(), after jiekou1's own dialog has already been dismissed.
            ShowLoadingDialog(getActivity().getResources().getString(R.string.zhengzaijiazai));
            requestThread.start();
        }
    }
