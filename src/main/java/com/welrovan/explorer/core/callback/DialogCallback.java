package com.welrovan.explorer.core.callback;

/**
 * Told how an explorer dialog ended: onDone after its action, onCancel when it was cancelled.
 */
public interface DialogCallback {
    void onDone();

    default void onCancel() {
    }
}
