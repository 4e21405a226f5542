/*
 * Serializable record of a no-show action's start and end timestamps, value and action type.
 */
package via.driver.v2.network.plan

import java.io.Serializable

data class NoShowAction(val startTs: Double,
                        val endTs: Double,
                        val value: Double,
                        val actionType: ActionType) : Serializable
