package view.pooling

import androidx.customview.poolingcontainer.PoolingContainerListener

/**
 * Class for storing [PoolingContainerListener]s attached to a View in View.setTag().
 */
internal class PoolingContainerListenerHolder {
    private val listeners = ArrayList<PoolingContainerListener>()

    fun addListener(listener: PoolingContainerListener) {
        // Duplicates are kept, so adding one listener twice stores it twice.
        listeners.add(listener)
    }

    fun removeListener(listener: PoolingContainerListener) {
        // Removes only the first entry equal to listener.
        listeners.remove(listener)
    }
}
