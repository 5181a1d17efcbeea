/*
 * Month picker screen: two NumberPickers start at the current year and month. The back arrow
 * closes without saving; OK writes the chosen month through mApp and closes.
 */
package com.zenvavo.shijianlin.test;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.R;

import java.util.Calendar;

/**
 * 选择月份 for the asset history tabs: year and month pickers; OK stores the month in ClientApp's
 * jilu_time as "yyyy-MM" and goes back, where the tab reloads that month on resume.
 */
public class TestActivity extends BaseActivity {
    private ImageView test_back;
    private NumberPicker picker_year, picker_month;
    private Button picker_ok;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testactivity);
        test_back = (ImageView) findViewById(R.id.test_back);
        picker_year = (NumberPicker) findViewById(R.id.picker_year);
        picker_month = (NumberPicker) findViewById(R.id.picker_month);
        picker_ok = (Button) findViewById(R.id.picker_ok);

        Calendar calendar = Calendar.getInstance();
        // Years run from 2017 up to the current year, so no later year can be chosen.
        picker_year.setMinValue(2017);
        picker_year.setMaxValue(calendar.get(Calendar.YEAR));
        picker_year.setValue(calendar.get(Calendar.YEAR));
        picker_month.setMinValue(1);
        picker_month.setMaxValue(12);
        // Calendar.MONTH counts from 0, so 1 is added to match the picker's 1-12 range.
        picker_month.setValue(calendar.get(Calendar.MONTH) + 1);

        test_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without touching the stored month.
                finish();
            }
        });
        picker_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // %02d pads single-digit months, so month 3 is written as 03 after the year and a
                // dash.
                mApp.setJilu_time(String.format("%d-%02d", picker_year.getValue(), picker_month.getValue()));
                finish();
            }
        });
    }
}
