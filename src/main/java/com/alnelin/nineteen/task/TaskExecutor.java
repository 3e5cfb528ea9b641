/*
 * Runs BackgroundTasks on a shared pool: onPreExecute on the caller, doInBackground on a pool
 * thread, then the outcome goes through handler.
 */
package com.alnelin.nineteen.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(10);
    private static final ThreadFactory threadFactory = new TaskThreadFactory();
    /**
     * Up to 5 threads run, then 10 tasks wait in the queue, then extra threads start up to 128;
     * e.g. the 16th pending task opens a sixth thread, and with 128 threads busy and a full queue
     * a submit throws RejectedExecutionException. Extra threads end after 1 idle second.
     */
    private static final ThreadPoolExecutor executor
            = new ThreadPoolExecutor(5, 128, 1,
            TimeUnit.SECONDS, workQueue, threadFactory);
    /**
     * The no-argument Handler binds to the looper of the thread that loads this class, so that
     * thread must have a looper, normally the main thread.
     */
    final static ResultHandler handler = new ResultHandler();

    public static void executeTask(BackgroundTask task, Object... args) {
        task.onPreExecute();
        TaskCallable callable = new TaskCallable(task, args);
        TaskFuture future = new TaskFuture(callable, task);
        executor.submit(future);
    }

    public static void execute(Runnable command) {
        if (executor != null) {
            executor.execute(command);
        }
    }


}
