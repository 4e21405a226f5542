/*
 * Checked error whose message is the given string; it extends Throwable directly rather than
 * Exception.
 */
package com.solraria.kaas.library.exception;

import androidx.annotation.Keep;

@Keep
public class NoSelectedVirtualKeyException extends Throwable {
  public NoSelectedVirtualKeyException(String virtualKey) {
    super(virtualKey);
  }
}
