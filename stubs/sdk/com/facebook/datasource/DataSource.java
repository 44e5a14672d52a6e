// Stand-in for Fresco's DataSource: one result or one failure, handed to each subscriber through its executor.
package com.facebook.datasource;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class DataSource<T> {

    private final Map<DataSubscriber<T>, Executor> subscribers = new LinkedHashMap<>();
    private boolean finished;
    private T result;
    private Throwable failure;

    public synchronized boolean isFinished() {
        return finished;
    }

    /** Null until finished, and after a failure. */
    public synchronized T getResult() {
        return result;
    }

    public synchronized Throwable getFailureCause() {
        return failure;
    }

    public void subscribe(DataSubscriber<T> subscriber, Executor executor) {
        synchronized (this) {
            if (!finished) {
                subscribers.put(subscriber, executor);
                return;
            }
        }
        tell(subscriber, executor);
    }

    public void setResult(T value) {
        finish(value, null);
    }

    public void setFailure(Throwable cause) {
        finish(null, cause);
    }

    private void finish(T value, Throwable cause) {
        Map<DataSubscriber<T>, Executor> waiting;
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
            result = value;
            failure = cause;
            waiting = new LinkedHashMap<>(subscribers);
            subscribers.clear();
        }
        for (Map.Entry<DataSubscriber<T>, Executor> e : waiting.entrySet()) {
            tell(e.getKey(), e.getValue());
        }
    }

    private void tell(final DataSubscriber<T> subscriber, Executor executor) {
        executor.execute(() -> {
            if (getFailureCause() != null) {
                subscriber.onFailure(this);
            } else {
                subscriber.onNewResult(this);
            }
        });
    }
}
