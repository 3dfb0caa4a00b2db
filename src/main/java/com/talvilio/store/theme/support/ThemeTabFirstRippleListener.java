/*
 * When the ripple it listens to completes, switches the held store activity to tab index 0,
 * ignoring which ripple view fired.
 */
package com.talvilio.store.theme.support;

import com.talvilio.store.theme.RippleView;
import com.talvilio.store.theme.ThemeTabActivity;

public class ThemeTabFirstRippleListener implements RippleView.OnRippleCompleteListener {

	public final ThemeTabActivity activity;

	public ThemeTabFirstRippleListener(ThemeTabActivity a) {
		activity = a;
	}

	@Override
	public void onRippleComplete(RippleView rippleView) {
		activity.selectTab(0);
	}

}
