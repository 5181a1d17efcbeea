/*
 * Pre-fills name, phone and address from the extras Guanlishouhuodizhi_xuanze supplies, keeps the
 * address id, and posts the edited values through RequestThread after a blank check. On code "0"
 * the screen closes. Any reply shows the server's msg, and unparsable replies show 保存失败.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
 * 修改收货地址: the address Guanlishouhuodizhi_xuanze passes ("id", "user", "phone",
 * "detail_address"), edited and saved; the list reloads itself on resume.
 */
public class Guanlishouhuodizhi_xiugai extends BaseActivity {
    private ImageView dizhi_back;
    private EditText dizhi_name, dizhi_phone, dizhi_address;
    private Button dizhi_save;
    /**
     * The server-side address id from the extras. It is sent back as addressid so the server
     * updates that entry rather than creating a new one.
     */
    private String id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guanlishouhuodizhi_xiugai);
        dizhi_back = (ImageView) findViewById(R.id.dizhi_back);
        dizhi_name = (EditText) findViewById(R.id.dizhi_name);
        dizhi_phone = (EditText) findViewById(R.id.dizhi_phone);
        dizhi_address = (EditText) findViewById(R.id.dizhi_address);
        dizhi_save = (Button) findViewById(R.id.dizhi_save);

        // getExtras returns null when the Intent carries no extras, so this screen must be started
        // with the four values in place.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        dizhi_name.setText(bundle.getString("user"));
        dizhi_phone.setText(bundle.getString("phone"));
        dizhi_address.setText(bundle.getString("detail_address"));

        dizhi_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dizhi_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As on the add screen, fields are trimmed first, so whitespace-only input is
                // rejected before any request.
                if (dizhi_name.getText().toString().trim().equals("")
                        || dizhi_phone.getText().toString().trim().equals("")
                        || dizhi_address.getText().toString().trim().equals("")) {
                    Toast.makeText(Guanlishouhuodizhi_xiugai.this, "请填写完整的收货信息", Toast.LENGTH_SHORT).show();
                } else {
                    jiekou();
                }
            }
        });
    }

    private void jiekou() {                  //修改收货地址
        ShowLoadingDialog("正在保存...");
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                // Closing the dialog first ensures it disappears whether or not the response
                // parses.
                dismiss();
                try {
                    JSONObject json = new JSONObject(responseStr);
                    Toast.makeText(Guanlishouhuodizhi_xiugai.this, json.get("msg").toString(), Toast.LENGTH_SHORT).show();
                    // Success is code "0" only; on any other code the edits stay on screen for
                    // another try.
                    if (json.get("code").toString().equals("0")) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unlike the add screen, a response that is not valid JSON also tells the user
                    // the save failed.
                    Toast.makeText(Guanlishouhuodizhi_xiugai.this, "保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The address is encoded once and reused for both address and detail_address, so the two
        // parameters are always identical.
        String address = Uri.encode(dizhi_address.getText().toString().trim());
        // id is appended exactly as received. The text fields are URL-encoded so that & or =
        // inside them cannot break the form.
        requestEetity.setSendData("addressid=" + id + "&userid=" + mApp.getMemberIdx()
                + "&name=" + Uri.encode(dizhi_name.getText().toString().trim())
                + "&phone=" + Uri.encode(dizhi_phone.getText().toString().trim())
                + "&address=" + address + "&detail_address=" + address);
        // Same HTTP POST setup as the add screen, with auth on. Only the URL differs.
        RequestThread requestThread = new RequestThread("http", "post", this, mApp.getMainHandle());
        requestThread.setRequest(requestEetity);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        requestThread.setUrlString(AppConfig.URL_shoucanggenx);
        requestThread.start();
    }
}
