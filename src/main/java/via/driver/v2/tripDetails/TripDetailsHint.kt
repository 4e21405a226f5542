package via.driver.v2.tripDetails

import res.ResourceIds

/**
 * Sealed class is responsible to define hint and title to specify whether user want to choose plate or line
 */
sealed class TripDetailsHint(private val title: Int, private val hint: Int) {

  /**
   * Both values are resource ids, not display text; resolve them against resources before showing.
   */
  fun getHint() = hint
  fun getTitle() = title

  /**
   * A class represent all hint and text related to user trying to assign plate
   */
  object PlatesHint : TripDetailsHint(
    ResourceIds.platesTitle,
    ResourceIds.platesHint
  )

  /**
   * A class represent all hint and text related to user trying to assign a line
   */
  object LinesHint : TripDetailsHint(
    ResourceIds.linesTitle,
    ResourceIds.linesHint
  )
}
