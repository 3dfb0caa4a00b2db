/*
 * Stand-in for the advertising-id service (Play services ads identifier is not part of this
 * build): it reads no id.
 */
package com.common.device.id;

import android.content.Context;

/** Advertising id of the device; here always empty. */
public final class GaidProvider {

    private GaidProvider() {
    }

    /** The advertising id, or "" when none is known (always, here). */
    public static String getGaid(Context context) {
        return "";
    }
}
