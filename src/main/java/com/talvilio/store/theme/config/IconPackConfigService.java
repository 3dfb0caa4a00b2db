/*
 * Declares a background IntentService whose onHandleIntent is empty, so any intent delivered to it
 * does nothing.
 */
package com.talvilio.store.theme.config;

import android.app.IntentService;
import android.content.Intent;

public class IconPackConfigService extends IntentService {

    public IconPackConfigService() {
        super("IconPackConfigService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
    }
}
