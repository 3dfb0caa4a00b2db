package com.app.main.files.browser.util;

import android.webkit.MimeTypeMap;

/**
 * MIME type of a file extension, from the platform's MimeTypeMap.
 */
public final class MimeTypes {

    /**
     * Returns the MIME type for an extension given without the dot, or null when unknown.
     */
    public static String fromExtension(String extension) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }
}
