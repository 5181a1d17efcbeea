package com.zenvavo.shijianlin.UpdateVersion;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

/**
 * Version update: given the answer of ydh_api/getVersion (version code, notes, download url and
 * whether the update is required), shows the notes when the server's version is newer than the
 * app's and opens the url when the user agrees; otherwise says the app is up to date.
 */
public class UpdataUtil {
    private Context context;
    private Activity activity;

    public UpdataUtil(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /** improtant "1" means the update is required: the dialog then has no cancel. */
    public void getVersion(String version, String msg, final String url, String improtant) {
        int current = 0;
        try {
            current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Integer.parseInt(version.trim()) <= current) {
            Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage(msg)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                });
        if ("1".equals(improtant)) {
            builder.setCancelable(false);
        } else {
            builder.setNegativeButton("取消", null);
        }
        builder.show();
    }
}
