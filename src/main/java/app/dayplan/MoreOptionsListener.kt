package app.dayplan

/**
 * Listener that is notified when it should perform an action in relation to the more options adapter
 * @see MoreOptionsAdapter
 */
interface MoreOptionsListener {
    /**
     * Callback method to notify the listener that the more options item was tapped
     * @param type the tapped menu option so that we can identify which menu item was tapped
     */
    fun onOptionTapped(type: MoreOptionsType)
}
