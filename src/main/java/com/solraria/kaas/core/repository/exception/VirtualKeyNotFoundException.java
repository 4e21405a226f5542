package com.solraria.kaas.core.repository.exception;

import androidx.annotation.Keep;

/**
 * Signals that no stored virtual key matches a lookup.
 */
@Keep
public class VirtualKeyNotFoundException extends RuntimeException {

  public VirtualKeyNotFoundException(String message) {
    super(message);
  }
}
