/*
 * Lists the states a rental can be in and maps server strings to them without regard to case.
 */
package via.driver.v2.network.rental

import java.util.Locale

enum class RentalStatus {
    NOT_EXISTS,
    NEW_RENTAL,
    ZIPCAR_RESERVED,
    PRE_RENTAL_INSPECTION_COMPLETE,
    ONGOING,
    POST_RENTAL_INSPECTION_COMPLETE,
    CLOSED,
    AUTO_CLOSED,
    FORCE_CLOSED,
    SKIPPED_RENTAL_FLOW;

    /**
     * True for every state except NOT_EXISTS and the three closed ones (CLOSED, AUTO_CLOSED,
     * FORCE_CLOSED), so ONGOING and SKIPPED_RENTAL_FLOW both count as active.
     */
    val isActive get() = this != NOT_EXISTS && this != CLOSED && this != FORCE_CLOSED && this != AUTO_CLOSED

    companion object {
        fun fromString(status: String?): RentalStatus? {
            // Each constant name is lowercased and compared to the lowercased input, so "Ongoing"
            // maps to ONGOING, while null or an unknown string gives null rather than an
            // exception; Locale.ROOT keeps the lowercasing free of device-locale case rules.
            return when (status?.lowercase(Locale.ROOT)) {
                NOT_EXISTS.name.lowercase(Locale.ROOT) -> NOT_EXISTS
                NEW_RENTAL.name.lowercase(Locale.ROOT) -> NEW_RENTAL
                ZIPCAR_RESERVED.name.lowercase(Locale.ROOT) -> ZIPCAR_RESERVED
                PRE_RENTAL_INSPECTION_COMPLETE.name.lowercase(Locale.ROOT) -> PRE_RENTAL_INSPECTION_COMPLETE
                ONGOING.name.lowercase(Locale.ROOT) -> ONGOING
                POST_RENTAL_INSPECTION_COMPLETE.name.lowercase(Locale.ROOT) -> POST_RENTAL_INSPECTION_COMPLETE
                CLOSED.name.lowercase(Locale.ROOT) -> CLOSED
                AUTO_CLOSED.name.lowercase(Locale.ROOT) -> AUTO_CLOSED
                FORCE_CLOSED.name.lowercase(Locale.ROOT) -> FORCE_CLOSED
                SKIPPED_RENTAL_FLOW.name.lowercase(Locale.ROOT) -> SKIPPED_RENTAL_FLOW
                else -> null
            }
        }
    }

}
