/*
 * Holds one ScanListener, given at construction, in its public key field.
 */
package com.app.launcher.core.files;

public class SortKeyHolder {
    public ScanListener key;

    public SortKeyHolder(final ScanListener listener) {
        key = listener;
    }
}
