/*
 * Shows a DatePicker from the xuanzeshijian layout with one of its inner fields hidden, and does
 * nothing else.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.R;

public class Xuanzeshijian extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xuanzeshijian);
        DatePicker datepicker1 = (DatePicker) findViewById(R.id.datepicker1);

        /* hides the third field of the date picker */
        ViewGroup   group = (ViewGroup) datepicker1.getChildAt(0);
        // Relies on the picker's internal view tree: both casts need ViewGroups, and the inner
        // group needs at least three children, or this throws.
        ViewGroup group2 = (ViewGroup) group.getChildAt(0);
        group2.getChildAt(2).setVisibility(View.GONE);
    }

}
