/*
 * Two fixed thread pools for background work. Both are built once when the class loads and are
 * handed out by highPrio and stdPrio.
 */
package com.selravik.kompis.base.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared background thread pools.
 */
public final class AppExecutors {

    /**
     * Four threads at priority 6 (NORM_PRIORITY 5 plus 1), all named "high-prio".
     */
    private static final ExecutorService HIGH_PRIO = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "high-prio");
        thread.setPriority(Thread.NORM_PRIORITY + 1);
        return thread;
    });

    /**
     * Two threads at priority 4, one below normal.
     */
    private static final ExecutorService STD_PRIO = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "std-prio");
        thread.setPriority(Thread.NORM_PRIORITY - 1);
        return thread;
    });

    private AppExecutors() {
    }

    public static ExecutorService highPrio() {
        return HIGH_PRIO;
    }

    public static ExecutorService stdPrio() {
        return STD_PRIO;
    }
}
