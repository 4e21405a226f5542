package via.driver.v2.stops

import java.io.Serializable
import via.driver.network.response.config.features.PaymentMethodType

/**
 * Represents different types of ticket validators.
 */
sealed class ValidatorType : Serializable {

    /**
     * Represents the type of validator that is identified by an integer value.
     *
     * @property type The integer value representing the validator type.
     */
    class ValidatorTypeValue(val type: Int) : ValidatorType() {

        /**
         * Returns the analytics name associated with the validator type.
         *
         * If the type is 0, the Telexis validator name is returned.
         * For any other type, the Masabi validator name is returned.
         *
         * @return The analytics name for this validator type.
         */
        fun getAnalyticsName(): String = when (type) {
            // Only type 0 gives the Telexis name. Every other value, including negative or
            // unrecognised ones, gives the Masabi name. This does not look at the Masabi index, so
            // it can disagree with isNotMasabiValidator for the same type.
            0 -> PaymentMethodType.TELEXIS_VALIDATOR.analyticsName
            else -> PaymentMethodType.MASABI_VALIDATOR.analyticsName
        }

        /**
         * Checks if this validator type is not the Masabi validator.
         *
         * @return true if the Masabi validator has no index or its index differs from [type], false otherwise.
         */
        fun isNotMasabiValidator() =
            PaymentMethodType.MASABI_VALIDATOR.index != type
    }

    /**
     * Represents the unknown validator type.
     */
    object ValidatorUnknown : ValidatorType()

    /**
     * Represents a pending validator type.
     */
    object ValidatorPending : ValidatorType()

    /**
     * Represents a none validator type.
     */
    object ValidatorNone : ValidatorType()
}
