/*
 * When the ripple this listener is registered on completes, it switches the activity passed in at
 * construction to tab index 0; the ripple view itself is not used.
 */
package com.talvilio.store.theme.support;

import com.talvilio.store.theme.MineTabActivity;
import com.talvilio.store.theme.RippleView;

/**
 * 第一个标签页控件的波纹完成监听者。
 */
public class MineTabFirstRippleListener implements RippleView.OnRippleCompleteListener {

    /**
     * 主题个人中心Activity
     */
    public final MineTabActivity activity;

    public MineTabFirstRippleListener(MineTabActivity a) {
        activity = a;
    }

    @Override
    public void onRippleComplete(RippleView rippleView) {
        activity.selectTab(0);
    }

}
