/*
 * When the ripple it listens to completes, switches the held store activity to tab index 1,
 * ignoring which ripple view fired.
 */
package com.talvilio.store.theme.support;

import com.talvilio.store.theme.RippleView;
import com.talvilio.store.theme.ThemeTabActivity;

public class ThemeTabSecondRippleListener implements RippleView.OnRippleCompleteListener {

	public final ThemeTabActivity activity;

	public ThemeTabSecondRippleListener(ThemeTabActivity a) {
		activity = a;
	}

	@Override
	public void onRippleComplete(RippleView rippleView) {
		activity.selectTab(1);
	}

}
