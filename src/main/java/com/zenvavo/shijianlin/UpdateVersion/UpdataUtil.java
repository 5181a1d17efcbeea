package com.zenvavo.shijianlin.UpdateVersion;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

/**
 * Version update: given the answer of ydh_api/getVersion (version code, notes, download url and
 * whether the update is required), shows the notes of the newer version and opens the url when the
 * user agrees. Mine_Set calls it once it has found the server's version newer than the app's.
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
