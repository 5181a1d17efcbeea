/*
 * Keeps a list of contacts fetched for the signed-in member, and one form that adds a contact or
 * saves changes to the one picked with its edit button, depending on editId. Each server call goes
 * through a RequestEetity listener run by a RequestThread with the app's main handler. Add, edit
 * and delete replies end by calling jiekou, so the list is re-read from the server rather than
 * patched locally. Choosing a row writes the contact into shared state on mApp and closes the
 * screen. Edits and deletes that touch the chosen contact update or clear that state too.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Cunyou.Bean.LianxirenBean;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择入住人: the member's saved guests. Tapping one puts its name, phone and id into mApp's
 * lianxiren, lianxiren_phone and lianxirenid and goes back, where Yudingxinxi shows them on resume.
 * Guests can be added, edited (编辑 fills the form) and deleted here.
 */
public class Xuanzeshiyongren extends BaseActivity {
    private ImageView xzsyr_back;
    private ListView listView;
    private EditText xzsyr_name, xzsyr_phone;
    private Button xzsyr_save;
    /**
     * Backing list for the adapter. jiekou clears and refills it in place, so the adapter keeps
     * the same reference.
     */
    private List<LianxirenBean> myListItems = new ArrayList<LianxirenBean>();
    private BaseAdapter adapter;
    /** The guest being edited, or null when the form adds a new one. */
    private String editId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xuanzeshiyongren);
        xzsyr_back = (ImageView) findViewById(R.id.xzsyr_back);
        listView = (ListView) findViewById(R.id.xzsyr_list);
        xzsyr_name = (EditText) findViewById(R.id.xzsyr_name);
        xzsyr_phone = (EditText) findViewById(R.id.xzsyr_phone);
        xzsyr_save = (Button) findViewById(R.id.xzsyr_save);

        xzsyr_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return myListItems.size();
            }

            @Override
            public Object getItem(int position) {
                return myListItems.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(Xuanzeshiyongren.this)
                            .inflate(R.layout.xuanzeshiyongren_item, parent, false);
                }
                // Both click listeners capture this position's bean. They are set again on every
                // bind because the row view may be reused for another contact, and old handlers
                // must not survive recycling.
                final LianxirenBean bean = myListItems.get(position);
                ((TextView) convertView.findViewById(R.id.xzsyr_item_name)).setText(bean.getUser());
                ((TextView) convertView.findViewById(R.id.xzsyr_item_phone)).setText(bean.getPhone());
                convertView.findViewById(R.id.xzsyr_item_bianji).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Puts the form into edit mode: the next save sends this id to the edit
                        // URL in baocun, until a successful save resets it.
                        editId = bean.getId();
                        xzsyr_name.setText(bean.getUser());
                        xzsyr_phone.setText(bean.getPhone());
                        xzsyr_save.setText("保存修改");
                    }
                });
                convertView.findViewById(R.id.xzsyr_item_shanchu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shanchu(bean.getId());
                    }
                });
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The contact goes into mApp before finishing, so the calling screen can read it
                // when it comes back.
                LianxirenBean bean = myListItems.get(position);
                mApp.setLianxiren(bean.getUser());
                mApp.setLianxiren_phone(bean.getPhone());
                mApp.setLianxirenid(bean.getId());
                finish();
            }
        });

        xzsyr_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed before the check, so input made only of spaces counts as
                // empty and no request is sent.
                if (xzsyr_name.getText().toString().trim().equals("")
                        || xzsyr_phone.getText().toString().trim().equals("")) {
                    Toast.makeText(Xuanzeshiyongren.this, "请填写入住人姓名和手机号", Toast.LENGTH_SHORT).show();
                } else {
                    baocun();
                }
            }
        });

        jiekou();
    }

    /**
     * Loads the member's guests into the list.
     */
    private void jiekou() {
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                // The list is cleared before parsing, so an unparsable reply leaves the screen
                // empty instead of showing the old rows.
                myListItems.clear();
                try {
                    // The throwaway JSONObject makes a reply that is not a JSON object fail here,
                    // before ResulParase.xuanze is reached.
                    new JSONObject(responseStr);
                    myListItems.addAll(ResulParase.xuanze(responseStr));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Xuanzeshiyongren.this, "系统繁忙", Toast.LENGTH_SHORT).show();
                }
                // Runs after success and after the caught exception, so the view always matches
                // the cleared or refilled list.
                adapter.notifyDataSetChanged();
            }
        });
        RequestThread requestThread = new RequestThread("http", "get", this, mApp.getMainHandle());
        requestThread.setRequest(requestEetity);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        // Lists the contacts of the current member, passed as the userid query parameter.
        requestThread.setUrlString(AppConfig.URL_ruzhurenliebiao + "?userid=" + mApp.getMemberIdx());
        requestThread.start();
    }

    /**
     * Adds the guest in the form, or saves the edited one, then reloads the list.
     */
    private void baocun() {
        final String name = xzsyr_name.getText().toString().trim();
        final String phone = xzsyr_phone.getText().toString().trim();
        // Name, phone and editId are captured when the request is built. The reply handler then
        // acts on the contact that was actually sent, even if the form changes while the request
        // is in flight.
        final String id = editId;
        ShowLoadingDialog("正在保存...");
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                // Dismissed before parsing, so the dialog also closes when the reply is not valid
                // JSON.
                dismiss();
                try {
                    JSONObject json = new JSONObject(responseStr);
                    if (json.get("code").toString().equals("0")) {
                        Toast.makeText(Xuanzeshiyongren.this, "保存成功", Toast.LENGTH_SHORT).show();
                        // An edited guest that is the chosen one is shown with its new name and
                        // phone on the booking screen.
                        if (id != null && id.equals(mApp.getLianxirenid())) {
                            mApp.setLianxiren(name);
                            mApp.setLianxiren_phone(phone);
                        }
                        // The form goes back to add mode only after a successful save. On failure
                        // the fields and editId stay, so the user can retry.
                        editId = null;
                        xzsyr_name.setText("");
                        xzsyr_phone.setText("");
                        xzsyr_save.setText("添加入住人");
                        jiekou();
                    } else {
                        Toast.makeText(Xuanzeshiyongren.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Xuanzeshiyongren.this, "系统繁忙", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Name and phone are URL-encoded for the form body; for example, a space becomes %20. The
        // member id is added as it is.
        String data = "userid=" + mApp.getMemberIdx() + "&user_name=" + Uri.encode(name) + "&user_phone=" + Uri.encode(phone);
        RequestThread requestThread = new RequestThread("http", "post", this, mApp.getMainHandle());
        requestThread.setRequest(requestEetity);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        // A null id means add, using the add URL. Otherwise contactid is put in front of the same
        // fields and the edit URL is used, giving a body such as contactid=7&userid=...
        if (id == null) {
            requestEetity.setSendData(data);
            requestThread.setUrlString(AppConfig.URL_ruzhurentianjia);
        } else {
            requestEetity.setSendData("contactid=" + id + "&" + data);
            requestThread.setUrlString(AppConfig.URL_ruzhurenxiugai);
        }
        requestThread.start();
    }

    /**
     * Deletes a guest on the server, then reloads the list. A deleted guest that was chosen is no
     * longer offered to the booking screen.
     */
    private void shanchu(final String id) {
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    JSONObject json = new JSONObject(responseStr);
                    if (json.get("code").toString().equals("0")) {
                        Toast.makeText(Xuanzeshiyongren.this, "删除成功", Toast.LENGTH_SHORT).show();
                        // id is the row's contact id captured at tap time. If it is the chosen
                        // contact, all three mApp fields are cleared together, so the booking
                        // screen sees no selection rather than a mix of old and empty values.
                        if (id.equals(mApp.getLianxirenid())) {
                            mApp.setLianxiren(null);
                            mApp.setLianxiren_phone(null);
                            mApp.setLianxirenid(null);
                        }
                    } else {
                        Toast.makeText(Xuanzeshiyongren.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                    // Reloads after any parsed reply, success or not; only a JSONException skips
                    // the reload.
                    jiekou();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Xuanzeshiyongren.this, "系统繁忙", Toast.LENGTH_SHORT).show();
                }
            }
        });
        RequestThread requestThread = new RequestThread("http", "get", this, mApp.getMainHandle());
        requestThread.setRequest(requestEetity);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        requestThread.setUrlString(AppConfig.URL_ruzhurenshanchu + "?contactid=" + id);
        requestThread.start();
    }
}
