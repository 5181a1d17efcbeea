/*
 * Hosts two fragments in R.id.daishou_content and switches between them when a tab is tapped. The
 * buy tab is loaded first, and each tap recolours both tab labels and swaps in a new fragment
 * instance; the back icon finishes the screen.
 */
package com.zenvavo.shijianlin.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvavo.shijianlin.R;

/**
 * 代售: the order book of the tree type in ClientApp's accountTreeTypeIdx, one tab for the buy
 * side (Daishou_mairu) and one for the sell side (Daishou_maichu).
 */
public class Daishou extends BaseActivity implements View.OnClickListener {
    private ImageView daishou_back;
    private TextView tab_mairu, tab_maichu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daishou);
        daishou_back = (ImageView) findViewById(R.id.daishou_back);
        tab_mairu = (TextView) findViewById(R.id.tab_mairu);
        tab_maichu = (TextView) findViewById(R.id.tab_maichu);
        daishou_back.setOnClickListener(this);
        tab_mairu.setOnClickListener(this);
        tab_maichu.setOnClickListener(this);
        changeFragment(new Daishou_mairu());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.daishou_back:
                finish();
                break;
            case R.id.tab_mairu:
                tab_mairu.setTextColor(Color.parseColor("#2E8B57"));
                tab_maichu.setTextColor(Color.parseColor("#666666"));
                // A fresh fragment is built on each tap, so tapping the active tab again reloads
                // it rather than keeping its old state.
                changeFragment(new Daishou_mairu());
                break;
            case R.id.tab_maichu:
                tab_mairu.setTextColor(Color.parseColor("#666666"));
                tab_maichu.setTextColor(Color.parseColor("#2E8B57"));
                changeFragment(new Daishou_maichu());
                break;
        }
    }

    private void changeFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment is in daishou_content, so only one side is attached at
        // a time; nothing goes on the back stack, so Back leaves the screen rather than returning
        // to the previous tab.
        transaction.replace(R.id.daishou_content, fragment);
        transaction.commit();
    }
}
