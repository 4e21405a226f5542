package com.solraria.kaas.library;

import androidx.annotation.Keep;

/**
 * Common SDK callable interface.
 *
 * @param <T> sync processing result
 * @param <F> async processing result
 */
@Keep
public interface Callable<T, F> {

    /**
     * Synchronous processing.
     *
     * @return sync processing result
     * @throws Throwable sync processing error
     */
    T sync() throws Throwable;

    /**
     * Asynchronous processing.
     *
     * @param callback async processing callback
     */
    void async(AsyncCallback<T> callback);

    /**
     * Asynchronous processing with a reactive type.
     *
     * @return async processing result
     */
    F reactivex();

    /**
     * Cancel processing
     */
    void cancel();

    /**
     * Operation state
     */
    @Keep
    enum State {

        /**
         * Initial state; StateGuard.ensurePending lets an operation start only from this state.
         */
        PENDING("PENDING"),

        /**
         * Set while processing; ensurePending rejects it, so a second start throws
         * IllegalStateException.
         */
        RUNNING("RUNNING"),

        /**
         * Final state; ensurePending rejects it as well, so a finished operation is not started
         * again.
         */
        COMPLETED("COMPLETED");

        /**
         * State
         */
        private String state;

        /**
         * Constructor.
         *
         * @param state state
         */
        State(String state) {
            this.state = state;
        }

        /**
         * Returns state as a string.
         *
         * @return state
         */
        public final String getState() {
            // Same text as the constant name, e.g. COMPLETED gives "COMPLETED".
            return state;
        }

    }

    /**
     * Check if request is in needed state to perform process operations.
     *
     * @param state current state
     */
    void checkStateNotRunning(State state);

    /**
     * Provides current operation state.
     */
    State getState();
}
