/*
 * Edits withdrawal details through authenticated POSTs, all sent by post. The Alipay form is
 * prefilled from ClientApp and saved by zfb. liebiao fetches the card list at creation and again
 * after each successful add or delete; both of those build their request with liebiaoAfter. Each
 * card row is a TextView added to txzl_yhk_list, and tapping a row asks for confirmation before
 * the card is deleted.
 */
package com.zenvavo.shijianlin.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Bean.GuanLiWeiTuoBean;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;
import com.zenvavo.shijianlin.test.CustomDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 提现资料: the Alipay name and account (UpdatezfbNameInfo) and the bank cards (listed by
 * GetPersonBank, added by RegisterPersonBank, removed by RemovePersonBank on a tap). What is saved
 * goes back into ClientApp (zhifubao, yhcard), which the settings screen reads.
 */
public class Mine_Set_TiXianZiLiao extends BaseActivity {
    private ImageView txzl_back;
    private EditText txzl_zfb_name, txzl_zfb_account;
    private EditText txzl_bank_name, txzl_bank_sub, txzl_bank_user, txzl_bank_account, txzl_bank_city;
    private Button txzl_zfb_submit, txzl_bank_add;
    private LinearLayout txzl_yhk_list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_set_tixianziliao);
        txzl_back = (ImageView) findViewById(R.id.txzl_back);
        txzl_zfb_name = (EditText) findViewById(R.id.txzl_zfb_name);
        txzl_zfb_account = (EditText) findViewById(R.id.txzl_zfb_account);
        txzl_zfb_submit = (Button) findViewById(R.id.txzl_zfb_submit);
        txzl_yhk_list = (LinearLayout) findViewById(R.id.txzl_yhk_list);
        txzl_bank_name = (EditText) findViewById(R.id.txzl_bank_name);
        txzl_bank_sub = (EditText) findViewById(R.id.txzl_bank_sub);
        txzl_bank_user = (EditText) findViewById(R.id.txzl_bank_user);
        txzl_bank_account = (EditText) findViewById(R.id.txzl_bank_account);
        txzl_bank_city = (EditText) findViewById(R.id.txzl_bank_city);
        txzl_bank_add = (Button) findViewById(R.id.txzl_bank_add);

        txzl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Prefilled with the real name rather than a separate Alipay name, and zfb writes the
        // submitted name back as the real name.
        txzl_zfb_name.setText(mApp.getRealName());
        txzl_zfb_account.setText(mApp.getZhifubao());
        txzl_zfb_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = txzl_zfb_name.getText().toString().trim();
                String account = txzl_zfb_account.getText().toString().trim();
                // Both Alipay fields must be non-empty after trimming; nothing else about the
                // account's form is checked here.
                if (name.equals("") || account.equals("")) {
                    Toast.makeText(Mine_Set_TiXianZiLiao.this, "请输入支付宝姓名和账号", Toast.LENGTH_SHORT).show();
                } else {
                    zfb(name, account);
                }
            }
        });
        txzl_bank_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All five card fields are required after trimming; the account number's format is
                // not checked.
                if (txzl_bank_name.getText().toString().trim().equals("")
                        || txzl_bank_sub.getText().toString().trim().equals("")
                        || txzl_bank_user.getText().toString().trim().equals("")
                        || txzl_bank_account.getText().toString().trim().equals("")
                        || txzl_bank_city.getText().toString().trim().equals("")) {
                    Toast.makeText(Mine_Set_TiXianZiLiao.this, "请填写完整的银行卡信息", Toast.LENGTH_SHORT).show();
                } else {
                    tianjia();
                }
            }
        });
        // The list load starts at creation without a loading dialog, so the screen stays usable
        // while it runs.
        liebiao();
    }

    private void zfb(final String name, final String account) {                  //支付宝
        ShowLoadingDialog("正在提交...");
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                dismiss();
                try {
                    JSONObject json = new JSONObject(responseStr);
                    String result = json.get("result").toString();
                    Toast.makeText(Mine_Set_TiXianZiLiao.this, json.get("msg").toString(), Toast.LENGTH_SHORT).show();
                    if (result.equals("0")) {
                        // ClientApp is updated only on result "0", so a rejected save leaves the
                        // old values in place.
                        mApp.setRealName(name);
                        mApp.setZhifubao(account);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        requestEetity.setSendData("zfbName=" + Uri.encode(name) + "&zfbAccount=" + Uri.encode(account));
        post(requestEetity, AppConfig.TestHost + AppConfig.URL_zfb);
    }

    private void liebiao() {                  //银行卡列表
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                // The same reply is parsed twice: the bean list gives each row's id for deletion,
                // and the raw result array gives the display fields. Both are walked by the same
                // index, so row i pairs bean i with card i.
                ArrayList<GuanLiWeiTuoBean> list = ResulParase.yinhangkalist(responseStr);
                // Cleared before rebuilding, so a reload after an add or delete does not append
                // duplicate rows.
                txzl_yhk_list.removeAllViews();
                // Holds the first card's account; it stays "" when the list is empty, and "" is
                // then stored in ClientApp.
                String yhk = "";
                try {
                    JSONArray cards = new JSONObject(responseStr).getJSONArray("result");
                    for (int i = 0; i < list.size(); i++) {
                        JSONObject card = cards.getJSONObject(i);
                        final String id = list.get(i).getId();
                        TextView row = new TextView(Mine_Set_TiXianZiLiao.this);
                        row.setText(card.getString("bankName") + " " + card.getString("bankSubName") + "\n"
                                + card.getString("name") + " " + card.getString("account"));
                        // White background and padding give each row a tappable block; the padding
                        // is in pixels, not dp, so the spacing varies with screen density.
                        row.setBackgroundColor(0xFFFFFFFF);
                        row.setPadding(32, 24, 32, 24);
                        row.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // id is captured as final for each row, so each row deletes its
                                // own card rather than the loop's last one.
                                shanchuDialog(id);
                            }
                        });
                        txzl_yhk_list.addView(row);
                        // Only the first card reaches yhk; with cards A then B, for example,
                        // ClientApp gets A's account.
                        if (yhk.equals("")) {
                            yhk = card.getString("account");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Returning here skips setYhcard, so a reply that fails to parse leaves
                    // ClientApp's previous card unchanged, while rows added before the failure
                    // stay on screen.
                    return;
                }
                mApp.setYhcard(yhk);
            }
        });
        post(requestEetity, AppConfig.TestHost + AppConfig.URL_yinhagnkalist);
    }

    private void tianjia() {                  //添加银行卡
        ShowLoadingDialog("正在提交...");
        // liebiaoAfter closes the dialog, toasts msg and reloads the list on success.
        RequestEetity requestEetity = liebiaoAfter();
        requestEetity.setSendData("bankName=" + Uri.encode(txzl_bank_name.getText().toString().trim())
                + "&bankSubName=" + Uri.encode(txzl_bank_sub.getText().toString().trim())
                + "&name=" + Uri.encode(txzl_bank_user.getText().toString().trim())
                + "&account=" + Uri.encode(txzl_bank_account.getText().toString().trim())
                + "&city=" + Uri.encode(txzl_bank_city.getText().toString().trim()));
        // The member index is appended to the URL path; the card fields travel in the encoded form
        // body.
        post(requestEetity, AppConfig.TestHost + AppConfig.URL_yinhagnka_list + mApp.getMemberIdx());
    }

    /** A request whose answer is shown and, when it succeeded, reloads the card list. */
    private RequestEetity liebiaoAfter() {
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                // The dialog opened by tianjia or shanchu is closed before parsing, so it goes
                // away even when parsing fails.
                dismiss();
                try {
                    JSONObject json = new JSONObject(responseStr);
                    String result = json.get("result").toString();
                    Toast.makeText(Mine_Set_TiXianZiLiao.this, json.get("msg").toString(), Toast.LENGTH_SHORT).show();
                    if (result.equals("0")) {
                        // The reload runs without its own dialog and rebuilds the rows, so a
                        // deleted card disappears, or a new one appears, once the server confirms.
                        liebiao();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return requestEetity;
    }

    private void shanchuDialog(final String id) {
        final CustomDialog dialog = new CustomDialog(Mine_Set_TiXianZiLiao.this);
        // show() comes before the setters, so text and buttons are set on a dialog that is already
        // visible.
        dialog.show();
        dialog.setHintText("是否删除该银行卡");
        // The left button confirms: it closes the dialog and starts the delete. The right button
        // only closes the dialog.
        dialog.setLeftButton("是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shanchu(id);
            }
        });
        dialog.setRightButton("否", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setTishi("通知");
    }

    private void shanchu(String id) {                  //删除银行卡
        ShowLoadingDialog("正在提交...");
        RequestEetity requestEetity = liebiaoAfter();
        // The card's id goes in the URL path, and no body is set.
        post(requestEetity, AppConfig.TestHost + AppConfig.URL_shanchu + id);
    }

    /**
     * Every request on this screen is an authenticated POST carrying ClientApp, answered through
     * the listener set on the entity.
     */
    private void post(RequestEetity requestEetity, String url) {
        RequestThread requestThread = new RequestThread("http", "post", this, mApp.getMainHandle());
        requestThread.setRequest(requestEetity);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        requestThread.setUrlString(url);
        requestThread.start();
    }
}
