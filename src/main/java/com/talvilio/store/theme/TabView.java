package com.talvilio.store.theme;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the store's tab pages. A page inflates its layout into itself and follows the hosting
 * activity's lifecycle through the hooks below. Hosts and pages use several names for one step,
 * so each outer name hands on to the next: setup → onCreate → init; start → onStart (→ onShow →
 * startLoading) then onResume; pause → onPause; stop → onStop → onHide; reset → onDestroy →
 * release → unregisterInstallReceiver; refresh → onRefresh. A page overrides the name it needs.
 */
public class TabView extends FrameLayout {

    public TabView(Context context) {
        super(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setup(Bundle savedInstanceState) {
        onCreate(savedInstanceState);
    }

    public void onCreate(Bundle savedInstanceState) {
        init(savedInstanceState);
    }

    public void init(Bundle savedInstanceState) {
    }

    public void start() {
        onStart();
        onResume();
    }

    public void onStart() {
        onShow();
    }

    public void onShow() {
        startLoading();
    }

    public void startLoading() {
    }

    public void onResume() {
    }

    public void pause() {
        onPause();
    }

    public void onPause() {
    }

    public void stop() {
        onStop();
    }

    public void onStop() {
        onHide();
    }

    public void onHide() {
    }

    public void reset() {
        onDestroy();
    }

    public void onDestroy() {
        release();
    }

    public void release() {
        unregisterInstallReceiver();
    }

    public void unregisterInstallReceiver() {
    }

    public void refresh() {
        onRefresh();
    }

    public void onRefresh() {
    }

    /** Tells the page which theme package is applied now. */
    public void setApply(String packageName) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
