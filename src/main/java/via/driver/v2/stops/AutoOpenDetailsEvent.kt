package via.driver.v2.stops

/**
 * should be used in case we need to open stop details automatically
 * @param stopId of the stop
 * @param autoOpenRiderCounter should we also open rider counter as well
 */
data class AutoOpenDetailsEvent(val stopId: String, val autoOpenRiderCounter: Boolean)
