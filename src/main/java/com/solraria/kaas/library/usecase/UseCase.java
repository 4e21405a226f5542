/*
 * Base class for the SDK's reactive operations: a subclass overrides tag plus createSingle or
 * createFlowable, and callers go through execute or observe. Each wraps the subclass stream with
 * unauthorized-error handling, logging under the subclass tag, and scheduling that subscribes on
 * the ThreadExecutor and delivers on the provided scheduler. The result is handed to a command
 * object. The command runs the stream as Rx, blocking or with a callback, tracks PENDING, RUNNING
 * and COMPLETED, and cancels through its stored disposable or subscription.
 */
package com.solraria.kaas.library.usecase;

import static com.solraria.kaas.library.Util.isNotNull;
import static com.solraria.kaas.library.Util.isNull;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

import com.solraria.kaas.core.repository.exception.ApiUnauthorizedException;
import com.solraria.kaas.library.Callable;
import com.solraria.kaas.library.StateGuard;
import com.solraria.kaas.library.AsyncCallback;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.executor.SchedulerProvider;
import com.solraria.kaas.library.executor.ThreadExecutor;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

public abstract class UseCase<T, Params>
{
    private final ThreadExecutor transformers;
    private final SchedulerProvider schedulers;
    /**
     * Null when built with the two-argument constructor; unauthorized errors then pass through
     * unchanged instead of closing the session.
     */
    private final CloseSessionUseCase tokenRefresher;


    protected UseCase(final ThreadExecutor transformers,
            final SchedulerProvider schedulers)
    {
        this.transformers = transformers;
        this.schedulers = schedulers;
        this.tokenRefresher = null;
    }

    protected UseCase(final ThreadExecutor transformers,
            final SchedulerProvider schedulers,
            final CloseSessionUseCase tokenRefresher)
    {
        this.transformers = transformers;
        this.schedulers = schedulers;
        this.tokenRefresher = tokenRefresher;
    }

    /**
     * The defaults throw, and execute and observe call the factory eagerly. Calling execute on a
     * subclass that only overrides createFlowable, or observe on one that only overrides
     * createSingle, therefore fails at once on the calling thread, before any command exists.
     */
    protected Single<T> createSingle(final Params params)
    {
        throw new UnsupportedOperationException("Method not found in implementation");
    }

    protected Flowable<T> createFlowable(final Params params)
    {
        throw new UnsupportedOperationException("Method not found in implementation");
    }

    protected abstract String tag();

    /**
     * createSingle runs here, so a session check inside it reads preferences now, not when the
     * command is later subscribed. Logging sits after the unauthorized handler, so a replaced
     * error is what gets logged, and before observeOn, so logging runs on the thread the upstream
     * emits on.
     */
    public Callable<T, Single<T>> execute(final Params params)
    {
        return new SingleCommand(
                createSingle(params)
                        .onErrorResumeNext(this::refreshOnUnauthorized)
                        .doOnError(throwable -> logError(params, throwable))
                        .doOnSuccess(result -> logSuccess(params, result))
                        .doOnDispose(() -> logAborted(params))
                        .compose(this::transformSingle)
        );
    }

    /**
     * With a refresher present, an ApiUnauthorizedException first runs
     * CloseSessionUseCase.createSingle and then ends in SessionClosedException, whatever Boolean
     * the close emits. If the close itself fails, that failure is passed on instead.
     */
    private SingleSource<T> refreshOnUnauthorized(final Throwable throwable) throws Exception
    {
        if (throwable instanceof ApiUnauthorizedException && isNotNull(tokenRefresher))
        {
            return tokenRefresher.createSingle(null)
                    .flatMap(UseCase::<T>sessionClosedSingle);
        }
        else
        {
            return Single.error(throwable);
        }
    }

    /**
     * Mirrors execute for Flowable: each emitted item is logged as a success, and cancellation is
     * logged as aborted.
     */
    public Callable<T, Flowable<T>> observe(final Params params)
    {
        return new FlowableCommand(
                createFlowable(params)
                        .onErrorResumeNext(this::refreshOnUnauthorizedFlowable)
                        .doOnError(throwable -> logError(params, throwable))
                        .doOnNext(result -> logSuccess(params, result))
                        .doOnCancel(() -> logAborted(params))
                        .compose(this::transformFlowable)
        );
    }

    private Publisher<T> refreshOnUnauthorizedFlowable(final Throwable throwable) throws Exception
    {
        if (throwable instanceof ApiUnauthorizedException && isNotNull(tokenRefresher))
        {
            return tokenRefresher.createSingle(null)
                    .toFlowable()
                    .flatMap(UseCase::<T>sessionClosedFlowable);
        }
        else
        {
            return Flowable.error(throwable);
        }
    }

    /**
     * Raw types let compose accept this for any T; the executor is wrapped in a new scheduler by
     * Schedulers.from on every call.
     */
    private Publisher transformFlowable(final Flowable upstream)
    {
        return upstream
                .subscribeOn(io.reactivex.schedulers.Schedulers.from(transformers))
                .observeOn(schedulers.scheduler());
    }

    private static <R> SingleSource<R> sessionClosedSingle(final Boolean unused) throws Exception
    {
        return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
    }

    private static <R> Publisher<R> sessionClosedFlowable(final Boolean unused) throws Exception
    {
        return Flowable.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
    }

    private SingleSource transformSingle(final Single upstream)
    {
        return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.from(transformers))
                .observeOn(schedulers.scheduler());
    }

    private void logError(final Params params, final Throwable throwable) throws Exception
    {
        Plop.tag(tag());

        if (isNotNull(params))
        {
            Plop.e(throwable, "Error: %s.\nParams: %s", throwable.getClass().getCanonicalName(), params.toString());
        }
        else
        {
            Plop.e(throwable, "Error: %s.", throwable.getClass().getCanonicalName());
        }
    }

    /**
     * params.toString is called only when params is non-null, so use cases run with null params
     * log just the result.
     */
    private void logSuccess(final Params params, final Object result) throws Exception
    {
        Plop.tag(tag());

        if (isNotNull(params))
        {
            Plop.i("Success.\nParams: %s.\nResult: %s", params.toString(), result.toString());
        }
        else
        {
            Plop.i("Success.\nResult: %s", result.toString());
        }
    }

    private void logAborted(final Params params) throws Exception
    {
        Plop.tag(tag());

        if (isNotNull(params))
        {
            Plop.w("Aborted.\nParams: %s", params.toString());
        }
        else
        {
            Plop.w("Aborted");
        }
    }

    /**
     * Single-use wrapper around one Single. Each entry point first passes the current state to
     * StateGuard.ensurePending. The state becomes RUNNING on start and COMPLETED in doFinally,
     * whether the Single succeeds, fails or is disposed.
     */
    final class SingleCommand implements Callable<T, Single<T>>
    {
        private final Single<T> single;

        private State state = State.PENDING;
        private Disposable disposable;

        SingleCommand(final Single<T> single)
        {
            this.single = single;
        }

        @Override
        public Single<T> reactivex()
        {
            // The state changes only when the returned Single is subscribed, not when reactivex
            // returns it.
            checkStateNotRunning(state);
            return single.doOnSubscribe(this::onSubscribe)
                    .doFinally(this::onCompleteCallback);
        }

        @Override
        public T sync() throws Throwable
        {
            checkStateNotRunning(state);
            // blockingGet blocks the calling thread until the Single ends, returning its value or
            // rethrowing its error (checked exceptions wrapped by RxJava).
            return single.doOnSubscribe(this::onSubscribeBlocking)
                    .doFinally(this::onCompleteBlocking)
                    .blockingGet();
        }

        @Override
        public void async(final AsyncCallback<T> callback)
        {
            if (isNull(callback))
            {
                throw new IllegalArgumentException("callback is null");
            }

            checkStateNotRunning(state);
            // Unlike reactivex, async sets RUNNING before subscribing and keeps the disposable so
            // cancel can stop the callbacks.
            state = State.RUNNING;
            disposable = single.doFinally(this::onCompleteAsync)
                    .subscribe(callback::onSuccess, callback::onError);
        }

        @Override
        public State getState()
        {
            return state;
        }

        @Override
        public void checkStateNotRunning(final State state)
        {
            StateGuard.ensurePending(this, state);
        }

        /**
         * Marks COMPLETED whether or not the command ever started, then disposes and forgets any
         * stored disposable. A second call finds a null disposable and only sets the state again.
         */
        @Override
        public void cancel()
        {
            state = State.COMPLETED;

            if (isNotNull(disposable))
            {
                if (!disposable.isDisposed())
                {
                    disposable.dispose();
                }

                disposable = null;
            }
        }

        private void onSubscribe(final Disposable disposable) throws Exception
        {
            this.disposable = disposable;
            state = State.RUNNING;
        }

        private void onSubscribeBlocking(final Disposable disposable) throws Exception
        {
            this.disposable = disposable;
            state = State.RUNNING;
        }

        private void onCompleteCallback() throws Exception
        {
            state = State.COMPLETED;
        }

        private void onCompleteBlocking() throws Exception
        {
            state = State.COMPLETED;
        }

        private void onCompleteAsync() throws Exception
        {
            state = State.COMPLETED;
        }
    }

    /**
     * Same lifecycle as SingleCommand for multi-item streams: reactivex stores the Subscription
     * from doOnSubscribe, async stores the Disposable, and cancel releases whichever is set.
     */
    final class FlowableCommand implements Callable<T, Flowable<T>>
    {
        private final Flowable<T> flowable;

        private State state = State.PENDING;
        private Subscription subscription;
        private Disposable disposable;

        FlowableCommand(final Flowable<T> flowable)
        {
            this.flowable = flowable;
        }

        @Override
        public Flowable<T> reactivex()
        {
            checkStateNotRunning(state);
            return flowable.doOnSubscribe(this::onSubscribe)
                    .doFinally(this::onCompleteAsync);
        }

        @Override
        public T sync() throws Throwable
        {
            // Always throws, because a Flowable can emit many items; callers use reactivex or
            // async instead.
            throw new UnsupportedOperationException("This method may emit multiple values, use asynchronous execution");
        }

        @Override
        public void async(final AsyncCallback<T> callback)
        {
            if (isNull(callback))
            {
                throw new IllegalArgumentException("callback is null");
            }

            checkStateNotRunning(state);
            state = State.RUNNING;
            // callback.onSuccess is called once per emitted item; normal completion triggers no
            // callback, only the doFinally state change.
            disposable = flowable.doFinally(this::onCompleteCallback)
                    .subscribe(callback::onSuccess, callback::onError);
        }

        @Override
        public State getState()
        {
            return state;
        }

        @Override
        public void checkStateNotRunning(final State state)
        {
            StateGuard.ensurePending(this, state);
        }

        @Override
        public void cancel()
        {
            state = State.COMPLETED;

            if (isNotNull(disposable))
            {
                if (!disposable.isDisposed())
                {
                    disposable.dispose();
                }

                disposable = null;
            }

            if (isNotNull(subscription))
            {
                subscription.cancel();
                subscription = null;
            }
        }

        private void onSubscribe(final Subscription subscription) throws Exception
        {
            this.subscription = subscription;
            state = State.RUNNING;
        }

        private void onCompleteAsync() throws Exception
        {
            state = State.COMPLETED;
        }

        private void onCompleteCallback() throws Exception
        {
            state = State.COMPLETED;
        }
    }
}
