/*
 * Singleton throwable that signals no rental shift is available.
 */
package app.rental

object RentalShiftMissingException : Throwable()
