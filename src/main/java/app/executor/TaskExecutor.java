/*
 * Keeps one shared pool of worker threads and runs submitted Runnables on it. getInstance builds
 * the single TaskExecutor, checking null again inside the class lock, and getExecutor creates the
 * pool on first use under the instance's monitor.
 */
package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    public static TaskExecutor instance;
    public ThreadPoolExecutor executor;

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null)
                    instance = new TaskExecutor();
            }
        }
        return instance;
    }

    public void executeTask(Runnable runnable) {
        getExecutor().execute(runnable);
    }

    public final synchronized ExecutorService getExecutor() {
        if (executor == null) {
            // The pool keeps 3 core threads and has no upper bound. A SynchronousQueue holds no
            // tasks, so any task arriving while no thread is idle starts a new thread. Threads
            // beyond the core end after 60 idle seconds.
            executor = new ThreadPoolExecutor(3, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<>());
        }
        return executor;
    }
}
