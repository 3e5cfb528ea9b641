/*
 * Names each pool thread "AsyncTask #n", using one counter that starts at 1, is shared by all
 * threads and is never reset.
 */
package com.alnelin.nineteen.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class TaskThreadFactory implements ThreadFactory {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "AsyncTask #" + threadNumber.getAndIncrement());
        }
    }
