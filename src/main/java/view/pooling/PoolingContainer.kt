package view.pooling

import via.driver.R

import android.annotation.SuppressLint
import android.view.View
import androidx.core.view.ancestors
import androidx.customview.poolingcontainer.PoolingContainerListener

/** Key used to store the [PoolingContainerListenerHolder] on the View's tag. */
private val listenerHolderTagKey = R.id.pooling_container_listener_holder_tag

/** Key used to look up the "is pooling container" for a View. */
private val isPoolingContainerTagKey = R.id.is_pooling_container_tag

/**
 * `true` if the view is "marked" as a pooling container, `false` if not marked or the tag
 * has not been set.
 */
val View.isPoolingContainer: Boolean
    get() = getTag(isPoolingContainerTagKey) as? Boolean ?: false

@SuppressLint("ExecutorRegistration")
fun View.addPoolingContainerListener(listener: PoolingContainerListener) {
    // The holder is created and stored in a view tag on first use, so adding works on any view.
    this.getPoolingContainerListenerHolder().addListener(listener)
}

@SuppressLint("ExecutorRegistration")
fun View.removePoolingContainerListener(listener: PoolingContainerListener) {
    // Also creates a holder when none exists; removing an unknown listener has no effect.
    this.getPoolingContainerListenerHolder().removeListener(listener)
}

/** `true` if one of the view's ancestors is a pooling container. */
val View.isWithinPoolingContainer: Boolean
    get() = ancestors.any { it is View && it.isPoolingContainer }

/**
 * The listener holder for the view, stored in the view's tag. Created if it does not
 * already exist.
 */
private fun View.getPoolingContainerListenerHolder(): PoolingContainerListenerHolder =
    getTag(listenerHolderTagKey) as PoolingContainerListenerHolder? ?: PoolingContainerListenerHolder()
        .also { setTag(listenerHolderTagKey, it) }
