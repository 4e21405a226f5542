/*
 * Turns an XML document rooted at GNSSLocationDelivery into an android Location. The parse walks
 * every child of the GNSSLocation element, gathers type, coordinates, speed and bearing into local
 * nullable variables, and then builds the Location from whichever of them were found. Speed and
 * bearing can also come from a Data element's text when no dedicated element set them. Malformed
 * XML or unparsable numbers end in an exception, not a partial result.
 */
package app.location.gnss

import android.location.Location
import org.xmlpull.v1.XmlPullParserException
import com.gitlab.mvysny.konsumexml.KonsumerException
import com.gitlab.mvysny.konsumexml.Names
import com.gitlab.mvysny.konsumexml.allChildrenAutoIgnore
import com.gitlab.mvysny.konsumexml.konsumeXml

class GnssXmlParser {

    companion object {
        @Throws(KonsumerException::class, XmlPullParserException::class)
        fun parseLocation(xml: String): Location =
            xml.konsumeXml().use { parser ->
                parser.child("GNSSLocationDelivery") {
                    // Each value stays null until its element is read, and a value still null
                    // leaves the Location's own default in place.
                    var gnssType: String? = null
                    var latitude: Double? = null
                    var longitude: Double? = null
                    var speed: Float? = null
                    var bearing: Float? = null
                    checkCurrent("GNSSLocationDelivery")
                    child("GNSSLocation") {
                        children(Names.any()) {
                            when (localName) {
                                "GNSSType" -> gnssType = text()
                                "Longitude" -> allChildrenAutoIgnore("Degree") {
                                    if (localName == "Degree") {
                                        longitude = text().toDouble()
                                    }
                                }
                                "Latitude" -> allChildrenAutoIgnore("Degree") {
                                    if (localName == "Degree") {
                                        latitude = text().toDouble()
                                    }
                                }
                                "SpeedOverGround" -> speed = text().toFloat()
                                "TrackDegreeTrue" -> bearing = text().toFloat()
                                "Data" -> {
                                    // Speed over ground (knots) and track angle from an NMEA RMC sentence,
                                    // used only where the dedicated elements are absent

                                    val text = text()
                                    // The two captured groups follow the E or W hemisphere letter,
                                    // speed first and then track angle.
                                    val pattern = "\\\$GPRMC,.*,[EW],([\\d.]*),([\\d.]*)"
                                    Regex(pattern).find(text)?.let { match ->
                                        val (speus, beaus) = match.destructured

                                        // Dividing knots by this factor gives metres per second,
                                        // so 19.438444 knots becomes 10 m/s. The null check only
                                        // keeps values read earlier, and a SpeedOverGround element
                                        // that comes after Data still overwrites this one.
                                        if (speed == null) speed = (speus.toFloat() / 1.9438444f)
                                        if (bearing == null) bearing = beaus.toFloat()
                                    }
                                }
                                else -> skipContents()
                            }
                        }
                    }
                    Location(gnssType).apply {
                        latitude?.let { this.latitude = it }
                        longitude?.let { this.longitude = it }
                        speed?.let { this.speed = it }
                        bearing?.let { this.bearing = it }
                        // The fix time is the moment of parsing, since nothing in the XML supplies
                        // it.
                        time = System.currentTimeMillis()
                    }
                }
            }
    }
}
