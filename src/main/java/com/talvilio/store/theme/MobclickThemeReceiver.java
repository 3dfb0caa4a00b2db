/*
 * Sends and receives event broadcasts within the app. The two sendEvent methods put a key and an
 * optional value on an intent with a fixed action, and onReceive reads them back. setPackage
 * limits delivery to receivers in the sender's own package.
 */
package com.talvilio.store.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class MobclickThemeReceiver extends BroadcastReceiver  {

    public static void sendEvent(Context context, String key) {
        Intent intent = new Intent("com.welrovan.theme_store.main_process_action");
        intent.putExtra("event_key", key);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void sendEvent(Context context, String key, String value) {
        Intent intent = new Intent("com.welrovan.theme_store.main_process_action");
        intent.putExtra("event_key", key);
        intent.putExtra("event_value", value);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Ignores any other action and any empty key. With a key it builds "key value", and with a
        // non-empty value it builds a map holding the value under "type".
        if (TextUtils.equals(intent.getAction(), "com.welrovan.theme_store.main_process_action")) {
            String key = intent.getStringExtra("event_key");
            String value = intent.getStringExtra("event_value");
            if (!TextUtils.isEmpty(key)) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(key);
                stringBuilder.append(" ");
                stringBuilder.append(value);
                if (!TextUtils.isEmpty(value)) {
                    Map<String, String> extraData = new HashMap<String, String>();
                    extraData.put("type", value);
                }
            }
        }

    }
}
