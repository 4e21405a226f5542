/*
 * Two feature switches in config; Kotlin defaults leave both false.
 */
package via.driver.network.response.config.flexity

import via.driver.model.BaseModel

data class Flexity(
    val showStudentAddress: Boolean = false,
    val enableUnplannedShifts: Boolean = false
) : BaseModel()
