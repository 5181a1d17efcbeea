/*
 * Binds each of `JsActivity`'s annotated view fields to the view with the matching id in `source`.
 * It routes clicks on the four tab views to `onViewClicked`, and `reset` sets all seven fields
 * back to null.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvavo.shijianlin.R;

public class JsActivity$$ViewInjector {
  /**
   * Each lookup uses ButterKnife's `findRequiredView`, whose description string names the field or
   * method in the error raised when the id is absent.
   */
  public static void inject(ButterKnife.Finder finder, final com.zenvavo.shijianlin.Cunyou.Activity.JsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.b_qu_back, "field 'bQuBack'");
    target.bQuBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.js_title, "field 'jsTitle'");
    target.jsTitle = (TextView) view;
    // All four tabs share one handler, `onViewClicked`, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tab_1, "field 'tab1' and method 'onViewClicked'");
    target.tab1 = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_2, "field 'tab2' and method 'onViewClicked'");
    target.tab2 = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_3, "field 'tab3' and method 'onViewClicked'");
    target.tab3 = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_4, "field 'tab4' and method 'onViewClicked'");
    target.tab4 = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.js_frameLayout, "field 'jsFrameLayout'");
    target.jsFrameLayout = (FrameLayout) view;
  }

  /**
   * Only the field references are cleared; the click listeners stay set on the views.
   */
  public static void reset(com.zenvavo.shijianlin.Cunyou.Activity.JsActivity target) {
    target.bQuBack = null;
    target.jsTitle = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.tab4 = null;
    target.jsFrameLayout = null;
  }
}
