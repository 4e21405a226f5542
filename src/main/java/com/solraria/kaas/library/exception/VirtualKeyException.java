/*
 * Checked exception that carries only a caller-supplied message.
 */
package com.solraria.kaas.library.exception;

import androidx.annotation.Keep;

@Keep
public class VirtualKeyException extends Exception {

  public VirtualKeyException(final String message) {
    super(message);
  }
}
