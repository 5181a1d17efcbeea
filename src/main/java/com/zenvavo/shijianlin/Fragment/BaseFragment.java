/*
 * Base for fragments that need the app's ClientApp and one loading dialog at a time.
 */
package com.zenvavo.shijianlin.Fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.zenvavo.shijianlin.Appdata.ClientApp;

/**
 * Base of the main screen's tabs: the shared ClientApp and a loading dialog.
 */
public class BaseFragment extends Fragment {

    protected ClientApp mApp;
    private ProgressDialog mLoadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the application is a ClientApp; mApp stays null until onCreate has run.
        mApp = (ClientApp) getActivity().getApplication();
    }

    public void ShowLoadingDialog(String content) {
        // Any dialog still showing is closed first, so repeated calls leave only one on screen.
        dismiss();
        mLoadingDialog = new ProgressDialog(getActivity());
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
