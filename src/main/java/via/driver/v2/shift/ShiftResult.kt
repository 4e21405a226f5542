/*
 * Models the three states of loading available shift data: in progress, loaded data, or failure
 * carrying its error.
 */
package via.driver.v2.shift

import via.driver.network.BaseError
import via.driver.v2.model.shift.AvailableShiftData

sealed class ShiftResult {
    object Loading : ShiftResult()
    data class Success(val data: AvailableShiftData) : ShiftResult()
    data class Error(val error: BaseError) : ShiftResult()
}
