/*
 * Checks how rental status text from the server maps to enum values, and which values count as an
 * active rental. Parsing is expected to ignore letter case and the default locale, but not
 * surrounding spaces. For unknown or null text it is expected to return null rather than throw.
 */
package via.driver.v2.network.rental

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Locale

/** The rental status that the server sends as text, as the rental flow reads it. */
class RentalStatusTest {

    @Test
    fun theServerTextMatchesAStatusWhateverItsCaseAndTheDeviceLocale() {
        val locale = Locale.getDefault()
        try {
            Locale.setDefault(Locale.forLanguageTag("tr-TR"))
            assertEquals(RentalStatus.SKIPPED_RENTAL_FLOW, RentalStatus.fromString("SKIPPED_RENTAL_FLOW"))
            assertEquals(RentalStatus.PRE_RENTAL_INSPECTION_COMPLETE, RentalStatus.fromString("Pre_Rental_Inspection_Complete"))
            assertEquals(RentalStatus.ONGOING, RentalStatus.fromString("ongoing"))
        } finally {
            // The default locale is global to the JVM, so it is restored even when an assertion
            // fails.
            Locale.setDefault(locale)
        }
        assertNull(RentalStatus.fromString("ONGOING "))
        assertNull(RentalStatus.fromString(null))
    }

    @Test
    fun onlyAMissingOrClosedRentalIsInactive() {
        listOf(RentalStatus.NOT_EXISTS, RentalStatus.CLOSED, RentalStatus.AUTO_CLOSED, RentalStatus.FORCE_CLOSED)
            .forEach { assertFalse(it.name, it.isActive) }
        listOf(RentalStatus.NEW_RENTAL, RentalStatus.ZIPCAR_RESERVED, RentalStatus.ONGOING, RentalStatus.SKIPPED_RENTAL_FLOW)
            .forEach { assertTrue(it.name, it.isActive) }
    }
}
