/*
 * Outcome flag held in RentalResponse.status, either SUCCESS or FAILURE.
 */
package via.driver.v2.network.rental

enum class SuccessStatus {
    SUCCESS,
    FAILURE;
}
