/*
 * Groups three task settings, and each one defaults to its own no-argument instance, so none of
 * them starts out null.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class PerformingTasks(
    val calraTia: CalraTia = CalraTia(),
    val manualIdTyping: ManualIdTyping = ManualIdTyping(),
    val unexpectedRiders: UnexpectedRiders = UnexpectedRiders(),
) : BaseModel()
