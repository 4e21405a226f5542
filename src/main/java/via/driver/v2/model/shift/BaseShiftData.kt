/*
 * Holds one shift's type, ids, line, plate, description and start flag, and round-trips them
 * through an Android Parcel. writeToParcel emits a presence int plus name for the type, then five
 * strings, then the flag as an int. Creator.createFromParcel reads them back in that exact order,
 * so the two must change together.
 */
package via.driver.v2.model.shift

import android.os.Parcel
import android.os.Parcelable

open class BaseShiftData(
    open val shiftType: ShiftType? = null,
    open val shiftId: String? = null,
    open val lineId: String? = null,
    open val lineName: String? = null,
    private var _licensePlate: String? = null,
    open val description: String? = null,
    var canStartShift: Boolean = false
) : Parcelable {

    // Setting a plate also allows starting the shift once a shift id is known
    @Suppress("NON_EXPORTABLE_TYPE")
    @get:Suppress("NON_EXPORTABLE_TYPE")
    var licensePlate: String? = null
        get() = _licensePlate
        set(value) {
            // The getter returns _licensePlate, not the backing field, so this write is what makes
            // the new plate visible.
            _licensePlate = value
            field = value
            // This overwrites any earlier value: with a null shiftId, even a true flag becomes
            // false.
            canStartShift = shiftId != null
        }

    fun isOnDemandShift() = shiftId == ON_DEMAND_SHIFT_ID

    companion object {

        @Suppress("NON_EXPORTABLE_TYPE")
        @field:Suppress("NON_EXPORTABLE_TYPE")
        @JvmField
        val CREATOR: Parcelable.Creator<BaseShiftData> = Creator()
    }

    class Creator : Parcelable.Creator<BaseShiftData> {

        override fun createFromParcel(parcel: Parcel): BaseShiftData {

            // Flag 0 means no type; otherwise the stored enum name goes to valueOf, which throws
            // if no ShiftType has that name.
            val shiftType =
                if (parcel.readInt() == 0) null else ShiftType.valueOf(parcel.readString()!!)
            val shiftId = parcel.readString()
            val lineId = parcel.readString()
            val lineName = parcel.readString()
            val licensePlate = parcel.readString()
            val description = parcel.readString()
            val canStartShift = parcel.readInt() != 0

            // The plate goes in as the constructor value and bypasses the setter, so the parcelled
            // canStartShift is kept rather than recomputed.
            return BaseShiftData(
                shiftType,
                shiftId,
                lineId,
                lineName,
                licensePlate,
                description,
                canStartShift
            )
        }

        override fun newArray(size: Int): Array<BaseShiftData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The local copy lets the open property be smart-cast after the null check.
        val shiftType = shiftType
        if (shiftType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(shiftType.name)
        }

        parcel.writeString(shiftId)
        parcel.writeString(lineId)
        parcel.writeString(lineName)
        parcel.writeString(licensePlate)
        parcel.writeString(description)
        parcel.writeInt((if (canStartShift) 1 else 0))
    }
}
