/*
 * Runnable that performs one GET through HttpFetcher on a pool thread and hands the response text
 * to the Callback with code 0.
 */
package com.talvilio.net.http;

import android.os.Bundle;

import com.welrovan.base.text.util.StringBuilders;

import java.io.IOException;

public class FetchTask implements Runnable {
    public Callback callback;
    public Bundle params;
    public String url;

    public FetchTask(String url, Bundle bundle, Callback callback) {
        this.url = url;
        this.params = bundle;
        this.callback = callback;
    }

    public void run() {
        String str = null;
        try {
            str = HttpFetcher.fetchText(this.url, this.params);
        } catch (IOException exception) {
            // After an IOException, str stays null, so the callback receives null, not an empty
            // string.
            exception.printStackTrace();
        }
        StringBuilders.newBuilder("get ").append(this.params.toString()).append(" ").append(str).toString();
        if (this.callback != null) {
            this.callback.onResult(str, 0);
        }
    }
}
