package com.alipay.apmobilesecuritysdk.queue;

final class QueueWorker implements Runnable {
    final SerialExecutor executor;

    QueueWorker(SerialExecutor serialExecutor) {
        executor = serialExecutor;
    }

    @Override
    public final void run() {
        try {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
            while (!executor.tasks.isEmpty()) {
                // Tasks run one at a time, in the order they were enqueued.
                Runnable poll = executor.tasks.get(0);
                executor.tasks.remove(0);
                // Null tasks are skipped.
                if (poll != null) {
                    poll.run();
                }
            }
        } catch (Exception e) {
            // a failing task stops the worker; the next enqueue starts a new one
        } finally {
            // Cleared both when the queue drains and when a task throws, so the next enqueue
            // always starts a fresh worker.
            executor.thread = null;
        }
    }

}
