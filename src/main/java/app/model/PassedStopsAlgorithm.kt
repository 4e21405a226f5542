/*
 * Scores how far along a planned route the GPS samples place the vehicle, with a forward filter
 * over route points. buildRoute turns stops into a chain of timed points carrying a location
 * uncertainty. scoreRoute filters outlier samples, then runs forwardPass at seven time shifts. It
 * keeps the run with the least off-route mass and scores each stop by the mass lying more than
 * four points past it. The state passed between steps is a RouteProbabilities: mass per route
 * index plus one off-route mass. initialDistribution seeds that state, and transitionStep advances
 * it per sample from weightsAround and emissionScore, never rescaling it to sum to one.
 */
package app.model

import app.maps.NavigationGeoUtils
import maps.overlays.LatLng2
import kotlin.math.PI
import kotlin.math.ceil
import kotlin.math.exp
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.round
import kotlin.math.sqrt

/**
 * Equals what emissionScore returns for a point with 200 m uncertainty when dt² + dx² = 12, since
 * exp(-6) = exp(-0.5 * 12). It serves as the off-route state's emission density in
 * initialDistribution and transitionStep.
 */
private val NORMALIZER = exp(-6.0) / ((2 * PI).pow(1.5) * 600 * 200.0.pow(2))

/**
 * Returns a weight for each index at or after the given one whose timestamp lies strictly within
 * 2400 s (four 600 s sigmas) of that index's time plus the elapsed time, scaled to sum 1. Example:
 * point ts 1000 and elapsed 600 give centre 1600, and a point at 1600 outweighs the one at 1000 by
 * exp(0.5). If no point falls in the window, the map is empty.
 */
internal fun weightsAround(
    route: ProcessedRoute,
    index: Int,
    timeFromPrevSample: Double
): Map<Int, Double> {
    val res = mutableMapOf<Int, Double>()
    val center = route.points[index].ts + timeFromPrevSample

    val hSpread = 4 * 600.0
    val minT = center - hSpread
    val maxT = center + hSpread
    // Earlier indices are never visited, so route mass only moves forward along the route.
    for (i in index..route.points.lastIndex) {
        val ts = route.points[i].ts
        if (ts >= maxT) {
            continue;
        } else if (ts <= minT) {
            continue;
        }
        // Normal density around the expected timestamp
        val dt = (ts - center) / 600.0
        res[i] = 1 / (sqrt(2 * PI) * 600.0) * exp(-0.5 * dt * dt)
    }

    // Normalize to sum 1
    val scale = 1 / res.values.sum()
    return res.mapValues { it.value * scale }
}

/**
 * Each route point with a nonzero emission score for the first sample gets that score as its mass,
 * and the off-route mass starts at NORMALIZER; nothing is normalised.
 */
internal fun initialDistribution(route: ProcessedRoute, gps_sample: RoutePoint): RouteProbabilities {
    val routeProbabilities = mutableMapOf<Int, Double>()
    route.points.forEachIndexed { index, point ->
        val score = emissionScore(gps_sample, point)
        if (score > 0.0) {
            routeProbabilities[index] = score
        }
    }
    return RouteProbabilities(routeProbabilities, NORMALIZER)
}

internal fun distanceBetween(pt1: RoutePoint, pt2: RoutePoint): Double {
    // Distance in metres between the two positions; the timestamps play no part.
    return NavigationGeoUtils.distanceMeters(LatLng2(pt1.lat, pt1.lng), LatLng2(pt2.lat, pt2.lng)).toDouble()
}

/**
 * gps_samples must not be empty, because the first element is read unconditionally; each later
 * sample is fed to transitionStep with its gap from the previous timestamp. The result holds the
 * mass after the last sample only.
 */
internal fun forwardPass(
    route: ProcessedRoute,
    gps_samples: List<RoutePoint>
): RouteProbabilities {
    var currProbs = initialDistribution(route, gps_samples[0])
    for (i in 1..gps_samples.lastIndex) {
        val timeFromPrevSample = gps_samples[i].ts - gps_samples[i - 1].ts
        currProbs = transitionStep(currProbs, route, gps_samples[i], timeFromPrevSample)
    }
    return currProbs
}

/**
 * Linear blend of timestamp, latitude and longitude; fraction 0 gives pt1's values and 1 gives
 * pt2's.
 */
internal fun interpolate(pt1: RoutePoint, pt2: RoutePoint, fraction: Double): RoutePoint {
    return RoutePoint.DefaultRoutePoint(
        ts = pt1.ts * (1 - fraction) + pt2.ts * fraction,
        lat = pt1.lat * (1 - fraction) + pt2.lat * fraction,
        lng = pt1.lng * (1 - fraction) + pt2.lng * fraction
    )
}

/**
 * Product of a time Gaussian (600 s sigma) and a two-dimensional distance Gaussian whose sigma is
 * the point's locationUncertainty. Example: uncertainty 200, 200 m away, same timestamp gives dx 1
 * and a factor of exp(-0.5).
 */
internal fun emissionScore(gpsSample: RoutePoint, point: RoutePoint.UncertainRoutePoint): Double {
    val dt = (gpsSample.ts - point.ts) / 600.0
    // Only a sample 2400 s or more after the point is cut off; a sample earlier than the point
    // keeps a nonzero score however large the gap.
    if (dt >= 4.0) {
        return 0.0
    }
    val distFromRoute = distanceBetween(gpsSample, point)
    val dx = distFromRoute / point.locationUncertainty
    // Cut off at four uncertainties, e.g. 800 m for a 200 m point.
    if (dx >= 4.0) {
        return 0.0
    }
    return 1 / ((2 * PI).pow(1.5) * 600.0 * point.locationUncertainty.pow(2)) * exp((dt * dt + dx * dx) * -0.5)
}

/**
 * Mass on route index i moves to the targets weightsAround gives it, but only targets where the
 * new sample has a nonzero emission score receive anything.
 */
internal fun transitionStep(
    distribution: RouteProbabilities,
    route: ProcessedRoute,
    gpsSample: RoutePoint,
    timeFromPrevSample: Double
): RouteProbabilities {
    val emissionScores = mutableMapOf<Int, Double>()
    route.points.forEachIndexed { index, point ->
        val score = emissionScore(gpsSample, point)
        if (score > 0.0) {
            emissionScores[index] = score
        }
    }

    // Route probabilities
    val routeProbabilities = mutableMapOf<Int, Double>()
    // Share of route mass that stays on the route, decaying over three hours: 600 s between
    // samples keeps exp(-1/18), about 0.946.
    val fracOfEveryoneStayingRoutePassively = exp(-timeFromPrevSample / (3 * 3600.0))
    // Share of off-route mass that stays off-route, decaying over 20 minutes: 600 s keeps
    // exp(-0.5), about 0.607.
    val fracOfEveryoneThinkingBackEager = exp(-timeFromPrevSample / (20.0 * 60))
    var leavingRouteProbability = 0.0
    for ((i, prob) in distribution.routeProbabilities) {
        for ((to, weight) in weightsAround(route, i, timeFromPrevSample)) {
            val emissionScore = emissionScores[to] ?: continue
            routeProbabilities[to] = (routeProbabilities[to] ?: 0.0) + prob * fracOfEveryoneStayingRoutePassively * weight * emissionScore
        }
        // The rest of each index's mass moves off-route, weighted by NORMALIZER as the off-route
        // emission.
        leavingRouteProbability += prob * (1 - fracOfEveryoneStayingRoutePassively) * NORMALIZER
    }

    // Offroute probabilities
    emissionScores.mapValues { (i, emissionProb) ->
        val fracOfEveryoneEmitedOfframp = (1 - fracOfEveryoneThinkingBackEager) / (route.points.size)
        // Off-route mass that returns is split evenly over all route points, but only points with
        // a nonzero emission score take their share in.
        routeProbabilities[i] = (routeProbabilities[i] ?: 0.0) + distribution.offrouteProbability * fracOfEveryoneEmitedOfframp * emissionProb
        fracOfEveryoneEmitedOfframp
    }

    // New off-route mass is what left the route plus what stayed off-route, both weighted by
    // NORMALIZER.
    val offrouteProbability = leavingRouteProbability + distribution.offrouteProbability * fracOfEveryoneThinkingBackEager * NORMALIZER
    return RouteProbabilities(
        routeProbabilities = routeProbabilities,
        offrouteProbability = offrouteProbability
    )
}

/**
 * Sums the raw route mass on indices more than four past the given index; e.g. index 10 counts
 * indices 15 and above.
 */
internal fun probabilityAhead(probabilities: RouteProbabilities, index: Int): Double {
    val maxDistAhead = ceil(4.0).toInt()
    return probabilities.routeProbabilities.entries
        .filter { it.key > index + maxDistAhead }
        .sumOf { it.value }
}

/**
 * Drops isolated GPS jumps. Fewer than five samples are returned unchanged, the first and last
 * samples are never dropped, and each decision uses the unfiltered neighbours.
 */
internal fun filterOutliers(gps_samples: List<RoutePoint>): List<RoutePoint> {
    if (gps_samples.size < 5) {
        return gps_samples
    }
    val outlierScores = mutableSetOf<Int>()
    val distances = (1..gps_samples.lastIndex).map { distanceBetween(gps_samples[it - 1], gps_samples[it]) }.sorted()
    // The middle of the sorted step lengths; for an even count this is the upper of the two middle
    // values.
    val usualDistance = distances[distances.size / 2]
    // At least 800 m. Example: a median step of 150 m gives 800 m, and a sample 1 km from both
    // neighbours is dropped when those neighbours are 250 m apart, which is not over 300 m.
    val distanceThreshold = 4 * max(usualDistance, 200.0)
    for (i in 1..gps_samples.lastIndex - 1) {
        if (distanceBetween(gps_samples[i - 1], gps_samples[i]) < distanceThreshold) {
            continue
        }
        if (distanceBetween(gps_samples[i], gps_samples[i + 1]) < distanceThreshold) {
            continue
        }
        // A sample far from both neighbours is an outlier only if the neighbours are close to each other
        if (distanceBetween(gps_samples[i - 1], gps_samples[i + 1]) > usualDistance * 2) {
            continue
        }
        outlierScores.add(i)
    }
    return gps_samples.filterIndexed { index, _ -> index !in outlierScores }
}

// Move gpsSamples' timestamps by a fixed offset (either positive or negative)
internal fun shiftTimes(gpsSamples: List<RoutePoint>, timeOffset: Float): List<RoutePoint> {
    // Each sample is rebuilt as a DefaultRoutePoint holding only ts, lat and lng.
    return gpsSamples.map { RoutePoint.DefaultRoutePoint(it.ts + timeOffset, it.lat, it.lng) }
}

/**
 * Emits the last completed point first, then for each stop any interpolated points before it and
 * the stop itself. Only stop positions go into stopIndices, so index 0 is never a stop; an empty
 * futureStops list gives an empty route.
 */
internal fun buildRoute(route: Route): ProcessedRoute {
    val points = mutableListOf<RoutePoint.UncertainRoutePoint>()
    val stopIndices = mutableListOf<Int>()
    if (route.futureStops.size > 1) {
        // Stops that all share a single timestamp give an empty route
        val deduped = route.futureStops.distinctBy { it.ts }
        if (deduped.size == 1) {
            return ProcessedRoute(points, stopIndices)
        }
    }
    for (si in 0..route.futureStops.lastIndex) {
        val prevStop = if (si > 0) {
            route.futureStops[si - 1]
        } else {
            points.add(RoutePoint.UncertainRoutePoint(route.lastCompletedPoint, 200.0))
            route.lastCompletedPoint
        }

        val currStop = route.futureStops[si]
        val pathLen = distanceBetween(prevStop, currStop)
        // Legs under 200 m get no extra points either, because extraPointsCount is then 1 and the
        // range 1..<1 is empty.
        if (pathLen > 100) {
            val weirdUncertaintyMultiplier = 3
            val dz = 100.0
            val extraPointsCount = floor(pathLen / dz).toInt()
            // Example: a 350 m leg gives a count of 3 and points at 1/3 and 2/3, each about 117 m
            // from the nearer end, with uncertainty about 200 + 3 * 117 = 551.
            for (z in 1..<extraPointsCount) {
                val interpolatedPoint = interpolate(
                    prevStop,
                    currStop,
                    z * 1.0 / extraPointsCount
                )
                val uncertainty =
                    200.0 + weirdUncertaintyMultiplier * min(
                        distanceBetween(interpolatedPoint, prevStop),
                        distanceBetween(interpolatedPoint, currStop)
                    )
                points.add(RoutePoint.UncertainRoutePoint(interpolatedPoint, uncertainty))
            }
        }

        // Stops always use 200 m uncertainty, and their index is recorded for scoring.
        points.add(RoutePoint.UncertainRoutePoint(currStop, 200.0))
        stopIndices.add(points.lastIndex)
    }
    return ProcessedRoute(points, stopIndices)
}

// Scores each stop of the route from the GPS samples; the output is empty when no forward pass is available.
fun scoreRoute(
    route: ProcessedRoute,
    gps_samples: List<RoutePoint>
): DetectPassedStopsOutput {
    val gpsSamples2 = filterOutliers(gps_samples)

    // Run the forward pass at several different time offsets
    val times = mutableSetOf<Float>()
    // Seven offsets from -1800 s to +1800 s in 600 s steps; each runs a full forward pass over
    // every sample.
    for (t in (-1800..1800).step(600)) {
        times.add(t.toFloat())
    }
    // With no samples left, no pass runs, and the empty default output is returned below.
    val probabilitiesThroughoutTime =
        if (gpsSamples2.isEmpty()) emptyList<RouteProbabilities>()
        else times.map { forwardPass(route, shiftTimes(gpsSamples2, it)) }

    // Keep the forward pass with the lowest offroute probability
    val bestProbabilities = probabilitiesThroughoutTime.minByOrNull { it.offrouteProbability }

    // A stop's score is the probability mass lying more than a few route points past it
    return bestProbabilities?.let {
        val scores = mutableMapOf<RoutePoint, Int>()
        for (i in route.stopIndices) {
            // Example: 0.123 of mass beyond the stop becomes 12.3, which rounds to 12.
            val pseudoFrequentistProbability = 100 * probabilityAhead(it, i)
            scores[route.points[i]] = round(pseudoFrequentistProbability).toInt()
        }
        // rawOutput has one entry per route point in route order, 0.0 where the best pass holds no
        // mass.
        DetectPassedStopsOutput(scores, route.points.mapIndexed { index, _ ->
            it.routeProbabilities[index] ?: 0.0
        })
    } ?: DetectPassedStopsOutput()
}
