package com.gardera.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.FrameLayout;

import com.c.m.a.allapps.LauncherIds;

/**
 * A full-screen panel with a content view over a reveal (background) view. Touches on the
 * panel's empty area around the content go to the view getTouchDelegateTargetView names, so the
 * list scrolls from anywhere inside the background.
 */
public abstract class BaseContainerView extends FrameLayout {

    public View contentView;
    public View revealView;
    public final Rect touchRect = new Rect();

    public BaseContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        contentView = findViewById(LauncherIds.main_content);
        revealView = findViewById(LauncherIds.reveal_view);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        revealView.getHitRect(touchRect);
        setTouchDelegate(new TouchDelegate(touchRect, getTouchDelegateTargetView()));
    }

    public View getContentView() {
        return contentView;
    }

    public View getRevealView() {
        return revealView;
    }

    /** The view that gets the touches landing on the panel outside its children. */
    public abstract View getTouchDelegateTargetView();
}
