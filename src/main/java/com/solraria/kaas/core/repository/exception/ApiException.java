/*
 * Unchecked exception for API failures that carries an integer code, which stays 0 unless the
 * (int, String) constructor sets it, and whose message is reformatted to include that code.
 */
package com.solraria.kaas.core.repository.exception;

import androidx.annotation.Keep;

/**
 * Runtime exception raised by the API layer, optionally carrying an error code.
 */
@Keep
public class ApiException extends RuntimeException {
  private int code = 0;

  public ApiException() {
    super();
  }

  public int getCode() {
    return code;
  }

  @Override
  public String getMessage() {
    // Uses getClass, so a subclass shows its own name; for example, new ApiException(401,
    // "denied") yields "ApiException - code: 401, Message: denied".
    return String.format("%s - code: %d, Message: %s", getClass().getSimpleName(), code, super.getMessage());
  }

  public ApiException(String message) {
    super(message);
  }

  public ApiException(int code, String message) {
    super(message);
    this.code = code;
  }

  public ApiException(String message, Throwable cause) {
    super(message, cause);
  }

  public ApiException(Throwable cause) {
    super(cause);
  }
}
