/*
 * Lists tours in pages of 10 from URL_lvyou and opens MainActivity for a tapped one. page is the
 * shared cursor: the first load and a pull-down set it to 1, and a pull-up adds 1. jiekou builds
 * the URL from page, and in the answer it uses page again to decide whether to replace or append
 * myListItems. The adapter holds the same list object, so notifyDataSetChanged is all it needs.
 */
package com.zenvavo.shijianlin.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Bean.LvyouBean;
import com.zenvavo.shijianlin.Cunyou.Activity.MainActivity;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;

import java.util.ArrayList;
import java.util.List;

/**
 * 旅游 tab: the tours list, paged (pull down reloads page 1, pull up appends the next page). A row
 * opens the tour screen with its tourId.
 */
public class TourismFragment extends BaseFragment {

    private View view;
    private ListView listView;
    private SmartRefreshLayout refreshLayout;
    private LvyouAdapter adapter;
    private List<LvyouBean> myListItems = new ArrayList<>();
    /**
     * This is the 1-based page of the latest request; after two pull-ups it is 3 and the URL ends
     * "?page=3&limit=10".
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tourismfragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The views are looked up here, after onCreateView has stored the inflated view.
        super.onActivityCreated(savedInstanceState);
        listView = (ListView) view.findViewById(R.id.list_lvyou);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartLayout);
        adapter = new LvyouAdapter(getActivity(), myListItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // No header views are added to the ListView here, so position indexes myListItems
                // directly.
                LvyouBean bean = myListItems.get(position);
                // The booking and review screens read the tour from ClientApp.
                mApp.setLvyouid(bean.getTourId());
                mApp.setLvyoutitle(bean.getTitle());
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("tourId", bean.getTourId());
                startActivity(intent);
            }
        });
        // Leaves the list scrollable and tappable while a refresh or load is running.
        refreshLayout.setDisableContentWhenLoading(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                jiekou();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advanced before the request, so jiekou asks for the next page and its answer is
                // appended.
                page++;
                jiekou();
            }
        });
        page = 1;
        // Only this first load shows the dialog; the answer's dismiss closes it, and the refresh
        // layout's own indicators cover later loads.
        ShowLoadingDialog("正在加载...");
        jiekou();
    }

    private void jiekou() {
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                // Dismissed before the detach check, so the dialog closes even if the fragment has
                // left its activity; getActivity is then null and no view is touched.
                dismiss();
                if (getActivity() == null) {
                    return;
                }
                // page is read when the answer arrives: page 1 replaces the list and ends the
                // pull-down, and any other page appends and ends the pull-up.
                if (page == 1) {
                    myListItems.clear();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadmore();
                }
                // A failed call hands on an empty string, which goes to ResulParase.lvyou like any
                // other body.
                myListItems.addAll(ResulParase.lvyou(responseStr));
                adapter.notifyDataSetChanged();
            }
        });
        // A GET with no form body and no auth; the page and the limit travel in the query string.
        RequestThread requestThread = new RequestThread("http", "get", getActivity(), mApp.getMainHandle());
        requestThread.setRequest(requestEetity);
        requestThread.setUrlString(AppConfig.URL_lvyou + "?page=" + page + "&limit=10");
        requestThread.start();
    }

    /**
     * Being static, it keeps no link to the fragment and reads the list it was given on each call.
     */
    private static class LvyouAdapter extends BaseAdapter {
        private final Context context;
        private final List<LvyouBean> listItems;

        LvyouAdapter(Context context, List<LvyouBean> listItems) {
            this.context = context;
            this.listItems = listItems;
        }

        @Override
        public int getCount() {
            return listItems.size();
        }

        @Override
        public Object getItem(int position) {
            return listItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled; every field is set again below, so no old tour shows through.
                convertView = LayoutInflater.from(context).inflate(R.layout.tourismfragment_item, parent, false);
            }
            LvyouBean bean = listItems.get(position);
            ImageView img = (ImageView) convertView.findViewById(R.id.lvyou_img);
            ((TextView) convertView.findViewById(R.id.lvyou_title)).setText(bean.getTitle());
            ((TextView) convertView.findViewById(R.id.lvyou_money)).setText("￥" + bean.getSalemeney());
            ((TextView) convertView.findViewById(R.id.lvyou_count)).setText("已售" + bean.getSalecount());
            Glide.with(context).load(bean.getImgurl()).into(img);
            return convertView;
        }
    }
}
