/*
 * Wraps Android force-update properties, defaulting to a properties object with its defaults.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class ForceUpdate(
    val android: ForceUpdateProperties = ForceUpdateProperties()
) : BaseModel()
