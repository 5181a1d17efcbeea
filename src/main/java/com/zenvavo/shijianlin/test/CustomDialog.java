/*
 * Title-less dialog built from a fixed layout with a title text, a message text and three buttons.
 * Callers fill in the texts and the buttons they need, then show it. All three button setters go
 * through setButton, which sets the text and listener and makes the button visible.
 */
package com.zenvavo.shijianlin.test;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zenvavo.shijianlin.R;

/**
 * A prompt with a title (tishi), a message, and either two buttons (left, right) or one middle
 * button (zhong). A button shows only once it is set.
 */
public class CustomDialog extends Dialog {

    private final TextView tishi;
    private final TextView hint;
    private final Button left;
    private final Button right;
    private final Button zhong;

    public CustomDialog(Context context) {
        super(context);
        // requestWindowFeature must run before setContentView, or the window throws; it removes
        // the dialog's own title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        tishi = (TextView) findViewById(R.id.dialog_tishi);
        hint = (TextView) findViewById(R.id.dialog_hint);
        left = (Button) findViewById(R.id.dialog_left);
        right = (Button) findViewById(R.id.dialog_right);
        zhong = (Button) findViewById(R.id.dialog_zhong);
    }

    public void setTishi(String text) {
        tishi.setText(text);
    }

    public void setHintText(String text) {
        hint.setText(text);
    }

    public void setLeftButton(String text, View.OnClickListener listener) {
        setButton(left, text, listener);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        setButton(right, text, listener);
    }

    public void setzhong(String text, View.OnClickListener listener) {
        setButton(zhong, text, listener);
    }

    /**
     * A new listener replaces any earlier one. The dialog does not dismiss itself on a tap, so a
     * listener that should close it must call dismiss. Setting a button again just updates its
     * text and listener.
     */
    private void setButton(Button button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }
}
