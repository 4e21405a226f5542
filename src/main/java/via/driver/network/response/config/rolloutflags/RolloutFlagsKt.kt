@file:JvmName("RolloutFlagsKt")

package via.driver.network.response.config.rolloutflags

import com.google.gson.annotations.SerializedName

/** Collects the serialized keys of all fields of [RolloutFlags] that carry a [SerializedName]. */
fun getAllRolloutFlags(): List<String> =
    RolloutFlags::class.java.declaredFields.mapNotNull {
        // Fields without SerializedName are skipped, so a new flag needs one to be listed.
        it.getAnnotation(SerializedName::class.java)?.value
    }
