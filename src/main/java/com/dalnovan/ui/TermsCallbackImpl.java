/*
 * Listener object that keeps a reference to the main activity and is used as a
 * LauncherLoadingTermsView.HideListener. It declares no methods of its own.
 */
package com.dalnovan.ui;

import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;
import com.mivorix.computer.pc.launcher.win10.theme.guide.LauncherLoadingTermsView;

public class TermsCallbackImpl implements LauncherLoadingTermsView.HideListener {
    public final MainActivity activity;

    public TermsCallbackImpl(MainActivity activity) {
        this.activity = activity;
    }
}
