/*
 * VideoView that takes whatever size its parent offers instead of keeping the video's aspect
 * ratio.
 */
package com.talvilio.store.theme.livewallpaper.videowallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class WallPaperVideoView extends VideoView {

    public WallPaperVideoView(Context context) {
        this(context, null);
    }

    public WallPaperVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WallPaperVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize with 0 gives the spec size for EXACTLY and AT_MOST, and 0 for
        // UNSPECIFIED. So a 1920x1080 video in an exact 1080x2340 slot measures 1080x2340 and is
        // stretched to fill it.
        setMeasuredDimension(
                getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
    }
}
