/*
 * Configuration model with two display flags, each defaulting to true in its constructor.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class EmptyPlan(
        val displayLineInfo : Boolean = true,
        val displaySendingLiveLocationBanner : Boolean = true
) : BaseModel()
