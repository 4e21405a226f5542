/*
 * Immutable vehicle plate record that can be passed between Android components as a Parcelable,
 * writing its six fields as strings in a fixed order.
 */
package via.driver.model.auth

import android.os.Parcel
import android.os.Parcelable

data class Plate(val plate: String, val dvjStatus: DvjStatus, val visualIdentifier: String,
val color: String, val make: String, val vehicleType: String?) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(plate)
        dest.writeString(dvjStatus.name)
        dest.writeString(visualIdentifier)
        dest.writeString(color)
        dest.writeString(make)
        dest.writeString(vehicleType)
    }

    class Creator : Parcelable.Creator<Plate> {
        /**
         * Reads fields back in the same order writeToParcel wrote them, and restores dvjStatus
         * from its enum name; only vehicleType may come back null.
         */
        override fun createFromParcel(parcel: Parcel): Plate = Plate(
                parcel.readString()!!, DvjStatus.valueOf(parcel.readString()!!), parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!, parcel.readString())
        override fun newArray(size: Int): Array<Plate?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Plate> = Creator()
    }
}
