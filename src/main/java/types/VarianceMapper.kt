/*
 * Maps each type-system variance to its matching MapLayoutIds entry, one to one.
 */
package types

import typesystem.Variance

fun Variance.mapVariance(): MapLayoutIds = when (this) {
    Variance.INVARIANT -> MapLayoutIds.INV
    Variance.IN_VARIANCE -> MapLayoutIds.IN
    Variance.OUT_VARIANCE -> MapLayoutIds.OUT
}
