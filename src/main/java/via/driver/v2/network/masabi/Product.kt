/*
 * Holds the identifier and display name of the product attached to a scan.
 */
package via.driver.v2.network.masabi

data class Product(
    val productId: String,
    val name: String
)
