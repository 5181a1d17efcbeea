package com.zenvavo.shijianlin.Util.BaseUtil;

import android.app.AlertDialog;
import android.content.Context;

import com.zenvavo.shijianlin.Appdata.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Ping++ helpers of the pay screens: the backend path that creates a charge, the blocking POST
 * that asks for it (run from an AsyncTask), and the dialog with a pay result. Like RequestThread,
 * the POST goes to the base in the system property "shijianlin.server" when it is set, keeping
 * the URL's path and query.
 */
public class PingXXUtil {

    /** 创建 charge 的服务端地址 */
    public static String CHARGE_URL = AppConfig.SDKHost + "api/v3/charge";

    /** POSTs the JSON text and returns the answer's body (the charge); throws on failure. */
    public static String postJson(String url, String json) throws IOException {
        URL u = new URL(url.trim());
        String server = System.getProperty("shijianlin.server");
        if (server != null && !server.isEmpty()) {
            u = new URL(server + u.getFile());
        }
        HttpURLConnection connection = (HttpURLConnection) u.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(15000);
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes("UTF-8"));
            }
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " from " + u);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            }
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
