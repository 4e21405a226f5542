/*
 * Serializable wrapper holding a nullable list of NoShowAction values.
 */
package via.driver.v2.network.plan

import java.io.Serializable

data class ActionDetails(
    val noShowDetails: List<NoShowAction>?,
) : Serializable
