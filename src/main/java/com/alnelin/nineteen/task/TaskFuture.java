/*
 * Reports a finished task to TaskExecutor.handler: done() runs on the pool thread once the
 * callable returns, throws or is cancelled, and get() then yields the result or throws.
 */
package com.alnelin.nineteen.task;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

class TaskFuture extends FutureTask<Object> {

    private final BackgroundTask task;

    TaskFuture(Callable callable, BackgroundTask task) {
        super(callable);
        this.task = task;
    }

    @Override
    protected void done() {
        Object result;
        try {
            result = get();
        } catch (Exception e) {
            // The exception is the one get() throws, such as an ExecutionException or a
            // CancellationException, so onError receives that wrapper and not the task's own
            // exception.
            TaskExecutor.handler.obtainMessage(2, new TaskMessage(task, e)).sendToTarget();
            return;
        }
        TaskExecutor.handler.obtainMessage(1, new TaskMessage(task, result)).sendToTarget();
    }
}
