/*
 * Packs shift-selection data into an Android Parcel and back. writeToParcel and the private parcel
 * constructor must handle the fields in the same order, so any added field has to go into both at
 * the same position. The derived plates, lines and shiftType read only availableShifts. plates
 * depends on shiftType, which looks at the first map entry alone.
 */
package via.driver.v2.model.shift

import android.os.Parcel
import android.os.Parcelable

import java.util.LinkedHashMap

import via.driver.v2.tripDetails.TripDetailsItem

data class AvailableShiftData(
    val availablePlates: List<String> = emptyList(),
    val availableShifts: Map<String, BaseShiftData> = emptyMap(),
    var futurePlannedShifts: List<FuturePlannedShiftsData>?,
    val serverTs: Double,
    val shouldContinueWithStartShiftFlow: Boolean
) : Parcelable {

    /**
     * Rebuilds the map as a LinkedHashMap, which keeps the written entry order, so shiftType sees
     * the same first entry after a round trip.
     */
    @Suppress("UNCHECKED_CAST")
    private constructor(parcel: Parcel) : this(
        parcel.createStringArrayList()!!,
        LinkedHashMap<String?, BaseShiftData?>().apply {
            val size = parcel.readInt()
            repeat(size) {
                put(
                    parcel.readString(),
                    parcel.readParcelable(AvailableShiftData::class.java.classLoader)
                )
            }
        } as Map<String, BaseShiftData>,
        if (parcel.readInt() == 0) null else arrayListOf<FuturePlannedShiftsData>().apply {
            repeat(parcel.readInt()) {
                add(parcel.readSerializable() as FuturePlannedShiftsData)
            }
        },
        parcel.readDouble(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(this.availablePlates)
        parcel.writeInt(this.availableShifts.size)
        this.availableShifts.forEach {
            parcel.writeString(it.key)
            parcel.writeParcelable(it.value, flags)
        }
        if (futurePlannedShifts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(futurePlannedShifts?.size ?: 0)
            futurePlannedShifts?.forEach { parcel.writeSerializable(it) }
        }
        parcel.writeDouble(this.serverTs)
        // Any nonzero int reads back as true.
        parcel.writeInt(if (this.shouldContinueWithStartShiftFlow) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * For prebooked shifts, each shift's licensePlate is collected with mapNotNull; otherwise, and
     * also for an empty map, availablePlates is returned.
     */
    val plates: List<String>
        get() {
            return if (shiftType == ShiftType.PREBOOKED) {
                availableShifts.mapNotNull { (_, value) -> value.licensePlate }
            } else {
                availablePlates
            }
        }

    /**
     * Only fixed-line shifts with both lineId and lineName set yield an item; the locals keep the
     * null checks valid for the values passed on.
     */
    val lines: List<TripDetailsItem.FixedLineData>
        get() = availableShifts.mapNotNull {(_, value)  ->
            val lineId = value.lineId
            val lineName = value.lineName
            if (value is FixedLineShiftData && lineId != null && lineName != null) {
                TripDetailsItem.FixedLineData(lineId = lineId, shiftId = value.shiftId,
                    lineName = lineName, description = value.description)
            } else null
        }

    /**
     * The first entry decides; an unknown subtype or an empty map gives null.
     */
    val shiftType: ShiftType?
        get() = availableShifts.entries.firstOrNull()?.value?.let { shiftData ->
            when (shiftData) {
                is FixedLineShiftData -> ShiftType.FIXED_LINE
                is PreBookedShiftData -> ShiftType.PREBOOKED
                else -> null
            }
        }

    /**
     * newArray returns an all-null array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<AvailableShiftData> {
        override fun createFromParcel(parcel: Parcel): AvailableShiftData {
            return AvailableShiftData(parcel)
        }

        override fun newArray(size: Int): Array<AvailableShiftData?> {
            return arrayOfNulls(size)
        }
    }
}
