/*
 * Mutable visibility flag paired with a fixed animation resource id, changed only through
 * setVisible.
 */
package via.driver.v2.stops

class AnimatedVisibility(
    private var isVisible: Boolean,
    private val animationRes: Int,
) {

    fun getAnimationRes() = animationRes

    fun isVisible() = isVisible

    fun setVisible(visible: Boolean) {
        isVisible = visible
    }

}
