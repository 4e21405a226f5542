/*
 * Runs RxJava work on an Android Handler bound to a given Looper, and every worker shares that one
 * handler. Scheduling passes the action through RxJavaPlugins.onSchedule and wraps it in a
 * ScheduledAction, then posts it as a delayed Message whose obj is the worker. Disposing a worker
 * therefore removes all of its pending messages by that token, while disposing one ScheduledAction
 * removes only that callback. A failing action is wrapped, passed to the RxJava error handler if
 * one is set, and then to the thread's uncaught exception handler.
 */
package scheduler.android;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.TimeUnit;

/**
 * {@link Scheduler} which uses a {@link android.os.Handler} to execute actions.
 */
class HandlerScheduler extends Scheduler {
    private final Handler handler;

    HandlerScheduler(Looper looper) {
        this.handler = new Handler(looper);
    }

    @Override
    public Scheduler.Worker createWorker() {
        return new HandlerWorker(handler);
    }

    static final class ScheduledAction implements Runnable, Disposable {
        private final Handler handler;
        private final Runnable action;
        /**
         * Volatile because isDisposed may be read on a different thread from the one that called
         * dispose.
         */
        private volatile boolean unsubscribed;

        ScheduledAction(Runnable action, Handler handler) {
            this.action = action;
            this.handler = handler;
        }

        @Override
        public void run() {
            try {
                action.run();
            } catch (Throwable e) {
                IllegalStateException cause;
                // This exception means a subscriber supplied no onError, so the message tells the
                // developer to add one.
                if (e instanceof OnErrorNotImplementedException) {
                    cause = new IllegalStateException("Exception thrown on Scheduler.Worker thread. Add `onError` handling.", e);
                } else {
                    cause = new IllegalStateException("Fatal Exception thrown on Scheduler.Worker thread.", e);
                }
                Consumer<? super Throwable> errorHandler = RxJavaPlugins.getErrorHandler();
                if (errorHandler != null) {
                    try {
                        errorHandler.accept(cause);
                    } catch (Exception ignored) {
                        // The handler's own failure does not replace the reported cause.
                    }
                }

                Thread thread = Thread.currentThread();
                Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
                // Reported here even after a plugin handler ran, so the failure still reaches the
                // thread's uncaught handler rather than being absorbed.
                handler.uncaughtException(thread, cause);
            }
        }

        @Override
        public boolean isDisposed() {
            return unsubscribed;
        }

        @Override
        public void dispose() {
            unsubscribed = true;
            // Remove pending messages, but not the ones currently being
            // processed.
            handler.removeCallbacks(this);
        }
    }

    static class HandlerWorker extends Scheduler.Worker {

        private final Handler handler;
        private volatile boolean unsubscribed;

        HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @Override
        public Disposable schedule(Runnable action) {
            // Immediate work is treated as a zero-millisecond delay.
            return schedule(action, 0L, TimeUnit.MILLISECONDS);
        }

        @Override
        public Disposable schedule(Runnable action, long delayTime, TimeUnit unit) {
            // A disposed worker accepts no new work and returns a handle that is already disposed.
            if (unsubscribed) {
                return Disposables.disposed();
            }
            action = RxJavaPlugins.onSchedule(action);
            ScheduledAction scheduledAction = new ScheduledAction(action, handler);

            // Obtaining the message with a Runnable makes the handler run scheduledAction as the
            // message's callback.
            Message message = Message.obtain(handler, scheduledAction);
            message.obj = this;  // Used as token for unsubscription operation.

            // The delay is converted to milliseconds. For example, 2 SECONDS becomes 2000, and any
            // sub-millisecond delay truncates to 0.
            handler.sendMessageDelayed(message, unit.toMillis(delayTime));

            // This second check covers a dispose that ran between the first check and sending,
            // whose token removal may have missed this message, so the callback is removed here.
            if (unsubscribed) {
                handler.removeCallbacks(scheduledAction);
                return Disposables.disposed();
            }

            return scheduledAction;
        }

        @Override
        public boolean isDisposed() {
            return unsubscribed;
        }

        @Override
        public void dispose() {
            unsubscribed = true;
            // Removes every pending message whose obj is this worker, meaning all of its actions
            // that have not started; an action already running is not interrupted.
            handler.removeCallbacksAndMessages(this /* token */);
        }
    }
}
