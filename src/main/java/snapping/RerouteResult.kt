package snapping

/**
 * What SnapperViewModel makes of a rerouting state: whether the reroute banner shows, and the
 * string resource of its text (0 when it does not show).
 */
data class RerouteResult(
    val isExternal: Boolean,
    val retryCount: Int = 0,
)
