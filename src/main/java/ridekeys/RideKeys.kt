package ridekeys

import via.driver.v2.stops.VelveRenData

/**
 * The key that joins a dropoff to the pickup of the same ride. Strict matching takes the ride id
 * alone; otherwise the identifiers are tried in the order isSameVelveRenIdentity uses (ride id,
 * rider external id, QR code). A task with none of them keys on its own id and so matches no other
 * task.
 */
fun toRideKey(task: VelveRenData, isStrictRideMatching: Boolean): String =
    if (isStrictRideMatching) {
        task.rideId ?: task.id
    } else {
        task.rideId ?: task.riderExternalId ?: task.qrCode ?: task.id
    }
