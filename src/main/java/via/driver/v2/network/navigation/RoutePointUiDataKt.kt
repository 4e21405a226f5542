/*
 * Slices an ordered list of route points into the parts drawn around the current position: the
 * section ahead up to the next live stop, the passed and future parts split into visible runs, and
 * the unpassed visible points. indexOnRoute is a position in this list, and hidden points break
 * runs apart through splitToSequentialGroups.
 */
@file:JvmName("RoutePointUiDataKt")

package via.driver.v2.network.navigation

fun List<RoutePointUiData>.getCurrentSection(
    indexOnRoute: Int,
    hasLocationOnRoute: Boolean
): List<RoutePointUiData> {
    // On the route, the section starts after the current point, and off it, one point back; index
    // 3 gives 4 or 2, and index 0 off the route gives 0.
    val startIndex = if (hasLocationOnRoute) {
        indexOnRoute + 1
    } else {
        (indexOnRoute - 1).coerceAtLeast(0)
    }

    val currentSection = mutableListOf<RoutePointUiData>()

    if (startIndex >= size) return currentSection

    var isFinished = false

    subList(startIndex.coerceAtLeast(0), size).forEach {
        when {
            isFinished -> return@forEach
            // Points are collected up to and including the first live stop, so [turn, turn, stop,
            // turn] yields the first three.
            it.isLiveStopPoint -> {
                currentSection.add(it)
                isFinished = true
            }

            else -> {
                currentSection.add(it)
            }
        }
    }

    return currentSection
}

fun isInvisible(point: RoutePointUiData) = point.isHidden

fun List<RoutePointUiData>.getPassedRouteSections(indexOnRoute: Int): List<List<RoutePointUiData>> {
    return getPassedRoute(indexOnRoute).splitToSequentialGroups { !isInvisible(it) }
}

fun List<RoutePointUiData>.getPassedRoute(indexOnRoute: Int): List<RoutePointUiData> {
    // Includes the point at indexOnRoute, which must lie inside the list.
    return subList(0, indexOnRoute + 1)
}

val List<RoutePointUiData>.isLastStopPoint: Boolean
    get() = getFirstStopPoint() == null

fun List<RoutePointUiData>.getFirstStopPoint(): RoutePointUiData? = firstOrNull { it.isLiveStopPoint }

fun List<RoutePointUiData>.getFutureRouteSections(lastPointOfFirstSection: RoutePointUiData): List<List<RoutePointUiData>> {
    // A point that is not found gives -1, which is coerced to 0 so that the whole list is split.
    val splitFromIndex = indexOf(lastPointOfFirstSection)

    val routePointUiDataList = if (splitFromIndex > size) {
        listOf()
    } else {
        subList(splitFromIndex.coerceAtLeast(0), size)
    }

    return routePointUiDataList.splitToSequentialGroups(predicate = { !isInvisible(it) })
}

fun List<RoutePointUiData>.getUnPassedRoute(indexOnRoute: Int) =
    if (size > indexOnRoute) {
        subList(
            indexOnRoute,
            size
        ).filter { !it.isHidden }
    } else {
        listOf()
    }

/**
 * The runs of consecutive elements that match predicate, in list order; an element that does not
 * match ends the current run and is left out.
 */
fun <T> List<T>.splitToSequentialGroups(predicate: (T) -> Boolean): List<List<T>> {
    val groups = mutableListOf<List<T>>()
    var group = mutableListOf<T>()
    forEach {
        if (predicate(it)) {
            group.add(it)
        } else if (group.isNotEmpty()) {
            groups.add(group)
            group = mutableListOf()
        }
    }
    if (group.isNotEmpty()) groups.add(group)
    return groups
}
