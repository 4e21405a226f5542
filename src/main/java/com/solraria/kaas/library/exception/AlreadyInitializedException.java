/*
 * Signals a second SDK init within one runtime and always carries the fixed message below as its
 * IllegalStateException text.
 */
package com.solraria.kaas.library.exception;

import androidx.annotation.Keep;

@Keep
public class AlreadyInitializedException extends IllegalStateException {
  private static final String ERROR_SDK_ALREADY_INITIALIZED =
      "Only one #init() per runtime";

  public AlreadyInitializedException() {
    super(ERROR_SDK_ALREADY_INITIALIZED);
  }
}
