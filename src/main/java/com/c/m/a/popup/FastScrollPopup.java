/*
 * Builds the bubble shown during fast scrolling, bold white text on a rounded filled background,
 * and prepares its fade-out. The constructor sizes the bubble from dimensions and passes the
 * layout direction to the background so it can mirror for right-to-left. It sets up a 300 ms alpha
 * fade from 1 to 0 inside an AnimatorSet that AnimUtils tracks. When the fade ends or is
 * cancelled, the text view drops its hardware layer and is removed from the parent in a posted
 * runnable. A white-tinted history icon is loaded as well.
 */
package com.c.m.a.popup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.pinyin.common.ViewUtils;
import com.c.m.a.allapps.ColorRes;
import com.c.m.a.allapps.DimenRes;
import com.c.m.a.allapps.DrawableRes;
import com.welrovan.module.core.graphics.RoundedBackground;
import com.c.m.a.util.AnimUtils;

public class FastScrollPopup {
    public Context context;
    public Paint paint;
    public TextView textView;
    public Drawable icon;
    public ViewGroup parent;
    public AnimatorSet animatorSet;
    public int popupWidth;
    public int popupSize;
    public FastScrollPopup(Context context, ViewGroup parentView) {
        this.parent = parentView;
        this.context = context;
        this.textView = new TextView(context);
        // The size is in sp, so it follows the user's font scale.
        this.textView.setTextSize(42f);
        this.popupSize = (int) context.getResources().getDimension(DimenRes.container_fastscroll_popup_size);
        this.popupWidth = (int) context.getResources().getDimension(DimenRes.fastscroll_popup_width);
        this.textView.setTypeface(Typeface.DEFAULT_BOLD);
        this.textView.setTextColor(context.getResources().getColor(android.R.color.white));
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setColor(context.getResources().getColor(ColorRes.all_apps_search_text));
        this.paint.setStyle(Paint.Style.FILL);
        this.textView.setFocusable(false);
        this.textView.setGravity(Gravity.CENTER);
        this.textView.setBackground(new RoundedBackground(this.paint, ViewUtils.isRtl(context.getResources())));
        // setPadding takes left, top, right, bottom, so only the right edge gets padding.
        this.textView.setPadding(0, 0, (int)this.context.getResources().getDimension(DimenRes.fastscroll_popup_padding), 0);
        // Made through AnimUtils, so the set stays in its registry of running animators while it
        // plays.
        this.animatorSet = AnimUtils.createSet();
        // A hardware layer lets each alpha frame reuse the rendered text instead of redrawing it;
        // the layer is turned off again when the fade ends or is cancelled.
        this.textView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ObjectAnimator anim = ObjectAnimator.ofFloat(this.textView, "alpha", 1f, 0f);
        this.animatorSet.setStartDelay(0);
        anim.setDuration(300);
        this.animatorSet.play(anim);
        this.animatorSet.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
                FastScrollPopup.this.textView.setLayerType(View.LAYER_TYPE_NONE, null);
                // Removal is posted, so the view leaves the parent on a later pass of the message
                // queue rather than inside the animator callback.
                FastScrollPopup.this.parent.post(new Runnable() {
                    @Override
                    public void run() {
                        FastScrollPopup.this.parent.removeView(FastScrollPopup.this.textView);
                    }
                });
            }

            public void onAnimationCancel(Animator animation) {
                FastScrollPopup.this.textView.setLayerType(View.LAYER_TYPE_NONE, null);
                FastScrollPopup.this.parent.post(new Runnable() {
                    @Override
                    public void run() {
                        FastScrollPopup.this.parent.removeView(FastScrollPopup.this.textView);
                    }
                });
            }

            public void onAnimationRepeat(Animator animation) {
            }
        });


        this.icon = context.getResources().getDrawable(DrawableRes.ic_menu_recent_history);
        // SRC_IN keeps the icon's shape and paints every visible pixel white.
        this.icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
    }


}
