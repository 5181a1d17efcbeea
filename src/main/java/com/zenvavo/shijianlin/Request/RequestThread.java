package com.zenvavo.shijianlin.Request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.zenvavo.shijianlin.Appdata.ClientApp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Does one HTTP call off the main thread, then sends the ClientApp handler what=16 with the
 * result's ordinal and itself; ClientApp calls back hanlderResult on the main thread, which hands
 * the body to the entity's listener. A failed call hands on an empty body, so the caller's own
 * error branch runs. When the system property "shijianlin.server" is set (e.g.
 * http://127.0.0.1:8080), every request goes to that base with the original path and query.
 */
public class RequestThread extends Thread {

    private final String method;
    private final Context context;
    private final Handler handler;
    private String urlString;
    private RequestEetity request;
    private ClientApp mApp;
    private boolean auth;
    private String responseStr = "";

    public RequestThread(String scheme, String method, Context context, Handler handler) {
        this.method = method;
        this.context = context;
        this.handler = handler;
    }

    public void setUrlString(String urlString) {
        this.urlString = urlString;
    }

    public void setRequest(RequestEetity request) {
        this.request = request;
    }

    public void setmApp(ClientApp mApp) {
        this.mApp = mApp;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    @Override
    public void run() {
        BaseRequest.RequestResult result;
        if (!isNetworkConnected()) {
            result = BaseRequest.RequestResult.RESULT_NO_NET;
        } else {
            try {
                responseStr = call();
                result = BaseRequest.RequestResult.RESULT_OK;
            } catch (Exception e) {
                e.printStackTrace();
                result = BaseRequest.RequestResult.RESULT_FAIL;
            }
        }
        handler.obtainMessage(16, result.ordinal(), 0, this).sendToTarget();
    }

    private boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private String call() throws IOException {
        HttpURLConnection connection = open(urlString);
        try {
            if ("post".equalsIgnoreCase(method)) {
                String body = request.getSendData() == null ? "" : request.getSendData();
                if (auth && mApp != null) {
                    body += (body.isEmpty() ? "" : "&") + "memberIdx=" + mApp.getMemberIdx()
                            + "&oauth_token=" + mApp.getToken();
                }
                post(connection, "application/x-www-form-urlencoded; charset=UTF-8", body);
            }
            return body(connection);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The URL (a leading space is trimmed), or its path and query on the base in the system
     * property "shijianlin.server" when that is set.
     */
    public static URL url(String urlString) throws MalformedURLException {
        URL url = new URL(urlString.trim());
        String server = System.getProperty("shijianlin.server");
        if (server != null && !server.isEmpty()) {
            url = new URL(server + url.getFile());
        }
        return url;
    }

    /** A connection to the URL as {@link #url} gives it. */
    public static HttpURLConnection open(String urlString) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url(urlString).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(15000);
        return connection;
    }

    /** Sends the body as a POST of the given content type. */
    public static void post(HttpURLConnection connection, String contentType, String body) throws IOException {
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
    }

    /** The answer's body; an HTTP error status fails as an IOException. */
    public static String body(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        if (code >= 400) {
            throw new IOException("HTTP " + code + " from " + connection.getURL());
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }

    /** Called by ClientApp on the main thread with this request's result. */
    public void hanlderResult(BaseRequest.RequestResult result) {
        if (request != null && request.getResponsePareseListener() != null) {
            request.getResponsePareseListener().onParese(
                    result == BaseRequest.RequestResult.RESULT_OK ? responseStr : "");
        }
    }
}
