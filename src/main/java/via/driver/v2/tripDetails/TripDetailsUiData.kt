package via.driver.v2.tripDetails

/**
 * TripDetailsUiData Data class holds the available plates and lines and the chosen ones
 */
data class TripDetailsUiData(
  val plates: List<TripDetailsItem.PlatesData> = emptyList(),
  val chosenPlate: TripDetailsItem.PlatesData? = null,
  val lines: List<TripDetailsItem.FixedLineData> = emptyList(),
  val chosenLine: TripDetailsItem.FixedLineData? = null
)
