package app.solar

import kotlin.math.PI
import kotlin.math.acos
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.roundToLong
import kotlin.math.sin

/**
 * Works out civil twilight (sun 6 degrees below the horizon) for a time and place, and whether
 * that time falls in the day or in the night. One shared instance keeps the last result.
 */
class SolarCalculator private constructor() {

    /** [DAY] or [NIGHT] at the time of the last calculation. */
    var state: Int = DAY
        private set

    /**
     * @param time milliseconds since the epoch
     * @param latitude degrees, north positive
     * @param longitude degrees, east positive
     */
    fun calculateTwilight(time: Long, latitude: Double, longitude: Double) {
        val daysSince2000 = (time - UTC_2000).toDouble() / DAY_IN_MILLIS

        // mean and true anomaly of the sun, and its ecliptic longitude
        val meanAnomaly = 6.240059968 + daysSince2000 * 0.01720197
        val trueAnomaly = meanAnomaly + C1 * sin(meanAnomaly) + C2 * sin(2 * meanAnomaly) +
            C3 * sin(3 * meanAnomaly)
        val solarLongitude = trueAnomaly + 1.796593063 + PI

        // solar noon of the day, in days since 2000
        val arcLongitude = -longitude / 360.0
        val n = Math.round(daysSince2000 - J0 - arcLongitude).toDouble()
        val solarTransit = n + J0 + arcLongitude + 0.0053 * sin(meanAnomaly) -
            0.0069 * sin(2 * solarLongitude)

        val declination = asin(sin(solarLongitude) * sin(OBLIQUITY))
        val latitudeRad = latitude * PI / 180.0
        val cosHourAngle = (sin(CIVIL_TWILIGHT_ALTITUDE) - sin(latitudeRad) * sin(declination)) /
            (cos(latitudeRad) * cos(declination))

        state = when {
            cosHourAngle >= 1 -> NIGHT // the sun stays below twilight all day
            cosHourAngle <= -1 -> DAY // the sun stays above twilight all day
            else -> {
                val hourAngle = acos(cosHourAngle) / (2 * PI)
                val sunrise = ((solarTransit - hourAngle) * DAY_IN_MILLIS).roundToLong() + UTC_2000
                val sunset = ((solarTransit + hourAngle) * DAY_IN_MILLIS).roundToLong() + UTC_2000
                if (time in (sunrise + 1) until sunset) DAY else NIGHT
            }
        }
    }

    companion object {
        const val DAY = 0
        const val NIGHT = 1

        private const val DAY_IN_MILLIS = 86_400_000L
        private const val UTC_2000 = 946_728_000_000L // 2000-01-01 12:00 UTC
        private const val J0 = 0.0009
        private const val C1 = 0.0334196
        private const val C2 = 0.000349066
        private const val C3 = 0.000005236
        private const val OBLIQUITY = 0.40927971
        private const val CIVIL_TWILIGHT_ALTITUDE = -0.104719755

        @get:JvmName("instanceValue")
        private val instance by lazy { SolarCalculator() }

        @JvmStatic
        fun getInstance(): SolarCalculator = instance
    }
}
