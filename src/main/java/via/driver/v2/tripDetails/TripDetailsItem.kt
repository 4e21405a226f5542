package via.driver.v2.tripDetails

import android.os.Parcel
import android.os.Parcelable

/**
 *  TripDetailsItem is a sealed [Parcelable] list item holding the text to display,
 *  either a plate ([PlatesData]) or a fixed line ([FixedLineData])
 */
sealed class TripDetailsItem(val displayText: String) : Parcelable {
  /**
   * Data class that represent a plate number, and whether the plate is locked
   */
  class PlatesData(
    val plateNumber: String,
    val isPlateLocked: Boolean
  ) : TripDetailsItem(plateNumber) {
    /**
     * Write order must match createFromParcel: plate number first, then the lock flag as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(plateNumber)
      parcel.writeInt(if (isPlateLocked) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PlatesData> {
      /**
       * readString()!! throws if the parcel holds null here; writeToParcel always writes a
       * non-null plate number.
       */
      override fun createFromParcel(parcel: Parcel): PlatesData = PlatesData(
        plateNumber = parcel.readString()!!,
        isPlateLocked = parcel.readInt() != 0
      )

      override fun newArray(size: Int): Array<PlatesData?> = arrayOfNulls(size)
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PlatesData) return false

      if (plateNumber != other.plateNumber) return false
      if (isPlateLocked != other.isPlateLocked) return false

      return true
    }

    /**
     * Uses the same two fields as equals so equal plates hash alike: plateNumber hash times 31,
     * plus the flag's hash.
     */
    override fun hashCode(): Int {
      var result = plateNumber.hashCode() * 31
      result += isPlateLocked.hashCode()
      return result
    }

    override fun toString(): String {
      return "PlatesData(plateNumber=$plateNumber, isPlateLocked=$isPlateLocked)"
    }
  }

  /**
   * Data class that represent a fixed line pickin
   * @param lineId id of line
   * @param lineName name of line (fixed line name)
   * @param shiftId id of shift which this line is part of
   * @param description Fixed line description data
   */
  class FixedLineData(
    val lineId: String,
    val lineName: String,
    val shiftId: String?,
    private val description: String?
  ) : TripDetailsItem(lineName) {
    /**
     * Write order lineId, lineName, shiftId, description must match the read order in
     * createFromParcel; the last two may be null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(lineId)
      parcel.writeString(lineName)
      parcel.writeString(shiftId)
      parcel.writeString(description)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FixedLineData> {
      /**
       * lineId and lineName are asserted non-null on read; shiftId and description stay nullable.
       */
      override fun createFromParcel(parcel: Parcel): FixedLineData = FixedLineData(
        lineId = parcel.readString()!!,
        lineName = parcel.readString()!!,
        shiftId = parcel.readString(),
        description = parcel.readString()
      )

      override fun newArray(size: Int): Array<FixedLineData?> = arrayOfNulls(size)
    }

    /**
     * The private description still counts, so two lines differing only in description are unequal
     * and get redrawn by the diff.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is FixedLineData) return false

      if (lineId != other.lineId) return false
      if (lineName != other.lineName) return false
      if (shiftId != other.shiftId) return false
      if (description != other.description) return false

      return true
    }

    override fun hashCode(): Int {
      var result = lineId.hashCode()
      result = 31 * result + lineName.hashCode()
      // Null fields add 0 before the next multiply by 31.
      result = 31 * result + (shiftId?.hashCode() ?: 0)
      result = 31 * result + (description?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "FixedLineData(lineId=$lineId, lineName=$lineName, shiftId=$shiftId, description=$description)"
    }
  }
}
