package navigation

import androidx.navigation.AnimBuilder
import androidx.navigation.PopUpToBuilder

/**
 * DSL for constructing a new [NavOptions]
 */
class NavOptionsBuilder {

    /**
     * A single inner builder is reused. anim() writes into it at once, while the other settings
     * wait here until build() copies them in.
     */
    private val builder = NavOptions.Builder()

    /**
     * Whether the navigation should result in a single top copy of the desired destination being
     * active.
     * Defaults to false.
     */
    var singleTop = false

    /**
     * Whether any saved state associated with the destination should be restored.
     * Defaults to false.
     */
    private var restoreState = false

    /**
     * The id of the destination to pop up to before navigating, or -1 if none is set.
     */
    private var popUpToId = -1

    /**
     * Sets the id of the destination to pop up to and resets the inclusive flag.
     * @param value
     */
    fun setPopUpToId(value: Int) {
        popUpToId = value
        // popUpTo() overwrites this reset with the block's inclusive value right after.
        popUpToInclusive = false
    }

    /**
     * Pop up to a given destination before navigating. This pops all non matching destinations
     * from the back stack until this destination is found.
     *
     * @param id the id of the destination to pop up to
     * @param popUpToBuilder sets whether the pop is inclusive and whether state is saved
     */
    fun popUpTo(id: Int, popUpToBuilder: PopUpToBuilder.() -> Unit) {
        setPopUpToId(id)
        setPopUpToRoute(null)
        val builder = PopUpToBuilder().apply(popUpToBuilder)
        popUpToInclusive = builder.inclusive
        popUpToSaveState = builder.saveState
    }

    /**
     * Set the route of the destination to pop up to before navigating. A null value is ignored.
     * @param value
     */
    private fun setPopUpToRoute(value: String?) {
        if (value != null) {
            // A blank route throws IllegalArgumentException before anything is stored, and null is
            // ignored.
            require(value.isNotBlank()) { "Cannot pop up to an empty route" }
            popUpToRoute = value
            popUpToInclusive = false
        }
    }

    private var popUpToRoute: String? = null
    private var popUpToInclusive = false
    private var popUpToSaveState = false

    /**
     * Sets the enter, exit, pop enter and pop exit animations.
     * @param animBuilder
     */
    fun anim(animBuilder: AnimBuilder.() -> Unit) {
        // Writes all four animations straight into the inner builder, so a second call replaces
        // every one of them.
        val anim = AnimBuilder().apply(animBuilder)
        builder.setEnterAnim(anim.enter)
            .setExitAnim(anim.exit)
            .setPopEnterAnim(anim.popEnter)
            .setPopExitAnim(anim.popExit)
    }

    /**
     * If neither popUpTo nor a route was set, the id path is taken with -1, meaning no destination
     * to pop up to.
     */
    fun build(): NavOptions {
        builder.setSingleTop(singleTop)
        builder.setRestoreState(restoreState)
        if (popUpToRoute != null) {
            // `!!` is needed because a mutable property is not smart-cast after its null check.
            builder.setPopUpToRoute(popUpToRoute!!, popUpToInclusive, popUpToSaveState)
        } else {
            builder.setPopUpTo(popUpToId, popUpToInclusive, popUpToSaveState)
        }
        return builder.build()
    }
}
