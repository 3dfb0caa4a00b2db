/*
 * Commits every Editor cached in the given AsyncPreferences on whichever thread runs it, so
 * pending puts across all files are written in one pass.
 */
package com.c.pinyin.prefs;

import android.content.SharedPreferences.Editor;

public class EditorCommitTask implements Runnable {
    public final AsyncPreferences cache;

    public EditorCommitTask(AsyncPreferences cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        for (Editor editor : cache.editorsByName.values()) {
            editor.commit();
        }
    }
}
