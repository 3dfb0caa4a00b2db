/*
 * Holds the single pool that AsyncRunner and FetchTask work runs on: 5 core threads, at most 50, a
 * 300-slot queue and numbered thread names.
 */
package com.talvilio.net.http;

import com.welrovan.base.text.util.StringBuilders;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolConfig {
    public static int corePoolSize = 5;
    public static int keepAliveSeconds = 5;
    public static int maxPoolSize = 50;
    /**
     * Once 5 threads exist, new tasks wait here; only a full queue starts extra threads, which
     * exit after 5 idle seconds.
     */
    public static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue(300);
    public static ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCount;

        {
            this.threadCount = new AtomicInteger();
        }

        public Thread newThread(Runnable r) {
            Thread tt = new Thread(r, StringBuilders.newBuilder("myThreadPool thread:").append(this.threadCount.getAndIncrement()).toString());
            StringBuilders.newBuilder("新建线程").append(tt.getName()).toString();
            return tt;
        }
    };
    /**
     * Static fields initialise top to bottom, so this must stay below the fields it reads;
     * changing them afterwards does not resize the pool.
     */
    public static ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, (long) keepAliveSeconds, TimeUnit.SECONDS, workQueue, threadFactory, new OldestDiscardHandler());

    public static class OldestDiscardHandler extends ThreadPoolExecutor.DiscardOldestPolicy {
        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
            // With 50 busy threads and a full queue, the oldest queued task is dropped silently
            // and the new one is retried.
            super.rejectedExecution(runnable, threadPoolExecutor);
        }
    }
}
