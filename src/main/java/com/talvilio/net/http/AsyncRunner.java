/*
 * Queues work on the shared ThreadPoolConfig executor: an HTTP GET wrapped in a FetchTask, or any
 * Runnable followed by a Callback call on the same pool thread.
 */
package com.talvilio.net.http;

import android.os.Bundle;

public class AsyncRunner {
    public static void executeRequest(final String url, final Bundle params, final Callback callback) {
        FetchTask task = new FetchTask(url, params, callback);
        ThreadPoolConfig.executor.execute(task);
    }

    public static void executeRunnable(final Runnable runnable, final Callback callback) {
        ThreadPoolConfig.executor.execute(new Runnable() {
            public void run() {
                runnable.run();

                // If the runnable throws, this is not reached and the callback gets nothing.
                if (callback != null) {
                    callback.onResult("", 0);
                }

            }
        });
    }
}
