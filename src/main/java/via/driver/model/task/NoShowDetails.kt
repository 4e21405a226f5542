package via.driver.model.task

/**
 * Holds the no-show reason and message.
 */
data class NoShowDetails(
    val noShowReasonId: String,
    val noShowMessageText: String
)
