/*
 * Terms screen shown over the launcher until the user agrees. After inflation, setupTerms wires
 * the agree button and builds the terms message with two underlined, colored, clickable phrases.
 * Each phrase opens HelpActivity with its own extras. Agreeing shows the sibling view, stores
 * pref_first_run_welcome as false, enables the sliding menu, shows the info dialog and removes
 * this view. setBrother, setHideListener and setLauncher must supply their objects before the
 * button is tapped.
 */
package com.mivorix.computer.pc.launcher.win10.theme.guide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrovan.desktop.base.InsetsAware;
import com.dalnovan.ui.TermsCallbackImpl;
import com.c.pinyin.prefs.AsyncPreferences;
import com.mivorix.computer.pc.launcher.win10.theme.activity.HelpActivity;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

import java.lang.ref.WeakReference;

public class LauncherLoadingTermsView extends RelativeLayout implements InsetsAware {
    public HideListener hideListener;
    public View agreeButton;
    public View brotherView;
    public TextView termsText;

    public WeakReference<MainActivity> launcherRef;

    /**
     * Must run after the button and text views are found in onFinishInflate.
     */
    public void setupTerms() {
        this.agreeButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                MainActivity launcher = (MainActivity) LauncherLoadingTermsView.this.launcherRef.get();
                // The sibling view becomes visible only while the activity is still referenced.
                if (launcher != null) {
                    LauncherLoadingTermsView.this.brotherView.setVisibility(VISIBLE);
                }
                // Written asynchronously to the default preferences file named for the launcher.
                AsyncPreferences.getInstance(launcher).putBoolean(AsyncPreferences.getDefaultPreferencesName(launcher), "pref_first_run_welcome", false);
                ViewGroup parent = (ViewGroup) LauncherLoadingTermsView.this.getParent();
                // The hiding, menu and dialog steps run only while attached to a parent. A
                // detached view only records the preference.
                if (parent != null) {
                    LauncherLoadingTermsView.this.setVisibility(GONE);
                    HideListener hideListener = LauncherLoadingTermsView.this.hideListener;
                    // hideListener must be a TermsCallbackImpl, or this cast fails.
                    MainActivity activity = ((TermsCallbackImpl) hideListener).activity;
                    activity.getSlidingMenu().setSlidingEnabled(true);
                    ((TermsCallbackImpl) hideListener).activity.showInfoDialog();
                    // Removed last, after the listener's activity has been used.
                    parent.removeView(LauncherLoadingTermsView.this);
                }
            }
        });
        String resources = getResources().getString(2131689894);
        String agreement = getResources().getString(2131689807);
        String message = getContext().getResources().getString(2131689504);
        SpannableStringBuilder messageString = new SpannableStringBuilder(message);
        // Each phrase must occur in the message. The span covers its first occurrence: a
        // 14-character phrase at index 30 spans 30 to 44.
        int agreementStartIndex = message.indexOf(resources);
        int agreementEndIndex = resources.length() + agreementStartIndex;
        messageString.setSpan(new ClickableSpan() {
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), HelpActivity.class);
                intent.putExtra("show_or_hide_title", 101);
                intent.putExtra("switch_webview_select", 206);
                getContext().startActivity(intent);
            }
        }, agreementStartIndex, agreementEndIndex, 33);
        messageString.setSpan(new ForegroundColorSpan(-2130706433), agreementStartIndex, agreementEndIndex, 33);
        messageString.setSpan(new UnderlineSpan(), agreementStartIndex, agreementEndIndex, 33);
        // The index variables are reused for the second phrase, whose link sends 205 instead of
        // 206.
        agreementStartIndex = message.indexOf(agreement);
        agreementEndIndex = agreement.length() + agreementStartIndex;
        messageString.setSpan(new ClickableSpan() {
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), HelpActivity.class);
                intent.putExtra("show_or_hide_title", 101);
                intent.putExtra("switch_webview_select", 205);
                getContext().startActivity(intent);
            }
        }, agreementStartIndex, agreementEndIndex, 33);
        messageString.setSpan(new ForegroundColorSpan(-2130706433), agreementStartIndex, agreementEndIndex, 33);
        messageString.setSpan(new UnderlineSpan(), agreementStartIndex, agreementEndIndex, 33);
        // LinkMovementMethod is what makes the ClickableSpans respond to taps.
        this.termsText.setMovementMethod(LinkMovementMethod.getInstance());
        this.termsText.setText(messageString);
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    /**
     * The sibling stays invisible until the agree button is tapped.
     */
    public void setBrother(View v) {
        this.brotherView = v;
        v.setVisibility(INVISIBLE);
    }

    public void setHideListener(HideListener listener) {
        this.hideListener = listener;
    }

    public LauncherLoadingTermsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInsets(Rect insets) {
    }

    public void setLauncher(MainActivity l) {
        // A weak reference, so this view does not keep the activity alive.
        this.launcherRef = new WeakReference<>(l);
    }

    public void onFinishInflate() {
        super.onFinishInflate();
        View bootWelcomeTitle = findViewById(2131296986);
        this.agreeButton = findViewById(2131296985);
        TextView title =  findViewById(2131296987);
        this.termsText = findViewById(2131296984);
        setupTerms();
    }

    public interface HideListener {
    }
}
