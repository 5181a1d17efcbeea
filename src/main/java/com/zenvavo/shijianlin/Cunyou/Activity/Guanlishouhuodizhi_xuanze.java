/*
 * Shows the current user's saved addresses, lets the user tick some of them, and sends the ticked
 * ones back to the calling screen. Each time the screen resumes, `shengming` finds the views, then
 * `nei` wires the listeners, starts the fetch in `jiekou` and builds a new adapter. `jiekou` fills
 * `myListItems`, which the adapter displays. The adapter's item callback updates the ticked list
 * `mList` and can trigger a delete request followed by a refetch, or open
 * `Guanlishouhuodizhi_xiugai`. Pressing `xinzeng` returns `mList` with result code 111 and closes
 * the screen.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Bean.FriendBean;
import com.zenvavo.shijianlin.Cunyou.Bean.LianxirenBean;
import com.zenvavo.shijianlin.Cunyou.adapter.GuanlishouhuodizhiAdapter_xuanze;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Guanlishouhuodizhi_xuanze extends BaseActivity {
	private ListView listView;
	private GuanlishouhuodizhiAdapter_xuanze adapter;
	private ImageView yhktx_back;
	private TextView tianjia;
	/**
	 * Backing list the adapter shows; `jiekou` clears and refills this same object, so
	 * `notifyDataSetChanged` is enough to redraw.
	 */
	private List<LianxirenBean> myListItems = new ArrayList<LianxirenBean>();
	private int mCurrentPos = 0;
	private Button tianjialianxiren;
	private Button xinzeng;
	/**
	 * Ticked entries returned to the caller; being a field, it keeps its contents across pause and
	 * resume for the life of this activity instance.
	 */
	private List<FriendBean> mList = new ArrayList<FriendBean>();

	@Override
	protected void onResume() {
		// `shengming` must run before `nei`, which sets listeners on the views it finds. Both run
		// on every resume, so returning from the edit screen rebuilds the adapter and refetches
		// the list.
		shengming();
		nei();

		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guanlishouhuodizhi_new);

	}

	private void shengming() {
		yhktx_back = (ImageView) findViewById(R.id.yhktx_back);
		listView = (ListView) findViewById(R.id.listView);
		xinzeng = (Button) findViewById(R.id.xinzeng);
	}

	private void nei() {

		yhktx_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		xinzeng.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				// The `ArrayList` is passed as a `Serializable` extra, and the caller receives it
				// under the key "data" with result code 111.
				intent.putExtra("data", (Serializable) mList);
				Guanlishouhuodizhi_xuanze.this.setResult(111, intent);
				finish();
			}
		});

		jiekou();
		adapter = new GuanlishouhuodizhiAdapter_xuanze(
				Guanlishouhuodizhi_xuanze.this, myListItems,
				new GuanlishouhuodizhiAdapter_xuanze.OnWtglItemListener() {
					@Override
					public void OnWtglItemCliek(String id, String lei, String user,
							String phone, String address,String code,String detail_address, String is_select,String road_adress,String biaoji,int position) {
						// `biaoji` "1" appends a new entry with no check for an existing id. Any
						// other value removes entries whose id matches.
						if (biaoji.equals("1")) {
							FriendBean mBean = new FriendBean();
							mBean.setId(id);
							mBean.setAddress(address);
							mBean.setName(user);
							mBean.setPhoneNum(phone);
							mBean.setGetNum("10");
							mList.add(mBean);
						} else {
							for (int i = 0; i < mList.size(); i++) {
								if (mList.get(i).getId().equals(id)) {
									mList.remove(i);
								}
							}
						}

						// Only "shanchu" (delete request) and "xiugai" (open the edit screen) act
						// here; "moren" and "xuanze" do nothing, and any other value falls
						// through.
						if (lei.equals("shanchu")) {
							final String id4 = id;
							// The list is emptied and redrawn before the request is sent, so the
							// rows stay blank until the refetch below fills them again.
							myListItems.clear();
							adapter.notifyDataSetChanged();
							RequestEetity Glwt_request = new RequestEetity();
							Glwt_request
									.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
										@Override
										public void onParese(String responseStr) {
											try {
												JSONObject jsonObject = new JSONObject(
														responseStr);
												// Only a "code" of "0" counts as success. A refetch
												// follows in either case.
												if (jsonObject.get("code").toString().equals("0")){
													Toast.makeText(Guanlishouhuodizhi_xuanze.this, "删除成功",
															Toast.LENGTH_SHORT).show();
												}else{
													Toast.makeText(Guanlishouhuodizhi_xuanze.this, "删除失败",
															Toast.LENGTH_SHORT).show();
												}

												jiekou();

											} catch (JSONException e) {
												e.printStackTrace();
												Toast.makeText(Guanlishouhuodizhi_xuanze.this,
														"系统繁忙", Toast.LENGTH_SHORT)
														.show();
											}
											adapter.notifyDataSetChanged();
										}
									});
							ClientApp applicationContext = (ClientApp) getApplicationContext();
							RequestThread requestThread = new RequestThread("http",
									"get", Guanlishouhuodizhi_xuanze.this, mApp.getMainHandle());
							requestThread.setRequest(Glwt_request);
							requestThread.setmApp(mApp);
							requestThread.setAuth(true);
							// The address id is appended unencoded as the `addressid` query
							// parameter.
							requestThread.setUrlString(AppConfig.URL_shoucangshanchu+"?addressid="+id4);
							requestThread.start();
						} else if (lei.equals("xiugai")) {
							Intent intent = new Intent(
								Guanlishouhuodizhi_xuanze.this,
									Guanlishouhuodizhi_xiugai.class);
							// Passes every field of the row except `is_select`, under string keys.
							Bundle bundle = new Bundle();
							bundle.putString("id", id);
							bundle.putString("user", user);
							bundle.putString("phone", phone);
							bundle.putString("address", address);
							bundle.putString("code", code);
							bundle.putString("road_adress", road_adress);
							bundle.putString("detail_address",
									detail_address);
							intent.putExtras(bundle);
							startActivity(intent);
						} else if (lei.equals("moren")) {
						} else if (lei.equals("xuanze")) {
						}
					}
				}, 1);
		// Marks the adapter's `selectedIds` with the ids already in `mList`, so entries ticked
		// before a resume stay ticked in the rebuilt adapter.
		for (FriendBean b : mList) {
			adapter.selectedIds.add(b.getId());
		}
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {

				// The selected position is set through a static method, so it lives on the adapter
				// class rather than on this adapter instance.
				GuanlishouhuodizhiAdapter_xuanze.setSelectedPosition(position);
				adapter.notifyDataSetChanged();
			}
		});

	}

	private void jiekou() {

		// The list is cleared before the request starts, so it stays empty until the response
		// arrives.
		myListItems.clear();
		RequestEetity Glwt_request = new RequestEetity();
		Glwt_request
				.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
					@Override
					public void onParese(String responseStr) {
						try {

							JSONObject jsonObject = new JSONObject(responseStr);
							// Only entries whose `is_select` equals "0" are copied, field by
							// field, into new beans. For example, entries with flags "0", "1", "0"
							// give two rows.
							ArrayList<LianxirenBean> aa = ResulParase.shouhuodizhi(responseStr);

							for (int i = 0; i < aa.size(); i++) {
								if (aa.get(i).getIs_select().equals("0")) {
									LianxirenBean lm = new LianxirenBean();
									lm.setUser(aa.get(i).getUser());
									lm.setPhone(aa.get(i).getPhone());
									lm.setId(aa.get(i).getId());
									lm.setIs_select(aa.get(i).getIs_select());
									lm.setDetail_address(aa.get(i)
											.getDetail_address());
									lm.setCode(aa.get(i).getCode());
									lm.setAddress(aa.get(i).getAddress());
									lm.setRoad_adress(aa.get(i)
											.getRoad_adress());
									myListItems.add(lm);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(Guanlishouhuodizhi_xuanze.this,
									"系统繁忙", Toast.LENGTH_SHORT).show();
						}
						// The adapter is notified after both a successful parse and a failed one.
						adapter.notifyDataSetChanged();
					}
				});
		ClientApp app = ((ClientApp) getApplicationContext());
		// The member id from the application object is sent as the `userid` query parameter.
		String id = app.getMemberIdx();
		RequestThread requestThread = new RequestThread("http", "get",
				Guanlishouhuodizhi_xuanze.this, mApp.getMainHandle());
		requestThread.setRequest(Glwt_request);
		requestThread.setmApp(mApp);
		requestThread.setAuth(true);
		requestThread.setUrlString(AppConfig.URL_shoucangliebiao + "?userid="
				+ id);
		requestThread.start();
	}

}
