/*
 * Shows a details tab with two call rows, a booking button, a feature text and a picture list, all
 * filled from values held in ClientApp. Each call row opens a CustomDialog and, on confirm, starts
 * the phone dialer. The booking button opens Yudingxinxi with the da value. The feature text and
 * pictures are read once in onActivityCreated, so data ClientApp receives later does not appear
 * until the activity is created again.
 */
package com.zenvavo.shijianlin.Cunyou.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvavo.shijianlin.Appdata.AppManager;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Cunyou.Activity.Yudingxinxi;
import com.zenvavo.shijianlin.Cunyou.Util.LinearLayoutForListView;
import com.zenvavo.shijianlin.Cunyou.adapter.TabonePicAdapter;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.test.CustomDialog;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.List;

public class Fragment2 extends Fragment {
    private LinearLayout phone,guanjia666;
    private Button button;
    private ClientApp app;
    private TextView text;
    private LinearLayoutForListView bigpicList1;
    private TabonePicAdapter tabonePicAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_03, container, false);
        return v;
    }

    @Override
    public void onDestroy() {
        app = null;
        text = null;
        // Clears app and text, then hands the host activity to AppManager.removeActivity before
        // the framework teardown.
        AppManager.getInstance().removeActivity(getActivity());
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        app = (ClientApp) getActivity().getApplication();
        phone = (LinearLayout) getActivity().findViewById(R.id.phone1);
        guanjia666 = (LinearLayout) getActivity().findViewById(R.id.guanjia6661);
        button = (Button) getActivity().findViewById(R.id.button1);

        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Texts and buttons are set after show(), and each tap builds a new dialog.
                final CustomDialog dialog = new CustomDialog(getActivity());
                dialog.show();
                dialog.setHintText("400 000 0000");
                dialog.setLeftButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        app = (ClientApp) getActivity().getApplication();
                        // The dialer gets whatever getHotline() returns, which can differ from the
                        // number shown in the dialog. A hotline of 123 becomes tel:123.
                        String phone = app.getHotline();

                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still has to place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + phone);
                        intent.setData(data);
                        startActivity(intent);

                        dialog.dismiss();
                    }
                });

                dialog.setTishi("拨打电话");

            }
        });

        guanjia666.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CustomDialog dialog = new CustomDialog(getActivity());
                dialog.show();
                dialog.setHintText("400 000 0000");
                dialog.setLeftButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        app = (ClientApp) getActivity().getApplication();
                        app.getHotline();

                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // This row dials the fixed number shown in its dialog, not the
                        // getHotline() value.
                        Uri data = Uri.parse("tel:" + "400 000 0000");
                        intent.setData(data);
                        startActivity(intent);

                        dialog.dismiss();
                    }
                });

                dialog.setTishi("拨打电话");
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No room type chosen (as Fragment1's and Fragment3's book buttons), so Yudingxinxi
                // takes the first free one.
                app.setFangbiaoji("");
                // Passed on as the "da" extra; a null value goes into the bundle as null.
                String da =  app.getDa();
                Intent intent = new Intent(getActivity(), Yudingxinxi.class);
                Bundle bundle = new Bundle();
                bundle.putString( "da", da );
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


        // Looked up in the activity's hierarchy, so these ids must be present once the tab_03 view
        // is attached.
        text = (TextView) getActivity().findViewById(R.id.text);

        bigpicList1 = (LinearLayoutForListView) getActivity().findViewById(R.id.bigpicList1);

        text.setText(app.getTese_str());
        // getBigPics() is null until Fragment1's house reply has arrived. A null or empty list
        // leaves the picture list without an adapter.
        List<String> mList = app.getBigPics();
        if (mList != null && mList.size() > 0) {
            // The adapter is given the application context rather than the activity.
            tabonePicAdapter = new TabonePicAdapter(mList, getActivity().getApplicationContext());
            bigpicList1.setAdapter(tabonePicAdapter);
        }
    }
    @Override
    public void onResume() {
        // Runs before super.onResume on every resume, not only the first.
        Fresco.initialize(getActivity());
        super.onResume();
    }

}
