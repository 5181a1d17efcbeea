/*
 * Builds the home tab's list from a paged list service and keeps shared account, user and tree
 * values in mApp up to date. onActivityCreated must run first: it finds the list view, inflates
 * the banner header, loads page 1 through jiekou_home_new and wires pull-to-refresh to
 * jiekou_home_new2 and load-more to jiekou_home_new. Both loaders ask for seven items per page. On
 * a page-1 response they rebuild the banner from "bannerimg" and install a new adapter; on a later
 * page they append to the existing adapter. onResume fires three independent requests whose
 * callbacks parse JSON and copy fields into mApp.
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

import com.zenvavo.shijianlin.Adapter.HomeAdapter_new;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Bean.Home_bean_new;
import com.zenvavo.shijianlin.Cunyou.Activity.Shangping_new;
import com.zenvavo.shijianlin.Cunyou.Activity.Shangping_new_1;
import com.zenvavo.shijianlin.Cunyou.Util.GlideImageLoader;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home tab: a paged list in a pull-to-refresh layout, with an image banner as the list header.
 * onResume also refreshes account, user and tree data in mApp. The field page is shared by the
 * first load, load-more, refresh and the show reset.
 */
public class HomeFragment_V1 extends BaseFragment {

    /**
     * Root view from onCreateView; onActivityCreated looks up the list and refresh layout in it,
     * so it must be set first.
     */
    private View view;
    /**
     * Null until the first page-1 response creates it; each later page-1 response replaces it, and
     * load-more appends to it.
     */
    private HomeAdapter_new adapter;
    /**
     * Reassigned on every response to the items parsed from that response alone, not a running
     * total.
     */
    private List<Home_bean_new> myListItems = new ArrayList<>();
    /**
     * One-based page number sent as the page query parameter.
     */
    private int page = 1;
    private ListView home_head;
    /**
     * Inflated once and reused; the banner lives inside it, and each page-1 response adds it to
     * the list as a header.
     */
    View headerView;
    //banner
    private Banner index_banner;
    /**
     * Replaced with a fresh list on every page-1 response, so old banner URLs never mix with new
     * ones.
     */
    private List<String> bannerPicUrl;
    /**
     * Built by jiekou_xin from the search keys: tiao1 holds the first five, tiao2 the rest.
     */
    private String tiao1;
    private String tiao2;
    /**
     * Shows the refresh and load-more indicators; the loaders call finishRefresh or finishLoadmore
     * on it when a response arrives.
     */
    private SmartRefreshLayout refreshLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.zhuye_v1, container, false);
        return view;
    }

    /**
     * Fills the banner with three fixed image URLs rotating every 5000 ms; the page-1 responses do
     * the same with URLs from the server.
     */
    private void initBanner() {
        bannerPicUrl = new ArrayList<>();
        bannerPicUrl.add("http://assets.example/static/uploads/20180224/1519467746.jpg");
        bannerPicUrl.add("http://assets.example/static/uploads/20180301/1519886601.jpg");
        bannerPicUrl.add("http://assets.example/static/uploads/20180301/1519886662.png");
        index_banner.setImageLoader(new GlideImageLoader());
        index_banner.setImages(bannerPicUrl);
        index_banner.setDelayTime(5000);
        // The setters before this only store settings on the Banner; start() applies them, so it
        // comes last.
        index_banner.start();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        home_head = (ListView) view.findViewById(R.id.home_head);
        // Inflated with no parent so it stays detached until addHeaderView puts it into the list.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.home_banner, null);
        index_banner = (Banner) headerView.findViewById(R.id.index_banner);

        // Forces the first request to be page 1, which is the only case that builds the banner and
        // the adapter.
        page = 1;
        jiekou_home_new();
        initView();
        // The refresh layout is looked up in this fragment's view: while the tabs are replaced, the
        // previous tab's view (with a smartLayout of its own) may still be in the activity.
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartLayout);
        // Keeps the list touchable while a load-more is running.
        refreshLayout.setDisableContentWhenLoading(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh goes through jiekou_home_new2, which removes the header before adding it
                // again, so a refresh does not stack a second banner.
                page = 1;
                jiekou_home_new2();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request so the URL carries the next page, e.g. 2 → 3; if
                // that response fails to parse, jiekou_home_new lowers it back.
                page++;
                jiekou_home_new();
            }
        });
    }

    private void initView() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each of the three calls starts its own RequestThread. Their callbacks write separate
        // mApp fields, so the order in which they finish does not matter. page is left alone: the
        // list keeps the pages already shown, so the next load-more asks for the one after them.
        jiekou_xin();
        jiekou2();
        jiekou();
    }

    private void jiekou() {
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                dismiss();
                try {
                    JSONObject response = new JSONObject(responseStr);
                    // The result code is compared as a string: any value other than "0" shows a
                    // toast and leaves mApp unchanged, and a missing key throws JSONException into
                    // the catch.
                    if (!response.get("result").toString().equals("0")) {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.xingxihuoqushibai),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // All six values are read before any setter runs, so a missing key among
                        // them leaves mApp untouched; rizen is read only after the six setters, so
                        // a missing rizen leaves those six already stored.
                        String rmb = response.get("rmb").toString();
                        String mxg = response.get("mxg").toString();
                        String dongjie_mxg = response.get("lock_mxg").toString();
                        String dongjie_rmb = response.get("lock_rmb").toString();
                        String total_rmb = response.get("total_rmb").toString();
                        String huanbao = response.get("huanbao_cost").toString();
                        mApp.setRmb(rmb);
                        mApp.setMxg(mxg);
                        mApp.setDongjie_mxg(dongjie_mxg);
                        mApp.setDongjie_rmb(dongjie_rmb);
                        mApp.setTotal_rmb(total_rmb);
                        mApp.setHuanbao(huanbao);
                        mApp.setRizen(response.get("rizen").toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        RequestThread requestThread = new RequestThread("http", "post", getActivity(),
                mApp.getMainHandle());
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_zichan);
        requestThread.setRequest(requestEetity);
        requestThread.start();
    }

    private void jiekou2() {
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                dismiss();
                try {
                    JSONObject response = new JSONObject(responseStr);
                    // No result-code check here; all four keys are read before storing, so any
                    // missing key throws and none of the four mApp fields change.
                    String phone = response.get("phoneNumber").toString();
                    String zhifubao = response.get("zhifubao").toString();
                    String yhcard = response.get("yhcard").toString();
                    String realName = response.get("realName").toString();

                    mApp.setPhone(phone);
                    mApp.setZhifubao(zhifubao);
                    mApp.setYhcard(yhcard);
                    mApp.setRealName(realName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismiss();
            }
        });
        RequestThread requestThread = new RequestThread("http", "post", getActivity(),
                mApp.getMainHandle());
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_user);
        requestThread.setRequest(requestEetity);
        requestThread.start();
    }

    private void jiekou_xin() {
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                dismiss();
                try {
                    JSONObject response = new JSONObject(responseStr);
                    // Every element writes the same mApp fields, so with several elements the last
                    // one's values win.
                    JSONArray jsonObjs = response.getJSONArray("data");

                    for (int i = 0; i < jsonObjs.length(); i++) {
                        JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                        // Every key read in this block must exist, even ones not stored; a missing
                        // key throws and ends the loop, leaving the values from earlier elements
                        // in mApp.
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

                        // searchkey must be a JSON array; any other type fails this cast with
                        // ClassCastException, which the JSONException handler below does not
                        // catch.
                        JSONArray jsonarray = ( JSONArray ) jsonObj.get("searchkey");

                        // Reset for each element so keys from the previous element do not carry
                        // over.
                        tiao1="";
                        tiao2="";

                        // Example: keys a..g give tiao1 "a  b  c  d  e  " and tiao2 "f  g  ";
                        // three keys a..c give tiao1 "a  b  c  " and leave tiao2 empty. Each key,
                        // the last included, is followed by two spaces.
                        if(jsonarray.length()>=5){
                            for(int j=0;j<5;j++) {
                                tiao1=tiao1 +jsonarray.getString(j)+"  ";
                            }
                            for(int q=5;q<jsonarray.length();q++){
                                tiao2=tiao2 +jsonarray.getString(q)+"  ";
                            }

                        }else {
                            for(int w=0;w<jsonarray.length();w++){
                                tiao1=tiao1 +jsonarray.getString(w)+"  ";
                            }

                        }
                        mApp.setTiao1(tiao1);
                        mApp.setTiao2(tiao2);
                        mApp.setTreeLogo(treeLogo);
                        mApp.setTreeName(treeName);
                        mApp.setHeight(height);
                        mApp.setHome_img(home_img);
                        mApp.setSlogan(slogan);
                        mApp.setTips(tips);
                        mApp.setBankNumber(bankNumber);
                        mApp.setBankUser(bankUser);
                        mApp.setBuyPhoto(buyPhoto);
                        mApp.setBankOpen(bankOpen);
                        mApp.setHotline(hotline);
                        mApp.setPlanAccount(planAccount);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismiss();
            }
        });
        // GET with URL_xin1 used as the full URL, unlike the two POST calls, which prefix
        // TestHost.
        RequestThread requestThread = new RequestThread("http", "get", getActivity(),
                mApp.getMainHandle());
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        requestThread.setUrlString(AppConfig.URL_xin1);
        requestThread.setRequest(requestEetity);
        requestThread.start();
    }

    private void jiekou_home_new() {
        // The dialog shown here is dismissed at the end of the callback on both the success and
        // the JSON-error path.
        ShowLoadingDialog(getActivity().getResources().getString(R.string.zhengzaijiazai));
        // Copied into a final local so the anonymous callback can read the value page had when
        // this request was sent.
        final int requestPage = page;
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    JSONObject response = new JSONObject(responseStr);
                    // The callback uses requestPage, the page that was requested, so a later page
                    // still appends even if page is reset to 1 while it is in flight.
                    if (requestPage == 1) {
                        // bannerimg is read before the list items, so a response without it throws
                        // and skips the list update as well.
                        JSONArray banner = response.getJSONArray("bannerimg");
                        bannerPicUrl = new ArrayList<>();
                        for (int j = 0; j < banner.length(); j++) {
                            banner.get(j).toString();
                            bannerPicUrl.add(banner.get(j).toString());
                        }
                        index_banner.setImageLoader(new GlideImageLoader());
                        index_banner.setImages(bannerPicUrl);
                        index_banner.setDelayTime(5000);
                        index_banner.start();
                        // For the first load this runs before setAdapter below, so the header is
                        // in place when the adapter is set.
                        home_head.addHeaderView(headerView);
                    }
                    // Parses the full response string again, separately from the JSONObject above.
                    myListItems = ResulParase.home_new(responseStr);
                    // getActivity() is null once the fragment is detached; the list is then left
                    // untouched.
                    if (getActivity() != null) {
                        if (requestPage == 1) {
                            // A new adapter replaces any earlier one, so a page-1 response starts
                            // the list over.
                            adapter = new HomeAdapter_new(getActivity(), myListItems, new HomeAdapter_new.OnWtglItemListener() {
                                @Override
                                public void OnWtglItemCliek(String id, String zhuangtai, String shanghuid, String accountTreeTypeIdx) {

                                    // Type "1" opens Shangping_new_1 and any other value opens
                                    // Shangping_new; both receive the same three extras, with
                                    // shanghuid under the key "biaoji".
                                    if (accountTreeTypeIdx.equals("1")) {
                                        Intent intent = new Intent(getActivity(), Shangping_new_1.class);
                                        // 用来传递数据的bundle
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", id);
                                        bundle.putString("biaoji", shanghuid);
                                        bundle.putString("accountTreeTypeIdx", accountTreeTypeIdx);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        //商品详情
                                    } else {
                                        Intent intent = new Intent(getActivity(), Shangping_new.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", id);
                                        bundle.putString("biaoji", shanghuid);
                                        bundle.putString("accountTreeTypeIdx", accountTreeTypeIdx);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                }
                            }, 1);
                            home_head.setAdapter(adapter);
                        } else {
                            // Needs the adapter made by an earlier page-1 response; the parsed
                            // items are appended after the ones already shown.
                            adapter.add(myListItems);
                            adapter.notifyDataSetChanged();
                            // Stops the load-more indicator; the page-1 branch has no load-more
                            // running, so it does not call this.
                            refreshLayout.finishLoadmore();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Undoes the increment from onLoadmore: a failed page 3 sets page back to 2,
                    // so the next load-more asks for 3 again. The check skips the decrement when a
                    // refresh has reset page to 1 meanwhile, so page does not drop to 0.
                    if (requestPage > 1) {
                        if (page == requestPage) {
                            page--;
                        }
                        refreshLayout.finishLoadmore();
                    }
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.fuwuqifanmang), Toast.LENGTH_SHORT).show();
                    }
                }
                dismiss();
                // Runs after both success and failure, once an adapter exists.
                if (getActivity() != null && adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        RequestThread requestThread = new RequestThread("http", "get", getActivity(), mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        // Example: page 3 requests page=3&limit=7.
        requestThread.setUrlString(" https://api.example/api/v3/info/get?page=" + page + "&limit=7");
        requestThread.start();
    }

    /**
     * Reloads page 1 for a refresh or when the tab is shown again. Unlike jiekou_home_new, it
     * reads page when the response arrives rather than when the request is sent, and it ends the
     * refresh indicator instead of the load-more one.
     */
    private void jiekou_home_new2() {
        ShowLoadingDialog(getActivity().getResources().getString(R.string.zhengzaijiazai));
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    JSONObject response = new JSONObject(responseStr);
                    if (page == 1) {
                        try {
                            // Removing first keeps a single banner header, since the same
                            // headerView is added again below.
                            home_head.removeHeaderView(headerView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        JSONArray banner = response.getJSONArray("bannerimg");
                        bannerPicUrl = new ArrayList<>();
                        for (int j = 0; j < banner.length(); j++) {
                            banner.get(j).toString();
                            bannerPicUrl.add(banner.get(j).toString());
                        }
                        index_banner.setImageLoader(new GlideImageLoader());
                        index_banner.setImages(bannerPicUrl);
                        index_banner.setDelayTime(5000);
                        index_banner.start();
                        home_head.addHeaderView(headerView);
                    }
                    myListItems = ResulParase.home_new(responseStr);
                    if (getActivity() != null) {
                        if (page == 1) {
                            adapter = new HomeAdapter_new(getActivity(), myListItems, new HomeAdapter_new.OnWtglItemListener() {
                                @Override
                                public void OnWtglItemCliek(String id, String zhuangtai, String shanghuid, String accountTreeTypeIdx) {

                                    if (accountTreeTypeIdx.equals("1")) {
                                        Intent intent = new Intent(getActivity(), Shangping_new_1.class);
                                        // 用来传递数据的bundle
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", id);
                                        bundle.putString("biaoji", shanghuid);
                                        bundle.putString("accountTreeTypeIdx", accountTreeTypeIdx);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        //商品详情
                                    } else {
                                        Intent intent = new Intent(getActivity(), Shangping_new.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", id);
                                        bundle.putString("biaoji", shanghuid);
                                        bundle.putString("accountTreeTypeIdx", accountTreeTypeIdx);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                }
                            }, 1);
                            home_head.setAdapter(adapter);
                            // Ends the pull-to-refresh indicator once the new first page is in
                            // place.
                            refreshLayout.finishRefresh();
                        } else {
                            adapter.add(myListItems);
                            adapter.notifyDataSetChanged();
                            // The append branch also ends the refresh indicator, since this loader
                            // is only started from refresh and show.
                            refreshLayout.finishRefresh();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.fuwuqifanmang), Toast.LENGTH_SHORT).show();
                }
                dismiss();
                if (getActivity() != null && adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        RequestThread requestThread = new RequestThread("http", "get", getActivity(), mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        // Same query as jiekou_home_new, seven items per page; page is 1 for both callers.
        requestThread.setUrlString("https://api.example/api/v3/info/get?page=" + page + "&limit=7");
        requestThread.start();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing the tab again reloads the first page, as a refresh does, so the next load-more
        // asks for page 2 of a list that holds page 1 only.
        if (!hidden) {
            // Hiding the tab does nothing; only becoming visible again triggers the reload.
            page = 1;
            jiekou_home_new2();
        }
    }
}
