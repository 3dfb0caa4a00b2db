/*
 * Resets the guide's cursor image to its cursor background when the attached animator ends. It
 * skips the adapter's super call, whose body is empty, so nothing is lost.
 */
package com.c.n.a.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.desktopguide.GuideSetDefaultView;

public class GuideIconResetListener extends AnimatorListenerAdapter {


    public final GuideSetDefaultView view;

    public GuideIconResetListener(GuideSetDefaultView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.cursorImage.setBackgroundResource(R.drawable.gd_cursor_bg);
    }

}
