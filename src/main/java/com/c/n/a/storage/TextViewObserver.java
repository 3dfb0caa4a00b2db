/*
 * Content observer that refreshes the volume icon in the given TextView through FileUtils on each
 * change notification, dispatched through the handler given at construction.
 */
package com.c.n.a.storage;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.widget.TextView;

public class TextViewObserver extends ContentObserver {

    public Context context;
    public TextView textView;

    public TextViewObserver(Context context, Handler handler, TextView textView) {
        super(handler);
        this.context = context;
        this.textView = textView;
    }

    @Override
    public boolean deliverSelfNotifications() {
        // Keeps ContentObserver's default answer for whether self-caused changes are delivered.
        return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        FileUtils.updateVolumeIcon(context, textView);

    }
}
