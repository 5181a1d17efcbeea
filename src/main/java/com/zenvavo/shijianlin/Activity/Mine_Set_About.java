/*
 * Fills the about page once, at creation: the name comes from the application label and the
 * version from the installed package's versionName. If the package lookup fails, the version text
 * is left as the layout has it and only a stack trace is logged.
 */
package com.zenvavo.shijianlin.Activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvavo.shijianlin.R;

/**
 * 关于我们: the app's name and version, read from the package info.
 */
public class Mine_Set_About extends BaseActivity {
    private ImageView about_back;
    private TextView about_name, about_version;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_set_about);
        about_back = (ImageView) findViewById(R.id.about_back);
        about_name = (TextView) findViewById(R.id.about_name);
        about_version = (TextView) findViewById(R.id.about_version);
        about_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        about_name.setText(getApplicationInfo().loadLabel(getPackageManager()));
        try {
            // Flags 0 asks for the basic package info only, which is enough to read versionName.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            about_version.setText("版本号：" + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
