/*
 * Holds on/off switches and ports for two services plus a logging flag, and every switch starts
 * disabled.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

/**
 * As a plain class rather than a data class, instances compare by reference.
 */
class Itxpt(
    val avmsServiceEnabled: Boolean = false,
    val avmsServicePort: Int = 8010,
    val inventoryServiceEnabled: Boolean = false,
    val inventoryServicePort: Int = 8095,
    val logAvmsDeliveries: Boolean = false
) : BaseModel()
