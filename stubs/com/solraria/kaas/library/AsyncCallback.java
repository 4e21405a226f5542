/*
 * Stand-in part of the vehicle-key SDK (com.solraria.kaas), whose core is not in the first commit
 * and is not served by any registry: the callback that Callable#async hands each result to.
 * Written from its callers (Callable, usecase.UseCase); not the maker's code.
 */
package com.solraria.kaas.library;

/**
 * Receives the result of an asynchronous SDK operation.
 *
 * @param <T> result type
 */
public interface AsyncCallback<T> {

    /**
     * Called with each result (once for a single result, once per item for a stream).
     */
    void onSuccess(T result);

    /**
     * Called once when the operation fails.
     */
    void onError(Throwable error);
}
