/*
 * Extension conversions between navigation models: instruction types become UI display values,
 * Android location fixes become LocationHistory records, and those records become plain Location
 * points. A device fix can pass through toLocationHistory and then toLocation, and it loses fields
 * at each step.
 */
package via.driver.v2.model.navigation

import java.util.concurrent.TimeUnit

/**
 * Each value maps to the one of the same name; DEFAULT reaches the else branch and becomes
 * InstructionTypeUiData.DEFAULT.
 */
fun InstructionType.toInstructionTypeUiData(): InstructionTypeUiData = when (this) {
  InstructionType.LEFT -> InstructionTypeUiData.LEFT
  InstructionType.RIGHT -> InstructionTypeUiData.RIGHT
  InstructionType.KEEP_STRAIGHT -> InstructionTypeUiData.KEEP_STRAIGHT
  InstructionType.SLIGHTLY_LEFT -> InstructionTypeUiData.SLIGHTLY_LEFT
  InstructionType.EXIT_LEFT_HIGHWAY -> InstructionTypeUiData.EXIT_LEFT_HIGHWAY
  InstructionType.KEEP_LEFT -> InstructionTypeUiData.KEEP_LEFT
  InstructionType.SLIGHTLY_RIGHT -> InstructionTypeUiData.SLIGHTLY_RIGHT
  InstructionType.EXIT_RIGHT_HIGHWAY -> InstructionTypeUiData.EXIT_RIGHT_HIGHWAY
  InstructionType.KEEP_RIGHT -> InstructionTypeUiData.KEEP_RIGHT
  InstructionType.HARD_LEFT -> InstructionTypeUiData.HARD_LEFT
  InstructionType.HARD_RIGHT -> InstructionTypeUiData.HARD_RIGHT
  InstructionType.LEFT_U_TURN -> InstructionTypeUiData.LEFT_U_TURN
  InstructionType.RIGHT_U_TURN -> InstructionTypeUiData.RIGHT_U_TURN
  InstructionType.EXIT_COUNTERCLOCKWISE_ROUNDABOUT -> InstructionTypeUiData.EXIT_COUNTERCLOCKWISE_ROUNDABOUT
  InstructionType.EXIT_CLOCKWISE_ROUNDABOUT -> InstructionTypeUiData.EXIT_CLOCKWISE_ROUNDABOUT
  InstructionType.STOP -> InstructionTypeUiData.STOP
  else -> InstructionTypeUiData.DEFAULT
}

/**
 * Keeps only the coordinates and the azimuth, which becomes bearing; description falls back to ""
 * and placeOfBusiness to null.
 */
fun LocationHistory.toLocation(): Location = Location(
  lat = this.lat,
  lng = this.lng,
  bearing = this.azimuth
)

/**
 * TimeUnit truncates milliseconds to whole seconds, so a time of 1,700 gives a timestamp of 1.
 */
fun android.location.Location.toLocationHistory(): LocationHistory =
  LocationHistory(
    speed = this.speed,
    lat = this.latitude,
    lng = this.longitude,
    altitude = this.altitude,
    locationAccuracy = this.accuracy,
    timestamp = TimeUnit.MILLISECONDS.toSeconds(this.time),
    azimuth = this.bearing
  )
