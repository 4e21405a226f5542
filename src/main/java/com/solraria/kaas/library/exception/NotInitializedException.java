/*
 * Unchecked error for SDK use before initialization. The no-argument form supplies a default
 * message telling callers to run init first.
 */
package com.solraria.kaas.library.exception;

import androidx.annotation.Keep;

@Keep
public class NotInitializedException extends IllegalStateException {

  private static final String ERROR_SDK_NOT_INITIALIZED = "Call `KAAS.shared.init()` first.";

  public NotInitializedException(String message) {
    super(message);
  }

  public NotInitializedException() {
    super(ERROR_SDK_NOT_INITIALIZED);
  }
}
