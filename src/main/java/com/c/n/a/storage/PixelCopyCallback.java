/*
 * A PixelCopy completion listener that ignores the result code it receives.
 */
package com.c.n.a.storage;

import android.view.PixelCopy;

public final class PixelCopyCallback implements PixelCopy.OnPixelCopyFinishedListener {

    @Override
    public final void onPixelCopyFinished(int copyResult) {
    }
}
