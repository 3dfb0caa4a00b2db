/*
 * Ties the shutdown of a Picasso instance to the destruction of one given activity. It does this
 * through application-wide lifecycle callbacks that remove themselves afterwards.
 */
package com.welrovan.adapter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.squareup.picasso.Picasso;

/**
 * Shuts down an adapter's own image loader, with its threads and cache, when the activity that
 * owns the adapter is destroyed.
 */
final class ImageLoaderShutdown {

    private ImageLoaderShutdown() {
    }

    /**
     * Each call registers its own callback, so calling it twice for one owner shuts the loader
     * down twice.
     */
    static void whenDestroyed(final Activity owner, final Picasso imageLoader) {
        owner.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) {
                // Application callbacks fire for every activity of the app, so any activity other
                // than owner is ignored by identity.
                if (activity != owner) return;
                imageLoader.shutdown();
                // Unregistering after the one shutdown releases the callback's hold on owner and
                // imageLoader.
                owner.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        });
    }
}
