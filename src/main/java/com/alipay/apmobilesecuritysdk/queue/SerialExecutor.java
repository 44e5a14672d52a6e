/*
 * Runs submitted tasks one at a time on a background thread, shared through one static instance;
 * enqueue appends under the instance lock and starts a worker only when none is set.
 */
package com.alipay.apmobilesecuritysdk.queue;

import java.util.LinkedList;

public final class SerialExecutor {
    private static SerialExecutor instance = new SerialExecutor();

    LinkedList<Runnable> tasks = new LinkedList<>();

    Thread thread = null;

    public synchronized final void enqueue(Runnable runnable) {
        tasks.add(runnable);

        // A non-null thread means a worker is still draining the list and will take this task too.
        if (thread == null) {
            thread = new Thread(new QueueWorker(this));
            thread.start();
        }
    }

    public static SerialExecutor getInstance() {
        return instance;
    }
}
