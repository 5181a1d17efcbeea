/*
 * Shared lifecycle for the app's screens: creation casts the Application to ClientApp, registers
 * the screen with AppManager and marks it current in ClientApp, resume marks it current again, and
 * destruction closes the loading dialog before unregistering. Subclasses use mApp for session data
 * and pair ShowLoadingDialog with dismiss around each request.
 */
package com.zenvavo.shijianlin.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zenvavo.shijianlin.Appdata.AppManager;
import com.zenvavo.shijianlin.Appdata.ClientApp;

/**
 * Base of the app's screens: the shared ClientApp, the failure dialog built on this screen, the
 * screen kept in AppManager's list, and a loading dialog.
 */
public class BaseActivity extends FragmentActivity {

    protected ClientApp mApp;
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp = (ClientApp) getApplication();
        mApp.setActivity(this);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marked again on every resume, so after returning from another screen ClientApp points
        // back at the one now visible.
        mApp.setActivity(this);
    }

    @Override
    protected void onDestroy() {
        dismiss();
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void ShowLoadingDialog(String content) {
        dismiss();
        mLoadingDialog = new ProgressDialog(this);
        mLoadingDialog.setMessage(content);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.show();
    }

    public void dismiss() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
