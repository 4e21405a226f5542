package com.solraria.kaas.library;

/**
 * Ensure callable state guard helper
 *
 * Helper class to check if operation is already running.
 *
 * Note:
 *    class can not be extends.
 */
public final class StateGuard {

    /**
     * Compares the provided state against an expected pending state.
     *
     * @param callable callable
     * @param currentState current state object
     */
    public static void ensurePending(Callable callable, Callable.State currentState) {
        // Only PENDING passes; RUNNING and COMPLETED both throw. The callable argument is not read
        // here.
        if (currentState != Callable.State.PENDING) {
            throw new IllegalStateException("The operation is already running or has already completed");
        }
    }
}
