package com.zenvavo.shijianlin.Util.BaseUtil;

import android.app.AlertDialog;
import android.content.Context;

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Request.RequestThread;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Ping++ helpers of the pay screens: the backend path that creates a charge, the blocking POST
 * that asks for it (run from an AsyncTask, through RequestThread's connection and so its server
 * setting), and the dialog with a pay result.
 */
public class PingXXUtil {

    /** 创建 charge 的服务端地址 */
    public static String CHARGE_URL = AppConfig.SDKHost + "api/v3/charge";

    /** POSTs the JSON text and returns the answer's body (the charge); throws on failure. */
    public static String postJson(String url, String json) throws IOException {
        HttpURLConnection connection = RequestThread.open(url);
        try {
            RequestThread.post(connection, "application/json; charset=UTF-8", json);
            return RequestThread.body(connection);
        } finally {
            connection.disconnect();
        }
    }

    /** 显示支付结果：标题，下面两行说明（空的不显示） */
    public static void showMsg(Context context, String title, String msg1, String msg2) {
        String str = title;
        if (msg1 != null && msg1.length() != 0) {
            str += "\n" + msg1;
        }
        if (msg2 != null && msg2.length() != 0) {
            str += "\n" + msg2;
        }
        new AlertDialog.Builder(context)
                .setMessage(str)
                .setTitle("提示")
                .setPositiveButton("确定", null)
                .create()
                .show();
    }
}
