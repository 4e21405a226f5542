/*
 * Pairs a vehicle operation with a free-form status string.
 */
package app.rental

data class ActionStatus(val operation: VehicleOperation, val status: String)
