/*
 * Runs submitted Runnables on one thread pool whose threads are named by a counting factory;
 * execute rejects null before handing work to the pool.
 */
package com.solraria.kaas.library.executor;

import com.solraria.kaas.library.Util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class KaasExecutor implements ThreadExecutor {

    private static final TimeUnit TIMEOUT_UNIT = TimeUnit.SECONDS;
    private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
    private final ThreadFactory threadFactory = new NamedThreadFactory();
    private final ThreadPoolExecutor executor;

    @Inject
    public KaasExecutor() {
        // Three core threads and a maximum of five; threads above the core count stop after 10
        // idle seconds. The unbounded LinkedBlockingQueue holds tasks waiting for a thread.
        executor = new ThreadPoolExecutor(
                3,
                5,
                10,
                TIMEOUT_UNIT,
                workQueue,
                threadFactory);
    }

    @Override public final void execute(Runnable command) {
        // Checked here so a null gives an IllegalArgumentException with this message instead of
        // the NullPointerException ThreadPoolExecutor throws.
        if (Util.isNull(command)) {
            throw new IllegalArgumentException("Runnable to execute cannot be null");
        }
        executor.execute(command);
    }

    static final class NamedThreadFactory implements ThreadFactory {
        private int count = 0;

        /**
         * synchronized keeps count++ atomic when threads are created from several callers, so
         * names run rabbit_0, rabbit_1 and so on without repeats.
         */
        @Override public final synchronized Thread newThread(Runnable runnable) {
            return new Thread(runnable, "rabbit_" + count++);
        }
    }
}
