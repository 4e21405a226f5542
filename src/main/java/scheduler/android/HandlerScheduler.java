package scheduler.android;

import Oa.d_2;
import Oa.f_2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.TimeUnit;

/**
 * {@link d_2} which uses a {@link android.os.Handler} to execute actions.
 */
class HandlerScheduler extends d_2 {
    private final Handler handler;

    HandlerScheduler(Looper looper) {
        this.handler = new Handler(looper);
    }

    /**
     * Each call returns a new worker sharing this handler. Unsubscribing one worker leaves the
     * other workers' messages queued.
     */
    @Override
    public d_2.a_2 a() {
        return new HandlerWorker(handler);
    }

    static final class ScheduledAction implements Runnable, f_2 {
        private final Handler handler;
        private final Sa.a_2 action;
        private volatile boolean unsubscribed;

        ScheduledAction(Sa.a_2 action, Handler handler) {
            this.action = action;
            this.handler = handler;
        }

        @Override
        public void run() {
            // Failures are wrapped in IllegalStateException, reported, then given to the thread's
            // uncaught-exception handler rather than rethrown.
            try {
                action.call();
            } catch (Throwable e) {
                IllegalStateException cause;
                if (e instanceof Ra.f_2) {
                    cause = new IllegalStateException("Exception thrown on Scheduler.Worker thread. Add `onError` handling.", e);
                } else {
                    cause = new IllegalStateException("Fatal Exception thrown on Scheduler.Worker thread.", e);
                }
                Ya.d_2.b().a().a(cause);

                Thread thread = Thread.currentThread();
                Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
                handler.uncaughtException(thread, cause);
            }
        }

        @Override
        public boolean a() {
            return unsubscribed;
        }

        @Override
        public void unsubscribe() {
            // Does not stop an action already running; repeated calls are harmless.
            unsubscribed = true;
            // Remove pending messages, but not the ones currently being
            // processed.
            handler.removeCallbacks(this);
        }
    }

    static class HandlerWorker extends d_2.a_2 {

        private final Handler handler;
        private final Pa.b_2 schedulerHook;
        private volatile boolean unsubscribed;

        HandlerWorker(Handler handler) {
            this.handler = handler;
            this.schedulerHook = Pa.a_2.a().b();
        }

        @Override
        public f_2 c(Sa.a_2 action) {
            // Zero delay still posts a message; the action never runs inline.
            return d(action, 0L, TimeUnit.MILLISECONDS);
        }

        @Override
        public f_2 d(Sa.a_2 action, long delayTime, TimeUnit unit) {
            if (unsubscribed) {
                return ab.d_2.b();
            }
            action = schedulerHook.c(action);
            ScheduledAction scheduledAction = new ScheduledAction(action, handler);

            Message message = Message.obtain(handler, scheduledAction);
            message.obj = this;  // Used as token for unsubscription operation.

            // toMillis truncates, so delays under a millisecond, for example 999 microseconds,
            // post with zero delay.
            handler.sendMessageDelayed(message, unit.toMillis(delayTime));

            // Re-check: an unsubscribe between the first check and sending would have removed
            // messages before this one was queued.
            if (unsubscribed) {
                handler.removeCallbacks(scheduledAction);
                return ab.d_2.b();
            }

            return scheduledAction;
        }

        @Override
        public boolean a() {
            return unsubscribed;
        }

        @Override
        public void unsubscribe() {
            unsubscribed = true;
            // Removes every pending action of this worker by its token; an action already running
            // is not interrupted.
            handler.removeCallbacksAndMessages(this /* token */);
        }
    }
}
