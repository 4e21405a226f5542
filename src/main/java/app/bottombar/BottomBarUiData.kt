/*
 * Holds the bottom bar's state and derives the shift label, status text and attention flag from
 * it.
 */
package app.bottombar

import via.driver.R
import via.driver.general.AppContext

data class BottomBarUiData(
  val isOnShift: Boolean = false,
  val title: String = "",
  val isPending: Boolean = false,
  val lineInfo: LineInfo? = null,
  val isLineInfoVisible: Boolean = false,
  val isRiderCounterVisible: Boolean = false
) {

  /**
   * A pending shift counts as off duty even when isOnShift is true, so it shows off_duty and needs
   * attention.
   */
  val isOffDuty get() = !isOnShift || isPending

  val shiftStatusResId
    get() = when {
      !isOffDuty -> R.string.en_service
      else -> R.string.off_duty
    }

  val statusText
    get() = when {
      isPending -> AppContext.getResources().getString(R.string.shift_pending)
      else -> AppContext.getResources().getString(R.string.ready_to_start)
    }

  val needsAttention get() = isOffDuty || isRiderCounterVisible

}
