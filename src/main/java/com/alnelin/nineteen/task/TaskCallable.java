/*
 * Adapts a BackgroundTask to Callable, so a pool thread runs doInBackground with the arguments
 * given to executeTask.
 */
package com.alnelin.nineteen.task;

import java.util.concurrent.Callable;

class TaskCallable implements Callable<Object> {

    private final BackgroundTask task;
    private final Object[] params;

    TaskCallable(BackgroundTask task, Object[] params) {
        this.task = task;
        this.params = params;
    }

    @Override
    public Object call() {
        return task.doInBackground(params);
    }
}
