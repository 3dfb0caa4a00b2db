package com.talvilio.store.theme.support.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

/**
 * ProgressDialog of the store that can show its own layout instead of the platform one, and place
 * its window with a gravity.
 */
public class ProgressDialog2 extends ProgressDialog {

    private final int layoutResId;

    public ProgressDialog2(Context context, int themeResId) {
        this(context, themeResId, 0);
    }

    /**
     * layoutResId, when not 0, becomes the content of the dialog once it is created.
     */
    public ProgressDialog2(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        this.layoutResId = layoutResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (layoutResId != 0) {
            setContentView(layoutResId);
        }
    }

    /**
     * Places the dialog window, e.g. Gravity.CENTER.
     */
    public void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }
}
