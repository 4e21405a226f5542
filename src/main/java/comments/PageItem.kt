package comments

/**
 * One page of the comments on the shift: the comment's text and the line under it.
 */
data class PageItem(
    val title: String,
    val subtitle: String,
)
