package buttons

/**
 * The action of a button row in a list: tapping the row's button runs it.
 */
fun interface CallbackItem {
    fun invoke()
}
