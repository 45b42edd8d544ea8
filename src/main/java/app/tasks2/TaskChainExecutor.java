/*
 * Runs work in one of two modes fixed by the constructor, and each mode uses the three untyped
 * fields differently. Mode 0 wraps a given ExecutorService: execute hands work straight to it, and
 * submit chains each runnable onto the last submitted task under a lock. Mode 1 owns a one-thread
 * pool and runs work inline when called from the thread held in lastTask's weak reference.
 */
package app.tasks2;

import app.alerts.ExecutorTask;

import app.alerts.ui.TaskAwaiter;

import threads.NamedThreadFactory;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import tasks.CombinedTask;

public final class TaskChainExecutor implements Executor {
    public Object lastTask;
    public final Object runnable;
    public final Object executor;
    public final int mode;

    public TaskChainExecutor(final ExecutorService executorService) {
        mode = 0;
        this.executor = new Object();
        this.lastTask = TaskAwaiter.completedTask(null);
        this.runnable = executorService;
    }

    public TaskChainExecutor() {
        mode = 1;
        runnable = new AtomicInteger(1);
        lastTask = new WeakReference<>(null);
        final NamedThreadFactory threadFactory = new NamedThreadFactory(1, this);
        // One thread, a 30-second keep-alive and an unbounded queue. With core timeout allowed,
        // the thread exits after 30 idle seconds, and the factory makes a new one on the next
        // execute.
        this.executor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        ((ThreadPoolExecutor) this.executor).allowCoreThreadTimeOut(true);
    }

    public CombinedTask submit(final Runnable runnable) {
        synchronized (this.executor) {
            // Only valid in mode 0, where lastTask holds a task and runnable holds the
            // ExecutorService.
            final CombinedTask combinedTask = ((CombinedTask) lastTask).continueWith((ExecutorService) this.runnable, new ExecutorTask(28, runnable));
            lastTask = combinedTask;
            return combinedTask;
        }
    }

    @Override
    public final void execute(final Runnable runnable) {
        switch (mode) {
            case 0:
                ((ExecutorService) this.runnable).execute(runnable);
                return;
            default:
                // An empty weak reference yields null, which never equals a live thread, so the
                // work is queued.
                if (Thread.currentThread() == ((WeakReference) lastTask).get()) {
                    runnable.run();
                } else {
                    ((ThreadPoolExecutor) this.executor).execute(runnable);
                }
        }
    }
}
