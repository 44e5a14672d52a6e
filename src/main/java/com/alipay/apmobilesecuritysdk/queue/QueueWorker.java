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
            while (true) {
                // Tasks run one at a time, in the order they were enqueued. The empty check and
                // the clearing of the thread field hold the executor's lock, as enqueue does, so a
                // task enqueued meanwhile either is taken here or starts a new worker.
                Runnable poll;
                synchronized (executor) {
                    if (executor.tasks.isEmpty()) {
                        executor.thread = null;
                        return;
                    }
                    poll = executor.tasks.remove(0);
                }
                // Null tasks are skipped.
                if (poll != null) {
                    poll.run();
                }
            }
        } catch (Exception e) {
            // a failing task stops the worker; the next enqueue starts a new one
        } finally {
            // Cleared when a task throws, so the next enqueue starts a fresh worker; a worker
            // enqueue has already replaced is left alone.
            synchronized (executor) {
                if (executor.thread == Thread.currentThread()) {
                    executor.thread = null;
                }
            }
        }
    }

}
