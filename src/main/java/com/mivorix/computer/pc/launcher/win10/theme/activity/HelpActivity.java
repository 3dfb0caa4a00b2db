/*
 * Shows one bundled HTML page from the app's assets in a WebView. The launch helper passes two int
 * codes: one hides the title bar, and the other picks the help, about, privacy or terms page. The
 * shared WebViewClient shows a spinner dialog while a page loads in the default cache mode. On the
 * first load error it switches to cache-first mode and reloads once. The back key steps back
 * through the WebView history before leaving the activity.
 */
package com.mivorix.computer.pc.launcher.win10.theme.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.mivorix.computer.pc.launcher.win10.theme.R;

public class HelpActivity extends AppCompatActivity {
    public WebView webView = null;
    public ProgressDialog progressDialog;

    /**
     * i becomes show_or_hide_title, where 100 hides the title bar. i2 becomes
     * switch_webview_select, with 201, 202, 205 and 206 as the known pages. Any failure to start
     * the activity is ignored.
     */
    public static void launch(Context context, int i, int i2) {
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra("show_or_hide_title", i);
        intent.putExtra("switch_webview_select", i2);
        try {
            context.startActivity(intent);
        } catch (Exception unused) {
        }
    }

    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView webView, String str) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            // The spinner appears only in default cache mode, so the reload after an error shows
            // none. The dialog is created once and reused for later pages.
            if (webView.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(HelpActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage("loading…");
                    progressDialog.setCancelable(true);
                }
                progressDialog.show();
            }
        }

        @Override
        public void onReceivedError(WebView webView, int i, String str, String str2) {
            // The retry switches the cache mode before reloading the failing URL str2. A second
            // error then no longer matches LOAD_DEFAULT, so it cannot start another retry.
            if (webView.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) {
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                webView.loadUrl(str2);
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        String str;
        // The title feature has to be requested before the content view is set, so this check runs
        // before setContentView. Any value other than 100, including the default 101, keeps the
        // title.
        if (getIntent().getIntExtra("show_or_hide_title", 101) == 100) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_web);
        this.webView = (WebView) findViewById(R.id.webView_about_us);
        this.webView.setVisibility(View.VISIBLE);
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.webView.setWebViewClient(webViewClient);
        // A missing extra defaults to 201, the help page, which keeps the window's existing title.
        switch (getIntent().getIntExtra("switch_webview_select", 201)) {
            case 201:
                str = "file:///android_asset/help.html";
                break;
            case 202:
                setTitle(R.string.about);
                str = "file:///android_asset/about.html";
                break;
            case 205:
                setTitle(R.string.privacy);
                str = "file:///android_asset/privacy.html";
                break;
            case 206:
                setTitle(R.string.termsofservice);
                str = "file:///android_asset/terms.html";
                break;
            default:
                str = null;
                break;
        }
        this.webView.loadUrl(str);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed and the field cleared so the view is not reused after the
        // activity ends.
        if (this.webView != null) {
            this.webView.destroy();
            this.webView = null;
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK. Once there is no history left, the default handling closes
        // the activity.
        if (i == 4 && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
