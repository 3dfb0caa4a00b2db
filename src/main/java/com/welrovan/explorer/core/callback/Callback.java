package com.welrovan.explorer.core.callback;

/**
 * Result of a background file operation (paste, delete, rename): onComplete when it is done,
 * onError when it failed.
 */
public interface Callback<T> {
    T onComplete();

    void onError(Throwable t);
}
