/*
 * Builds the home screen from a banner, two tree lists and account data loaded over the network.
 * onActivityCreated sends the home-info request first, then finds the banner, starts a three-image
 * carousel and fills both tree lists with placeholder beans whose clicks open other activities.
 * Each onResume sends two authenticated requests, for the user profile and for the asset balances.
 * All three response callbacks copy fields into the shared ClientApp held in `app`, which is
 * assigned in onResume.
 */
package com.zenvavo.shijianlin.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Activity.AccountHisActivity;
import com.zenvavo.shijianlin.Activity.New_shanshu;
import com.zenvavo.shijianlin.Adapter.IndexTreeAdapter;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Bean.IndexTreeBean;
import com.zenvavo.shijianlin.Cunyou.Util.GlideImageLoader;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.myview.TreeLinearLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页(ZHUYE)
 */

public class HomeFragment_V2 extends BaseFragment {

    /*轮播图*/
    private Banner index_banner;
    /*广告轮播url*/
    private List<String> bannerPicUrl;
    /*果木精选果树(gmjx)*/
    private TreeLinearLayout tree_gmjx_list;
    private IndexTreeAdapter gmjxAdapter;
    private List<IndexTreeBean> gmjxTreeList;
    /*普通支援果树列表(ptzy)*/

    private TreeLinearLayout tree_ptzy_list;
    private IndexTreeAdapter ptzyAdapter;
    private List<IndexTreeBean> ptzyTreeList;
    private ListView aa;
    private ClientApp app;
    /**
     * Built from the "searchkey" array: the first five words go into tiao1 and the rest into
     * tiao2, each word followed by two spaces.
     */
    private String tiao1,tiao2;
    /**
     * Root view kept from onCreateView so that initView can look up child views after creation.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view=inflater.inflate(R.layout.zhuye_v1,container,false);
        return view;
    }





    /**
     * Must run after initView, since index_banner is only assigned there. The carousel cycles
     * through the three fixed URLs with a 5000 ms delay per slide.
     */
    private void initBanner() {
        bannerPicUrl = new ArrayList<>();
        bannerPicUrl.add(" https://images.example/static/uploads/20180224/1519467746.jpg");
        bannerPicUrl.add(" https://images.example/static/uploads/20180301/1519886601.jpg");
        bannerPicUrl.add(" https://images.example/static/uploads/20180301/1519886662.png");
        //设置图片加载器
        index_banner.setImageLoader(new GlideImageLoader());
        index_banner.setImages(bannerPicUrl);
        index_banner.setDelayTime(5000);
        index_banner.start();
    }

    /**
     * Each list is backed by empty IndexTreeBean placeholders: one for ptzy and three for gmjx.
     * Click handlers act only on position 0.
     */
    private void initTreeInfo() {
        /*种优计划果树列表*/
        ptzyTreeList = new ArrayList<>();
        // This single placeholder gives the list exactly one item, position 0, which opens
        // New_shanshu.
        ptzyTreeList.add(new IndexTreeBean());


        //计划树苗列表
        ptzyAdapter = new IndexTreeAdapter(ptzyTreeList, getActivity().getApplicationContext(), 1);
        tree_ptzy_list.setAdapter(ptzyAdapter);
        ptzyAdapter.setOnSelectItemListener(new IndexTreeAdapter.OnClickListener() {
            @Override
            public void selectedItemNum(int position) {
                switch (position) {
                    case 0:
                        //进入新增山塘页面
                        Intent intent = new Intent(getActivity(), New_shanshu.class);
                                startActivity(intent);
                        break;
                }
            }
        });
        /*果木精选果树列表*/
        gmjxTreeList = new ArrayList<>();
        // Three placeholders give positions 0–2, but only position 0 starts an activity.
        gmjxTreeList.add(new IndexTreeBean());
        gmjxTreeList.add(new IndexTreeBean());
        gmjxTreeList.add(new IndexTreeBean());
        //精选果树列表
        gmjxAdapter = new IndexTreeAdapter(gmjxTreeList, getActivity().getApplicationContext(), 2);
        tree_gmjx_list.setAdapter(gmjxAdapter);
        gmjxAdapter.setOnSelectItemListener(new IndexTreeAdapter.OnClickListener() {
            @Override
            public void selectedItemNum(int position) {
                switch (position) {
                    case 0:
                        //进入账户历史页面
                        Intent intent = new Intent(getActivity(), AccountHisActivity.class);
                                startActivity(intent);
                        break;


                }
                // Runs for every position, including 0 after its activity has been started. For
                // example, a tap on the third item shows "…ID：2".
                Toast.makeText(getActivity().getApplicationContext(),
                        "果木精选选择果树ID：" + position, Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * jiekou_xin is sent before the views are set up, because its callback writes only to
     * ClientApp. initView must come before initBanner, which uses index_banner.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        jiekou_xin();                   //改变标题 和树名 图片

        initView();
        initBanner();
        initTreeInfo();

    }

    private void initView() {
        index_banner = (Banner) view.findViewById(R.id.index_banner);

    }
    @Override
    public void onResume() {
        super.onResume();
        // Refetched on every resume. The callbacks of all three requests write into this
        // reference.
        app = (ClientApp) getActivity().getApplication();
        // Both requests are sent again on every resume, so the profile and balances in ClientApp
        // are refreshed each time the screen comes back into view.
        jiekou2(); //修改名字
        jiekou();   //修改账户

    }

    /**
     * Authenticated POST to TestHost + URL_zichan that shows a waiting dialog first. If "result"
     * is "0", it copies six balance values into ClientApp; any other result shows a failure toast.
     * JSON errors are only printed.
     */
    private void jiekou() {



        this.ShowLoadingDialog(getActivity().getString(R.string.dengdai));
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                // The dialog is closed before parsing, so it also closes when parsing fails.
                dismiss();
                try {
                    JSONObject response = new JSONObject(responseStr);
                    // The comparison is made on the toString form, so either a numeric 0 or the
                    // string "0" passes. For example, {"result":0} gives "0".
                    if(response.get("result").toString().equals("0")){

                        // get throws JSONException when a key is missing. That skips every setter
                        // below, so ClientApp is updated with either all six values or none.
                        String rmb = response.get("rmb").toString();
                        String mxg = response.get("mxg").toString();
                        String dongjie_mxg = response.get("lock_mxg").toString();
                        String dongjie_rmb = response.get("lock_rmb").toString();
                        String total_rmb  = response.get("total_rmb").toString();
                        String huanbao  = response.get("huanbao_cost").toString();

                        app.setRmb(rmb);
                        app.setMxg(mxg);
                        app.setDongjie_mxg(dongjie_mxg);
                        app.setDongjie_rmb(dongjie_rmb);
                        app.setTotal_rmb(total_rmb);
                        app.setHuanbao(huanbao);



                    }
                    else
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.xingxihuoqushibai), Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        RequestThread requestThread = new RequestThread("http", "post", getActivity(), mApp.getMainHandle());
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        requestThread.setUrlString(AppConfig.TestHost +AppConfig.URL_zichan);
        requestThread.setRequest(requestEetity);
        requestThread.start();


    }

    /**
     * Authenticated POST to TestHost + URL_user. No result code is checked: the four profile
     * fields are read straight from the top level and stored in ClientApp.
     */
    private void jiekou2() {

        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                dismiss();
                try {
                    JSONObject response = new JSONObject(responseStr);
                        // If any of these four keys is missing, the JSONException stops parsing
                        // before any setter runs.
                        String phone = response.get("phoneNumber").toString();
                        String zhifubao  = response.get("zhifubao").toString();
                        String yhcard  = response.get("yhcard").toString();
                        String realName  = response.get("realName").toString();

                        app.setPhone(phone);
                        app.setZhifubao(zhifubao);
                        app.setYhcard(yhcard);
                        app.setRealName(realName);


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                dismiss();
            }
        });

        RequestThread requestThread = new RequestThread("http", "post", getActivity(), mApp.getMainHandle());
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        requestThread.setUrlString(AppConfig.TestHost+AppConfig.URL_user);
        requestThread.setRequest(requestEetity);
        requestThread.start();


    }
    /**
     * Authenticated GET to URL_xin1, without the TestHost prefix used by the other two requests.
     * Each element of "data" writes the same ClientApp setters, so when several elements arrive,
     * the values of the last one remain.
     */
    private void jiekou_xin() {
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                dismiss();
                try {
                    JSONObject cc = new JSONObject(responseStr);
                    JSONArray  jsonObjs = cc.getJSONArray("data");

                    for (int i = 0; i < jsonObjs.length(); i++) {
                        JSONObject jsonObj = (JSONObject) jsonObjs.get(i);

                        // Every key read in this block must exist in every element: a missing one
                        // throws JSONException and ends the loop at that element.
                        String address = jsonObj.getString("address").toString();

                        String area = jsonObj.get("area").toString();

                        String height = jsonObj.get("height").toString();
                        String home_intro = jsonObj.get("home_intro").toString();
                        String home_img = jsonObj.get("home_img").toString();
                        String number = jsonObj.get("number").toString();
                        String slogan = jsonObj.get("slogan").toString();
                        String tips = jsonObj.get("tips").toString();
                        String bankNumber = jsonObj.get("bankNumber").toString();
                        String bankOpen = jsonObj.get("bankOpen").toString();
                        String bankUser = jsonObj.get("bankUser").toString();
                        String buyPhoto = jsonObj.get("buyPhoto").toString();
                        String hotline = jsonObj.get("hotline").toString();
                        String planAccount = jsonObj.get("planAccount").toString();
                        String treeAge = jsonObj.get("treeAge").toString();
                        String treeLogo = jsonObj.get("treeLogo").toString();
                        String treeName = jsonObj.get("treeName").toString();
                        String treeProduct = jsonObj.get("treeProduct").toString();

                        String searchkey = jsonObj.get("searchkey").toString();

                        // "searchkey" is read again here as an array. The cast requires a
                        // JSONArray, and any other type throws ClassCastException, which the
                        // JSONException catch does not handle.
                        JSONArray jsonarray =(JSONArray)  jsonObj.get("searchkey");
                            // Reset for each element so that words from earlier elements are not
                            // appended.
                            tiao1 = "";
                            tiao2 = "";
                                //前5个搜索词放第一行，其余放第二行
                                if (jsonarray.length() >= 5) {
                                    for (int j = 0; j < 5; j++) {
                                        tiao1 = tiao1 + jsonarray.getString(j) + "  ";

                                    }

                                    for (int q = 5; q < jsonarray.length(); q++) {
                                        tiao2 = tiao2 + jsonarray.getString(q) + "  ";
                                    }
                                } else {
                                    for (int w = 0; w < jsonarray.length(); w++) {
                                        tiao1 = tiao1 + jsonarray.getString(w) + "  ";
                                    }
                                }
                        app.setTiao1(tiao1);
                        app.setTiao2(tiao2);




                        app.setTreeLogo(treeLogo);
                        app.setTreeName(treeName);
                        app.setHeight(height);
                        app.setHome_img(home_img);


                        app.setSlogan(slogan);
                        app.setTips(tips);
                        app.setBankNumber(bankNumber);
                        app.setBankUser(bankUser);
                        app.setBuyPhoto(buyPhoto);
                        app.setBankOpen(bankOpen);
                        app.setHotline(hotline);
                        app.setPlanAccount(planAccount);

                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismiss();
            }
        });

        // Unlike the two POST requests, this one is a GET and sends no request body fields of its
        // own.
        RequestThread requestThread = new RequestThread("http", "get", getActivity(), mApp.getMainHandle());
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        requestThread.setUrlString(AppConfig.URL_xin1);
        requestThread.setRequest(requestEetity);


        requestThread.start();
    }
}
