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
