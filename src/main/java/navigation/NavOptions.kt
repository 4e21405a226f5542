package navigation

import androidx.navigation.NavDestination

/**
 * @param singleTop whether or not this navigation action should launch as a single top or not
 * @param restoreState whether or not the state of any saved destinations should be restored
 * @param popUpToId the destination that should be popped up to before navigating.
 * @param popUpToInclusive whether the popUpTo should be inclusive
 * @param popUpToSaveState whether the popUpTo should save the state of the popped destinations
 * @param enterAnim an Int animator resource to lookup the enter animation to run for this action
 * @param exitAnim an Int animator resource to lookup the exit animation to run for this action
 * @param popEnterAnim an Int animator resource to lookup the popEnter animation to run for this
 * action
 * @param popExitAnim an Int animator resource to lookup the popExit animation to run for this
 * action
 */
class NavOptions(
    singleTop: Boolean,
    restoreState: Boolean,
    val popUpToId: Int,
    popUpToInclusive: Boolean,
    popUpToSaveState: Boolean,
    enterAnim: Int,
    exitAnim: Int,
    popEnterAnim: Int,
    popExitAnim: Int
) {
    /**
     * Every constructor flag is kept in a read-only property, and each one takes part in equals
     * and hashCode below.
     */
    val isSingleTop: Boolean = singleTop

    val isRestoreState: Boolean = restoreState

    val isPopUpToInclusive: Boolean = popUpToInclusive

    val isPopUpToSaveState: Boolean = popUpToSaveState

    /**
     * The route of the destination that should be popped up to before navigating.
     * @see NavOptions.Builder.setPopUpToRoute
     */
    private var route: String? = null


    /**
     * Targets a destination by route. popUpToId becomes the hash code of
     * Destination.createRoute(popUpToRoute), and the route string itself is kept as well.
     */
    constructor(
        singleTop: Boolean,
        restoreState: Boolean,
        popUpToRoute: String,
        popUpToInclusive: Boolean,
        popUpToSaveState: Boolean,
        enterAnim: Int,
        exitAnim: Int,
        popEnterAnim: Int,
        popExitAnim: Int
    )
            : this(
        singleTop,
        restoreState,
        NavDestination.createRoute(popUpToRoute).hashCode(),
        popUpToInclusive,
        popUpToSaveState,
        enterAnim,
        exitAnim,
        popEnterAnim,
        popExitAnim
    ) {
        // Only this constructor sets route. An instance built from an id always has a null route.
        this.route = popUpToRoute
    }

    /**
     * The Int animator resource ID of the enter animation that should be triggered by the action.
     * @return a non-negative animator resource id, or -1 if no animation has been specified
     */
    val enterAnim: Int = enterAnim

    /**
     * The Int animator resource ID of the exit animation that should be triggered by the action.
     * @return a non-negative animator resource id, or -1 if no animation has been specified
     */
    val exitAnim: Int = exitAnim

    /**
     * The Int animator resource ID of the popEnter animation that should be triggered by the
     * action.
     * @return a non-negative animator resource id, or -1 if no animation has been specified
     */
    val popEnterAnim: Int = popEnterAnim

    /**
     * The Int animator resource ID of the popExit animation that should be triggered by the action.
     * @return a non-negative animator resource id, or -1 if no animation has been specified
     */
    val popExitAnim: Int = popExitAnim

    /**
     * Compares every field that hashCode uses, so equal instances always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NavOptions

        if (isSingleTop != other.isSingleTop) return false
        if (isRestoreState != other.isRestoreState) return false
        if (popUpToId != other.popUpToId) return false
        // Comparing the route as well as the id keeps a route-based instance apart from an
        // id-based one whose id happens to equal the route's hash.
        if (route != other.route) return false
        if (isPopUpToInclusive != other.isPopUpToInclusive) return false
        if (isPopUpToSaveState != other.isPopUpToSaveState) return false
        if (enterAnim != other.enterAnim) return false
        if (exitAnim != other.exitAnim) return false
        if (popEnterAnim != other.popEnterAnim) return false
        return popExitAnim == other.popExitAnim
    }

    /**
     * Uses the usual 31-multiplier scheme over the same fields as equals, and Int overflow simply
     * wraps. For example, singleTop true and restoreState false give 31 * 1 + 0 = 31 after the
     * first two steps.
     */
    override fun hashCode(): Int {
        var result = if (isSingleTop) 1 else 0
        result = 31 * result + (if (isRestoreState) 1 else 0)
        result = 31 * result + popUpToId
        result = 31 * result + (route?.hashCode() ?: 0)
        result = 31 * result + (if (isPopUpToInclusive) 1 else 0)
        result = 31 * result + (if (isPopUpToSaveState) 1 else 0)
        result = 31 * result + enterAnim
        result = 31 * result + exitAnim
        result = 31 * result + popEnterAnim
        result = 31 * result + popExitAnim
        return result
    }

    /**
     * Builder for constructing new [NavOptions] instances. All fields are optional. The
     * default values are `singleTop = false` and no destination to pop up to.
     */
    class Builder {
        private var singleTop = false
        private var restoreState = false
        /**
         * -1 means there is no destination to pop up to. The animation fields below use -1 to mean
         * no animation.
         */
        private var popUpToId = -1
        private var popUpToRoute: String? = null
        private var popUpToInclusive = false
        private var popUpToSaveState = false

        private var enterAnim = -1

        private var exitAnim = -1

        private var popEnterAnim = -1

        private var popExitAnim = -1

        /**
         *
         * @param enterAnim an Int animator resource to lookup the enter animation to run for
         * this action
         * @return this Builder
         */
        fun setEnterAnim(enterAnim: Int) = apply {
            this.enterAnim = enterAnim
        }

        /**
         *
         * @param exitAnim an Int animator resource to lookup the exit animation to run for
         * this action
         * @return this Builder
         */
        fun setExitAnim(exitAnim: Int) = apply {
            this.exitAnim = exitAnim
        }

        /**
         *
         * @param singleTop whether or not this action should be a single top action or not
         * @return this Builder
         */
        fun setSingleTop(singleTop: Boolean) = apply {
            this.singleTop = singleTop
        }

        /**
         *
         * @param popEnterAnim an Int animator resource to lookup the pop enter animation to run
         * for this action
         * @return this Builder
         */
        fun setPopEnterAnim(popEnterAnim: Int) = apply {
            this.popEnterAnim = popEnterAnim
        }

        /**
         *
         * @param popExitAnim an Int animator resource to lookup the pop exit animation to run for
         * this action
         * @return this Builder
         */
        fun setPopExitAnim(popExitAnim: Int) = apply {
            this.popExitAnim = popExitAnim
        }

        /**
         * The destination that should be popped up to before navigating. Clears the route.
         *
         * @param destinationId The destination that should be popped before navigating
         * @param inclusive true to pop the destination specified by popUpTo
         * @param saveState Whether the state of the popped destinations should be saved
         * @return this Builder
         */
        fun setPopUpTo(
            destinationId: Int,
            inclusive: Boolean,
            saveState: Boolean = false
        ) =
            apply {
                this.popUpToId = destinationId
                // Clearing the route makes the id win in build(). The id and route setters reset
                // each other, so the last call decides the target.
                this.popUpToRoute = null
                this.popUpToInclusive = inclusive
                this.popUpToSaveState = saveState
            }

        /**
         *
         * @param restoreState whether any saved state of the destination should be restored
         * @return this Builder
         */
        fun setRestoreState(restoreState: Boolean) = apply {
            this.restoreState = restoreState
        }

        /**
         * The route of the destination that should be popped up to before navigating.
         * Clears the destination id.
         * @param route The route destination that should be popped before navigating
         * @param inclusive true to pop the destination specified by popUpTo
         * @param saveState Whether the state of the popped destinations should be saved
         * @return this Builder
         */
        fun setPopUpToRoute(route: String?, inclusive: Boolean, saveState: Boolean) =
            apply {
                // route may be null here. build() then takes the id path with popUpToId -1, which
                // means no target, but inclusive and saveState are still kept.
                this.popUpToRoute = route
                this.popUpToId = -1
                this.popUpToInclusive = inclusive
                this.popUpToSaveState = saveState
            }


        /**
         *
         * @return a new [NavOptions] instance with the values from this builder
         */
        fun build(): NavOptions {
            // A route takes precedence over an id. The `!!` is needed because a mutable property
            // is not smart-cast after its null check.
            return if (popUpToRoute != null) {
                NavOptions(
                    singleTop, restoreState, popUpToRoute!!, popUpToInclusive, popUpToSaveState,
                    enterAnim, exitAnim, popEnterAnim, popExitAnim
                )
            } else {
                NavOptions(
                    singleTop, restoreState, popUpToId, popUpToInclusive, popUpToSaveState,
                    enterAnim, exitAnim, popEnterAnim, popExitAnim
                )
            }
        }
    }
}
