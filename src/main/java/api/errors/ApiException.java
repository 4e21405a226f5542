package api.errors;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Checked exception for API calls that carries a status code.
 */
public class ApiException extends Exception {
  /**
   * Stored exactly as given, with no range check.
   */
  private final int statusCode;

  public ApiException(@NonNull String detailMessage, int statusCode) {
    // The message is passed through Preconditions.checkNotEmpty before it reaches Exception, along
    // with the text used when it is empty.
    super(Preconditions.checkNotEmpty(detailMessage, "Provided message must not be empty."));
    this.statusCode = statusCode;
  }

  /**
   * Returns the status code of the exception.
   */
  public int getStatusCode() {
    return statusCode;
  }

  /**
   * Creates a checked exception with an additional {@link Throwable} cause.
   */
  public ApiException(@NonNull String detailMessage, int statusCode, Throwable cause) {
    super(Preconditions.checkNotEmpty(detailMessage, "Provided message must not be empty."), cause);
    this.statusCode = statusCode;
  }

}
