package com.core.launcher.app;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Finds the AllAppsHost behind a view's context.
 */
public class AllAppsHostFactory {

    /**
     * Unwraps context until an AllAppsHost is found, so views inflated with a themed wrapper still
     * reach the hosting activity. Returns null when no context in the chain is one.
     */
    public static AllAppsHost get(Context context) {
        while (!(context instanceof AllAppsHost) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof AllAppsHost ? (AllAppsHost) context : null;
    }
}
