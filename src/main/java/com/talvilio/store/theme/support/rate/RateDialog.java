/*
 * A rating dialog built from a caller-supplied layout that must contain the rate, latter,
 * rate_title, rate_msg and rate_background ids. Its two buttons forward clicks to the public
 * rateListener and laterListener fields. The fields are read at click time, so they can be
 * assigned after construction. Only the later button closes the dialog.
 */
package com.talvilio.store.theme.support.rate;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talsano.theme.IdResources;
import com.talsano.theme.StyleResIds;

public class RateDialog extends Dialog {

    public View.OnClickListener rateListener;
    public View.OnClickListener laterListener;
    public TextView rateButton;

    public RateDialog(@NonNull Context context, int layoutResourceId) {
        super(context, StyleResIds.HoloLightAlert);
        setContentView(layoutResourceId);
        LinearLayout rateBackground = (LinearLayout) findViewById(IdResources.rate_background);
        rateButton = (TextView) findViewById(IdResources.rate);
        TextView laterButton = (TextView) findViewById(IdResources.latter);
        TextView rateTitle = (TextView) findViewById(IdResources.rate_title);
        TextView rateMsg = (TextView) findViewById(IdResources.rate_msg);
        laterButton = (TextView) findViewById(IdResources.latter);

        // A null rateListener makes the rate button do nothing. The dialog stays open after a rate
        // click.
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rateListener != null) {
                    rateListener.onClick(v);
                }
            }
        });

        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (laterListener != null) {
                    laterListener.onClick(v);
                }
                // Dismisses even when laterListener is null.
                dismiss();
            }
        });
    }
}
