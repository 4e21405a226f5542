/*
 * Unchecked exception for network failures that sits outside the ApiException hierarchy, so
 * catching ApiException does not catch it; its code is 0 unless the (int, String) constructor sets
 * it, and getMessage is left unchanged.
 */
package com.solraria.kaas.core.repository.exception;

import androidx.annotation.Keep;

/**
 * Signals that a network problem occurred.
 */
@Keep
public class NetworkException extends RuntimeException {
  private int code = 0;

  public NetworkException() {
    super();
  }

  public int getCode() {
    return code;
  }

  public NetworkException(String message) {
    super(message);
  }

  public NetworkException(int code, String message) {
    super(message);
    this.code = code;
  }

  public NetworkException(String message, Throwable cause) {
    super(message, cause);
  }

  public NetworkException(Throwable cause) {
    super(cause);
  }
}
