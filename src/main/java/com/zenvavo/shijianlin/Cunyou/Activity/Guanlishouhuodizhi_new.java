/*
 * Collects name, phone and address, checks that none is blank, and posts them with the user id and
 * a default flag through RequestThread. The response callback closes the loading dialog, toasts
 * the server's msg, and on code "0" copies a default address into mApp before closing the screen.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增收货地址: name, phone and address, saved as the default address unless unticked. A new default
 * is also put into ClientApp's xiadan_* fields, which the order screen (Xiadanxingxin) shows when
 * it comes back.
 */
public class Guanlishouhuodizhi_new extends BaseActivity {
    private ImageView dizhi_back;
    private EditText dizhi_name, dizhi_phone, dizhi_address;
    private CheckBox dizhi_moren;
    private Button dizhi_save;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guanlishouhuodizhi_add);
        dizhi_back = (ImageView) findViewById(R.id.dizhi_back);
        dizhi_name = (EditText) findViewById(R.id.dizhi_name);
        dizhi_phone = (EditText) findViewById(R.id.dizhi_phone);
        dizhi_address = (EditText) findViewById(R.id.dizhi_address);
        dizhi_moren = (CheckBox) findViewById(R.id.dizhi_moren);
        dizhi_save = (Button) findViewById(R.id.dizhi_save);

        dizhi_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dizhi_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each field is trimmed before the check, so a field holding only spaces counts as
                // empty and no request is sent.
                if (dizhi_name.getText().toString().trim().equals("")
                        || dizhi_phone.getText().toString().trim().equals("")
                        || dizhi_address.getText().toString().trim().equals("")) {
                    Toast.makeText(Guanlishouhuodizhi_new.this, "请填写完整的收货信息", Toast.LENGTH_SHORT).show();
                } else {
                    jiekou();
                }
            }
        });
    }

    private void jiekou() {                  //添加收货地址
        // The values are read once into final locals because the response callback runs later and
        // must see what was actually sent, even if the fields are edited meanwhile.
        final String name = dizhi_name.getText().toString().trim();
        final String phone = dizhi_phone.getText().toString().trim();
        final String address = dizhi_address.getText().toString().trim();
        // The box state is captured at send time, so toggling it while the request is in flight
        // does not change which values reach mApp.
        final boolean moren = dizhi_moren.isChecked();
        ShowLoadingDialog("正在保存...");
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                // The dialog is dismissed before parsing, so it closes even when the response is
                // not valid JSON.
                dismiss();
                try {
                    JSONObject json = new JSONObject(responseStr);
                    Toast.makeText(Guanlishouhuodizhi_new.this, json.get("msg").toString(), Toast.LENGTH_SHORT).show();
                    // Only code "0" counts as success. Any other code leaves the screen open with
                    // the server's msg shown.
                    if (json.get("code").toString().equals("0")) {
                        // Only an address saved as default overwrites the xiadan_* values. A
                        // non-default address is saved on the server but leaves them unchanged.
                        if (moren) {
                            mApp.setXiadan_name(name);
                            mApp.setXiadan_phone(phone);
                            mApp.setXiadan_dizhi(address);
                        }
                        finish();
                    }
                } catch (JSONException e) {
                    // On a parse failure the dialog is already closed and the screen stays open,
                    // but no message is shown.
                    e.printStackTrace();
                }
            }
        });
        // Each value is passed through Uri.encode so that characters such as & or = cannot split
        // the form; for example "A&B" is sent as "A%26B". The same address is sent as both address
        // and detail_address, and is_select is "1" or "0".
        requestEetity.setSendData("userid=" + mApp.getMemberIdx() + "&name=" + Uri.encode(name) + "&phone=" + Uri.encode(phone)
                + "&address=" + Uri.encode(address) + "&detail_address=" + Uri.encode(address) + "&is_select=" + (moren ? "1" : "0"));
        // The request goes out as an HTTP POST on its own thread. It is given the main handle from
        // mApp and auth is switched on before start.
        RequestThread requestThread = new RequestThread("http", "post", this, mApp.getMainHandle());
        requestThread.setRequest(requestEetity);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        requestThread.setUrlString(AppConfig.URL_shoucangtianjia);
        requestThread.start();
    }
}
