/*
 * Subtype of ApiException for unauthorized requests, so callers can catch that case on its own; it
 * keeps its own code, set only by the (int, String) constructor and otherwise 0, and the
 * overriding getCode returns that value.
 */
package com.solraria.kaas.core.repository.exception;

import androidx.annotation.Keep;

/**
 * {@link ApiException} signalling an unauthorized request, optionally carrying an error code.
 */
@Keep
public class ApiUnauthorizedException extends ApiException {
  private int code = 0;

  public ApiUnauthorizedException() {
    super();
  }

  @Override
  public int getCode() {
    return code;
  }

  public ApiUnauthorizedException(String message) {
    super(message);
  }

  public ApiUnauthorizedException(int code, String message) {
    super(message);
    this.code = code;
  }

  public ApiUnauthorizedException(String message, Throwable cause) {
    super(message, cause);
  }

  public ApiUnauthorizedException(Throwable cause) {
    super(cause);
  }
}
