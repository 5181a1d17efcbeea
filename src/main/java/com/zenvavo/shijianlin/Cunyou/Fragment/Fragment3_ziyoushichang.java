/*
 * Shows a paged transaction list inside a SmartRefreshLayout, plus an entry that opens a calendar
 * screen. jiekou loads the page held in the page field and builds a new Zichanlishi_Adapter over
 * it. Each load-more raises page, fetches that page in getMoreInfo and appends it through
 * adapter.add. When the fragment is shown again after being hidden, onHiddenChanged clears the
 * list, resets page to 0 and reloads. Both requests build the URL from the member index, the token
 * and the page number.
 */
package com.zenvavo.shijianlin.Cunyou.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenvavo.shijianlin.Appdata.AppManager;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Bean.Zichanlishi_Bean;
import com.zenvavo.shijianlin.Cunyou.adapter.Zichanlishi_Adapter;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;
import com.zenvavo.shijianlin.test.TestActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class Fragment3_ziyoushichang extends Fragment {

	private ClientApp app;
	private ListView listView;
	private Zichanlishi_Adapter adapter;
	private List<Zichanlishi_Bean> myListItems = new ArrayList<Zichanlishi_Bean>();
	private ProgressDialog mDialog;
	private SmartRefreshLayout refreshLayout;
	private RelativeLayout rili_tiaozhuan;
	/**
	 * Zero-based: the first load asks for /trans/0 and the first load-more for /trans/1.
	 */
	private int page = 0;

	@Override
	public void onDestroy() {
		app = null;
		mDialog = null;
		// Tearing down this fragment also finishes its host activity through AppManager.
		AppManager.getInstance().finishActivity(getActivity());
		super.onDestroy();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.zichanlishi_1, container, false);
		return v;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		app = (ClientApp) getActivity().getApplication();

		// The list and refresh layout are found through the host activity, so they must already be
		// in its view hierarchy when onActivityCreated runs.
		listView = (ListView) getActivity().findViewById(
				R.id.listview_zichanlishi);
		refreshLayout = (SmartRefreshLayout) getActivity().findViewById(
				R.id.smartLayout);
		setPullRefresher();

		jiekou();

		//跳转到日历
		rili_tiaozhuan = (RelativeLayout) getActivity().findViewById(R.id.rili_tiaozhuan);
		rili_tiaozhuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent =  new Intent(getActivity(), TestActivity.class);
				startActivity(intent);
			}
		});

	}

	private void setPullRefresher() {
		// Keeps the list usable while more items are loading.
		refreshLayout.setDisableContentWhenLoading(false);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// Pull-to-refresh doesn't fetch anything; it only ends the refresh animation after
				// 1000 ms.
				refreshlayout.finishRefresh(1000);
			}
		});
		refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {

			@Override
			public void onLoadmore(RefreshLayout refreshlayout) {
				// page is decremented when a request fails, so the next load-more asks for it again.
				page++;
				getMoreInfo(page);
			}
		});
	}

	/**
	 * The page parameter shadows the field, and the URL is built from this parameter.
	 */
	private void getMoreInfo(int page) {
		RequestEetity Glwt_request = new RequestEetity();
		Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {

			@Override
			public void onParese(String responseStr) {
				try {
					// Replaces the field with just the new page's items, which are then appended
					// to the adapter.
					myListItems = ResulParase.zichanlishi(responseStr);
					adapter.add(myListItems);
					adapter.notifyDataSetChanged();
					// Reached only when parsing succeeds; the catch ends the load-more state
					// separately.
					refreshLayout.finishLoadmore();
				} catch (Exception e) {
					e.printStackTrace();
					// Qualified with this because the parameter named page shadows the field.
					Fragment3_ziyoushichang.this.page--;
					refreshLayout.finishLoadmore();
					Toast.makeText(
							getActivity(),
							getActivity()
									.getResources()
									.getString(
											R.string.fuwuqifanmang),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		// 请求数据
		RequestThread requestThread = new RequestThread("http", "get",
				getActivity(), app.getMainHandle());
		requestThread.setRequest(Glwt_request);
		requestThread
				.setUrlString("https://assets.example/asset/transaction/"+app.getMemberIdx()+"/"+app.getToken()+"/trans/"
						+ page);
		requestThread.start();
	}



	private void jiekou() {
		RequestEetity Glwt_request = new RequestEetity();
		Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {

			@Override
			public void onParese(String responseStr) {

				try {
					myListItems = ResulParase.zichanlishi(responseStr);
					// A new adapter on each full load replaces whatever the list showed before.
					adapter = new Zichanlishi_Adapter(getActivity(),
							myListItems, null, 1);
					listView.setAdapter(adapter);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(
							getActivity(),
							getActivity()
									.getResources()
									.getString(
											R.string.fuwuqifanmang),
							Toast.LENGTH_SHORT).show();
				}
				// the adapter is still missing when the first response could not be parsed
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}

			}
		});
		// 请求数据
		RequestThread requestThread = new RequestThread("http", "get",
				getActivity(), app.getMainHandle());
		requestThread.setRequest(Glwt_request);
		requestThread
				.setUrlString("https://assets.example/asset/transaction/"+app.getMemberIdx()+"/"+app.getToken()+"/trans/"
						+ page);
		requestThread.start();

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// Resets before reloading so the next load-more continues from page 1.
			myListItems.clear();
			page = 0;
			jiekou();
		}
	}

	/**
	 * Shows a progress dialog that neither a back press nor a tap outside can cancel.
	 */
	public void ShowLoadingDialog(String content) {
		mDialog = new ProgressDialog(getActivity());
		mDialog.setMessage(content);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setIndeterminate(false);
		mDialog.setCancelable(false);
		mDialog.show();
	}

	/**
	 * Requires an earlier ShowLoadingDialog call; otherwise mDialog is null, and onDestroy also
	 * nulls it.
	 */
	public void dismiss() {
		mDialog.dismiss();
	}
}
