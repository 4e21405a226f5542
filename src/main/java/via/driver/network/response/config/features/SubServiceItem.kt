/*
 * A name and title pair, both empty by default, made Java Serializable rather than BaseModel.
 */
package via.driver.network.response.config.features

import java.io.Serializable

data class SubServiceItem(
    val name: String = "",
    val title: String = ""
) : Serializable
