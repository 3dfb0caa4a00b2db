/*
 * Stand-in for the offer service (its SDK is not part of this build): it fetches no offers and
 * only answers the country the launcher ranks apps and requests configs by.
 */
package com.charging.model;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/** Offer service; here only the device country, taken from the SIM or else the locale. */
public final class MobiOfferService {

    private MobiOfferService() {
    }

    /** Two-letter country code, e.g. "us"; the SIM country when known, else the locale's. */
    public static String getCountry(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony != null ? telephony.getSimCountryIso() : null;
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country;
    }
}
