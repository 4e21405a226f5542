package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.exception;

import androidx.annotation.Keep;

/**
 * Exception class thrown by the Vehicle Data Service protocol.
 */
@Keep
public class VehicleDataException extends RuntimeException {

  /**
   * Constructor for VehicleDataException
   *
   * @param message the detail message (which is saved for later retrieval by the {@link #getMessage()} method)
   * @param cause   the cause (which is saved for later retrieval by the {@link #getCause()} method).
   */
  public VehicleDataException(String message, Throwable cause) {
    // Unchecked, so mapper callers need no throws clause; the cause keeps the parse or write
    // exception that VehicleDataMapper wraps.
    super(message, cause);
  }

  /**
   * Constructor for VehicleDataException.
   *
   * @param message the detail message (which is saved for later retrieval by the {@link #getMessage()} method)
   */
  public VehicleDataException(String message) {
    super(message);
  }

}
