/*
 * Unchecked error for work that needs an open session; it carries the caller's message.
 */
package com.solraria.kaas.library.exception;

import androidx.annotation.Keep;

@Keep
public class SessionClosedException extends IllegalStateException {
  public SessionClosedException(String message) {
    super(message);
  }
}
