/*
 * Wraps SharedPreferences for the whole process: reads run on the caller's thread and commits run
 * on a dedicated HandlerThread. Each file name is opened once with MODE_PRIVATE and cached in
 * sharedPrefsByName, which the getters and getEditor share. Writes go through one cached Editor
 * per file: the value is put on the caller's thread and a commit is posted to handler, whose
 * thread runs posts in order. EditorCommitTask can commit all cached editors at once.
 */
package com.c.pinyin.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.Set;

public class AsyncPreferences {

    public static AsyncPreferences instance;
    /**
     * In this class it only receives posted Runnables, which Handler dispatch runs directly
     * without calling handleMessage.
     */
    public static class WriteHandler extends Handler {

        public WriteHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


        }
    }

    public static String getDefaultPreferencesName(Context context) {
        return context.getPackageName() + "_preferences";
    }


    /**
     * The context is used only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static AsyncPreferences getInstance(Context context) {
        if (null == instance) {
            instance = new AsyncPreferences(context);
        }
        return instance;
    }

    /**
     * Opens and caches the file on first use; a missing key returns defaultValue. getString,
     * getFloat and getBoolean take the same path.
     */
    public int getInt(String prefsName, String key, int defaultValue) {
        SharedPreferences sharedPreferences = sharedPrefsByName.get(prefsName);
        if (null == sharedPreferences) {
            sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            sharedPrefsByName.put(prefsName, sharedPreferences);
        }
        return sharedPreferences.getInt(key, defaultValue);
    }

    public String getString(String prefsName, String key, String defaultValue) {
        SharedPreferences sharedPreferences = sharedPrefsByName.get(prefsName);
        if (null == sharedPreferences) {
            sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            sharedPrefsByName.put(prefsName, sharedPreferences);
        }
        return sharedPreferences.getString(key, defaultValue);
    }


    public HandlerThread thread;
    public Handler handler;
    public Context context;
    public HashMap<String, SharedPreferences> sharedPrefsByName = new HashMap<>();
    public HashMap<String, Editor> editorsByName = new HashMap<>();


    public float getFloat(String prefsName, String key, float defaultValue) {

        SharedPreferences sharedPreferences = sharedPrefsByName.get(prefsName);
        if (null == sharedPreferences) {
            sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            sharedPrefsByName.put(prefsName, sharedPreferences);
        }
        return sharedPreferences.getFloat(key, defaultValue);
    }

    public boolean getBoolean(String prefsName, String key, boolean defaultValue) {

        SharedPreferences sharedPreferences = sharedPrefsByName.get(prefsName);
        if (null == sharedPreferences) {
            sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            sharedPrefsByName.put(prefsName, sharedPreferences);
        }
        return sharedPreferences.getBoolean(key, defaultValue);
    }


    public HashMap<String, Integer> pendingWrites = new HashMap<>();

    /**
     * The thread is started before getLooper is called, since getLooper returns a looper only for
     * a started thread.
     */
    public AsyncPreferences(Context context) {
        this.context = context.getApplicationContext();
        thread = new HandlerThread("prefs_thread");
        thread.start();

        handler = new WriteHandler(thread.getLooper());
    }
    /**
     * Opens the SharedPreferences through the same cache as the getters when needed, then keeps
     * the editor in editorsByName.
     */
    public final Editor getEditor(String prefsName) {
        // One editor per file is reused; each put commits it on the preferences thread.
        Editor editor = editorsByName.get(prefsName);
        if (null == editor) {
            SharedPreferences sharedPreferences = sharedPrefsByName.get(prefsName);
            if (null == sharedPreferences) {
                sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                sharedPrefsByName.put(prefsName, sharedPreferences);
            }
            editor = sharedPreferences.edit();
            editorsByName.put(prefsName, editor);
        }
        return editor;
    }

    // Writes the value into the editor and commits it on the preferences thread
    public final void putAndCommit(final Editor editor, String key, Object value) {
        // Values of any other type, such as Double, are not put, though a commit is still posted.
        // A Set is stored as a string set without checking its elements.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        }

        // The put happens before the post, so the posted commit includes it. Because the editor is
        // shared, the commit also carries any later puts made before it runs. commit() writes to
        // disk synchronously, so it runs on the preferences thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                editor.commit();
            }
        });
    }

    /**
     * Each put records 0 in pendingWrites for the file and passes the boxed value to putAndCommit;
     * putBoolean and putInt do the same.
     */
    public void putLong(String prefsName, String key, long m) {
        Editor editor = getEditor(prefsName);

        pendingWrites.put(prefsName, 0);
        putAndCommit(editor, key, m);
    }

    public void putBoolean(String prefsName, String key, boolean m) {
        Editor editor = getEditor(prefsName);

        pendingWrites.put(prefsName, 0);
        putAndCommit(editor, key, m);
    }

    public void putInt(String prefsName, String key, int m) {
        Editor editor = getEditor(prefsName);

        pendingWrites.put(prefsName, 0);
        putAndCommit(editor, key, m);
    }

}
