/*
 * Shows a news list under a three-page image carousel header, with pull-up paging.
 * onActivityCreated builds the carousel, wires the refresh layout, creates the list and adapter,
 * then fetches page 1 through jiekou. Each load-more increments `page`, and jiekou2 fetches that
 * page and hands it to the adapter. Tapping an item stores its id in ClientApp and opens
 * InformationFragment_List with the id in the extras. A local ProgressDialog replaces the
 * inherited loading dialog.
 */
package com.zenvavo.shijianlin.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenvavo.shijianlin.Activity.InformationFragment_List;
import com.zenvavo.shijianlin.Adapter.BannerAdapter;
import com.zenvavo.shijianlin.Adapter.ZiXunAdapter;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Bean.Zixun_Bean;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;
import com.zenvavo.shijianlin.myview.BannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InformationFragment extends BaseFragment {

    private RelativeLayout rl_banner_layout;
    private ViewPager viewpager;

    /**
     * Carousel pages. They must be filled by initData before init hands them to BannerAdapter.
     */
    private ArrayList<View> Images;
    private BannerView bannerView;                              //Banner图头View
    private ZiXunAdapter adapter;                              //列表的adapter

    private List<Zixun_Bean> myListItems;                       //列表数据
    private ListView listView;

    private View headerView;
    private ImageView zixun_imag;
    /**
     * Assigned in onActivityCreated and read by item clicks and both requests.
     */
    public ClientApp mApp;
    private SmartRefreshLayout refreshLayout;
    /**
     * Number of the last page requested by load-more. It rises before each request and falls back
     * when parsing fails.
     */
    private int page=1;

    /**
     * Created by ShowLoadingDialog and closed by dismiss, so dismiss needs a prior
     * ShowLoadingDialog call.
     */
    private ProgressDialog mDialog;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.zixun,container,false);
    }


    /**
     * The jiekou2 callback returns early when adapter is null, so a page that arrives after
     * destruction is dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter = null;
        myListItems = null;
    }




    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mApp = (ClientApp) getActivity().getApplication();
        mApp.setActivity(getActivity());



        // Order matters here: initView creates the header and viewpager, initData builds the
        // pages, and init joins them.
        initView();
        initData();
        init();

        // The refresh layout is looked up in the fragment's own view: while the tabs are replaced,
        // the previous tab's view (with a smartLayout of its own) may still be in the activity.
        refreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.smartLayout);
        refreshLayout.setDisableContentWhenLoading(false);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down reloads nothing: it only closes the indicator after 200 ms.
                refreshLayout.finishRefresh(200);
            }
        });
        //上拉加载
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented first, so the first load-more asks for page 2.
                page++;
                jiekou2();
            }
        });

        myListItems = new ArrayList<>();

        listView = (ListView) getView().findViewById(R.id.zixun_list);

        adapter = new ZiXunAdapter(getActivity(), myListItems, new ZiXunAdapter.OnWtglItemListener() {
            @Override
            public void OnWtglItemCliek(String id) {
                mApp.setZixun_id(id);
                Intent intent = new Intent(getActivity(), InformationFragment_List.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }, 1, mApp.getImageLoader());

        // The header is added before setAdapter, since older ListView versions reject headers
        // added after an adapter is set.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        // Sent last, once the adapter and list exist, since the callback uses both. The new list
        // starts again at page 1, also when the tab is shown again.
        page = 1;
        jiekou();
    }

    //viewPager  生成各自内容
    private void init() {
        //设置适配器（每页数据由BannerAdapter提供）
        viewpager.setAdapter(new BannerAdapter(Images));
        //启动轮播定时器
        bannerView.startTime();
    }


    private void initView() {
        findView();

    }

    private void findView() {

        // Inflated without a parent because addHeaderView attaches it to the list later.
        headerView=LayoutInflater.from(getActivity()).inflate(R.layout.zixun_head,null);
        bannerView = (BannerView) headerView.findViewById(R.id.bv_banner);
        viewpager = bannerView.getViewpager();
        // Hands each newly selected page to bannerView through initPic and setIndex.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                bannerView.initPic(position);
                bannerView.setIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //注入数据
    private void initData() {
        Images = new ArrayList<>();

        initBannerImg();

    }

    /**
     * Three pages are made from one item layout, each with a different drawable as background. The
     * order of the adds is the carousel's order.
     */
    private void initBannerImg() {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.view_banner_item, null);
        view.findViewById(R.id.iv_banner_item).setBackgroundResource(R.drawable.guanyuan1);
        Images.add(view);
        LayoutInflater layoutInflater1 = getActivity().getLayoutInflater();
        View view1 = layoutInflater1.inflate(R.layout.view_banner_item, null);
        view1.findViewById(R.id.iv_banner_item).setBackgroundResource(R.drawable.guanyuan2);
        Images.add(view1);
        LayoutInflater layoutInflater2 = getActivity().getLayoutInflater();
        View view2 = layoutInflater2.inflate(R.layout.view_banner_item, null);
        view2.findViewById(R.id.iv_banner_item).setBackgroundResource(R.drawable.guanyuan3);
        Images.add(view2);
    }






    /////////////////////////////////       获取新闻列表       /////////////////////////////////////

    /**
     * 发送请求，获取新闻列表第一页
     */
    private void jiekou() {

        // Fetches page 1 with a limit of 8 and appends each parsed item to myListItems. The dialog
        // is closed and the adapter refreshed whether or not parsing succeeded.
        ShowLoadingDialog("正在加载");           //加载dialog
        RequestEetity Glwt_request = new RequestEetity();  //创建请求文件

        //响应回调处理
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    // Parsed only so that malformed text throws JSONException here and leads to
                    // the "系统繁忙" toast.
                    JSONObject zr = new JSONObject(responseStr);

                    ArrayList<Zixun_Bean> aa = new ArrayList<>();
                    aa = ResulParase.zixun(responseStr);
                    for (int i=0;i<aa.size();i++) {
                        // Each parsed bean is copied field by field into a new bean before it is
                        // appended.
                        Zixun_Bean lm = new Zixun_Bean();
                        lm.setTitle(aa.get(i).getTitle());
                        lm.setCreatetime(aa.get(i).getCreatetime());
                        lm.setId(aa.get(i).getId());
                        lm.setCode(aa.get(i).getCode());
                        lm.setCommentnum(aa.get(i).getCommentnum());
                        lm.setLooknum(aa.get(i).getLooknum());
                        lm.setRefname(aa.get(i).getRefname());
                        lm.setImgurl(aa.get(i).getImgurl());

                        if (lm != null) {
                            try {
                                myListItems.add(lm);
                            } catch (Exception e) {
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "系统繁忙", Toast.LENGTH_SHORT).show();
                }
                dismiss();                          //关闭Dialog
                try {
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
            }
        });

        String members_idx = mApp.getMemberIdx();
        // This local variable shadows the field, so the URL is always "…?page=1&limit=8", whatever
        // the field holds.
        int page = 1;
        int limit = 8;

        RequestThread requestThread = new RequestThread("http", "get", getActivity(), mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setUrlString(AppConfig.URL_zixun+"?"+"page="+page+"&limit="+limit);
        requestThread.start();

    }

    //自定义dialog加载提示框
    @Override
    public void ShowLoadingDialog(String content) {
        mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage(content);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setIndeterminate(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }
    @Override
    public void dismiss() {mDialog.dismiss();}



    /**
     * Sends no dialog. Builds the URL from the field `page`, so after one load-more it is
     * "…?page=2&limit=8". The parsed page replaces myListItems and is passed to adapter.add.
     */
    private void jiekou2() {


        RequestEetity Glwt_request = new RequestEetity();  //创建请求文件

        //响应回调处理
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                if (adapter == null) {
                    return;
                }
                try {
                    JSONObject zr = new JSONObject(responseStr);
                    // ResulParase.zixun's result is assigned to the field itself, so myListItems
                    // now refers to this page's items only.
                    myListItems = ResulParase.zixun(responseStr);
                    adapter.add(myListItems);
                    adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Undoes the earlier increment so that the next load-more asks for the same
                    // page again: a failed page 2 sets page back to 1, and the next pull asks for
                    // 2.
                    page--;
                }
                adapter.notifyDataSetChanged();
                // Reached on success and on failure alike, so the load-more indicator always
                // stops.
                refreshLayout.finishLoadmore();

            }
        });

        RequestThread requestThread = new RequestThread("http", "get", getActivity(), mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setUrlString(AppConfig.URL_zixun+"?"+"page="+page+"&limit="+8);
        requestThread.start();

    }







}
