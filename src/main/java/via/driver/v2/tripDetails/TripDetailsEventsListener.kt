package via.driver.v2.tripDetails

/**
 *  A listener class that forward the user choice Data
 */
data class TripDetailsEventsListener(
  private val onPlateChosen: (platesData: TripDetailsItem.PlatesData) -> Unit,
  private val onLineChosen: (linesData: TripDetailsItem.FixedLineData) -> Unit,
  private val onListFilteredEvent: (isQueryEmpty: Boolean, listSize: Int) -> Unit,
) {
  /**
   * Forward the plate number the user chose to the handler
   */
  fun notifyPlateChosen(plateData: TripDetailsItem.PlatesData) {
    onPlateChosen(plateData)
  }

  /**
   * Forward the Fixed line data the user chose to the handler
   */
  fun notifyLineChosen(lineData: TripDetailsItem.FixedLineData) {
    onLineChosen(lineData)
  }

  /**
   * Forward the result of the user's search filtering to the handler
   */
  fun notifyListFiltered(isSearchBarEmpty: Boolean, resultsCount: Int) {
    // The empty-query flag lets the handler tell an empty search bar from a query with zero
    // results.
    onListFilteredEvent(isSearchBarEmpty, resultsCount)
  }
}
