/*
 * Builds a dialog window by hand: a vertical card holding a bold title and a frame for caller
 * content, placed into an AlertDialog. backgroundDrawable and contentView are read only once, when
 * the first show() creates the Builder, which also creates and shows alertDialog. Later show()
 * calls just show that same dialog again. setTitle works before or after that first show.
 */
package com.welrovan.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavik.res.ids.ViewIds;

/**
 * Material-style dialog: a title over a free content view on a card background. The caller sets
 * backgroundDrawable and contentView, then show() builds the dialog from them; the builder exists
 * only after the first show().
 */
public class CustomDialog {

    public final Context context;
    public AlertDialog alertDialog;
    public Builder builder;
    public Drawable backgroundDrawable;
    public View contentView;
    public CharSequence title;

    public CustomDialog(Context context) {
        this.context = context;
    }

    /**
     * Stores the title for a Builder yet to be made, and also pushes it to the live title view
     * once one exists.
     */
    public void setTitle(int titleRes) {
        this.title = context.getText(titleRes);
        if (builder != null) {
            builder.titleView.setText(title);
        }
    }

    /**
     * The first call only builds, since the Builder constructor already shows the dialog;
     * alertDialog stays null until then, so the else branch waits for a builder.
     */
    public void show() {
        if (builder == null) {
            builder = new Builder();
        } else {
            alertDialog.show();
        }
    }

    /** Builds and shows the dialog's window; rootView is the card (id material_background). */
    public class Builder {

        public final LinearLayout rootView;
        public final TextView titleView;
        public final FrameLayout contentLayout;

        Builder() {
            float density = context.getResources().getDisplayMetrics().density;
            int padding = (int) (24 * density);

            rootView = new LinearLayout(context);
            rootView.setId(ViewIds.material_background);
            rootView.setOrientation(LinearLayout.VERTICAL);

            titleView = new TextView(context);
            titleView.setPadding(padding, padding, padding, padding / 2);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setText(title);
            rootView.addView(titleView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            contentLayout = new FrameLayout(context);
            rootView.addView(contentLayout, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            if (backgroundDrawable != null) {
                rootView.setBackground(backgroundDrawable);
            }
            if (contentView != null) {
                setContentView(contentView);
            }

            // Shown first, then given the content: AlertDialog sets up its own layout when first
            // shown, which would replace a root view placed earlier.
            alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.show();
            alertDialog.setContentView(rootView);
        }

        /**
         * Replaces any earlier content, so only one caller view is ever in the frame, stretched to
         * the card's width.
         */
        public void setContentView(View view) {
            contentLayout.removeAllViews();
            contentLayout.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
