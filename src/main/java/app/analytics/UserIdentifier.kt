package app.analytics

/**
 * Holder for commonly used & required user data
 */
data class UserIdentifier(
    val userId: String,
    val userEmail: String,
)
