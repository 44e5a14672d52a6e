/*
 * Provides one cached thread pool, held in a static field and created on first use, and instance
 * methods that run or submit Runnables on it. Creation checks the field again inside a lock on the
 * class, so concurrent first calls build one pool.
 */
package com.app.wantoutiao.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadManager {
    private static ExecutorService executor;

    public static ExecutorService getExecutor() {
        if (executor == null) {
            synchronized (ThreadManager.class) {
                if (executor == null) {
                    executor = Executors.newCachedThreadPool();
                }
            }
        }
        return executor;
    }

    /**
     * Runs the task on the shared pool, creating the pool on first use.
     */
    public void execute(Runnable runnable) {
        getExecutor().execute(runnable);
    }

    /**
     * Since a Runnable has no result, the returned Future's get() yields null once it completes.
     */
    public Future submit(final Runnable runnable) {
        HahaCallable ha = new HahaCallable();
        return getExecutor().submit(runnable);
    }

}
