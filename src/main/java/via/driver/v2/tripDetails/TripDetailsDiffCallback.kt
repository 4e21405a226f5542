package via.driver.v2.tripDetails

import androidx.recyclerview.widget.DiffUtil

/**
 *  [DiffUtil.ItemCallback] for [TripDetailsItem]
 *  Used for efficient list updates.
 */
class TripDetailsDiffCallback : DiffUtil.ItemCallback<TripDetailsItem>() {

  /**
   * Checks whether two items represent the same object.
   * - For [TripDetailsItem.PlatesData], compares plate numbers.
   * - For [TripDetailsItem.FixedLineData], compares shift IDs and line IDs.
   * - For other types, compares classes.
   */
  override fun areItemsTheSame(oldItem: TripDetailsItem, newItem: TripDetailsItem): Boolean {
    // Plates match by number alone; lines need both shiftId and lineId, so one line in two shifts
    // counts as two items. A plate never matches a line.
    return when {
      // Compare PlateNumber items by plateNumber
      oldItem is TripDetailsItem.PlatesData && newItem is TripDetailsItem.PlatesData ->
        oldItem.plateNumber == newItem.plateNumber

      // Compare FixedLine items
      oldItem is TripDetailsItem.FixedLineData && newItem is TripDetailsItem.FixedLineData ->
        oldItem.shiftId == newItem.shiftId && oldItem.lineId == newItem.lineId

      // Compare objects by class for other item types
      else -> oldItem.javaClass == newItem.javaClass
    }
  }

  /**
   * Checks whether the visual content of the items is the same.
   * Uses [equals] of [TripDetailsItem] subclasses to compare content.
   */
  override fun areContentsTheSame(oldItem: TripDetailsItem, newItem: TripDetailsItem): Boolean {
    // Relies on the custom equals, so a changed lock flag or description rebinds the row.
    return oldItem == newItem
  }
}
