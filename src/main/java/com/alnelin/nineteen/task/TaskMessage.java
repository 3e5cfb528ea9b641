/*
 * Pairs a task with its payload; handlers read only args[0], even when that is null.
 */
package com.alnelin.nineteen.task;

class TaskMessage<T> {

    final BackgroundTask task;
    final Object[] args;

    TaskMessage(BackgroundTask task, Object... args) {
        this.task = task;
        this.args = args;
    }
}
