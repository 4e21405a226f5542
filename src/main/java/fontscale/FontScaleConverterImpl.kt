package fontscale

import java.util.Arrays
import kotlin.math.abs
import kotlin.math.sign

/**
 * Implementation of the [FontScaleConverter] interface, responsible for converting between
 * SP and DP units based on font scaling curves.
 *
 * This class uses interpolation to estimate the conversion between SP and DP values, based on
 * predefined scale factors for font scaling.
 *
 * @property fromSpValues The predefined SP (scaled pixel) values used for interpolation.
 * @property toDpValues The predefined DP (device-independent pixel) values corresponding to the `fromSpValues`.
 *
 * @throws IllegalArgumentException if the lengths of `fromSpValues` and `toDpValues` do not match or if either is empty.
 */
internal class FontScaleConverterImpl(private val fromSpValues: FloatArray, private val toDpValues: FloatArray) :
    FontScaleConverter {

    /**
     * Converts a dp value to sp given the non-linear relationship defined by the lookup table.
     *
     * @param dp the dp value to convert
     * @return the sp value which represents the same visual size for the user
     */
    override fun convertDpToSp(dp: Float): Float = convert(dp, toDpValues, fromSpValues)

    /**
     * Converts an sp value to dp given the non-linear relationship defined by the lookup table.
     *
     * @param sp the sp value to convert
     * @return the dp value which represents the same visual size for the user
     */
    override fun convertSpToDp(sp: Float): Float = convert(sp, fromSpValues, toDpValues)

    /**
     * Two converters are equal when both tables hold the same values, not when they are the same
     * arrays.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (other !is FontScaleConverterImpl) {
            return false
        } else {
            val otherConverter: FontScaleConverterImpl = other as FontScaleConverterImpl
            return (fromSpValues.contentEquals(otherConverter.fromSpValues) &&
                toDpValues.contentEquals(otherConverter.toDpValues))
        }
    }

    /**
     * Built from the array contents, matching the content-based equals.
     */
    override fun hashCode(): Int {
        return 31 * fromSpValues.contentHashCode() + toDpValues.contentHashCode()
    }

    override fun toString(): String {
        return ("FontScaleConverter{" + "fromSpValues=" + fromSpValues.contentToString() + ", toDpValues=" + toDpValues.contentToString() + '}')
    }

    init {
        // Both tables must be non-empty and of equal length, because convert indexes them in
        // parallel.
        require(!(fromSpValues.size != toDpValues.size || fromSpValues.size == 0)) { "Array lengths must match and be nonzero" }
    }

    private companion object {
        /**
         * Serves both directions; swapping the table arguments inverts the mapping. binarySearch
         * needs sourceValues sorted ascending.
         */
        private fun convert(sourceValue: Float, sourceValues: FloatArray, targetValues: FloatArray): Float {
            // Only the magnitude is looked up and the sign is reapplied, so negative inputs mirror
            // positive ones.
            val magnitude: Float = abs(sourceValue)
            // sign(0) is 0, so an input of zero gives zero on the interpolated paths.
            val sign: Float = sign(sourceValue)
            var result: Float
            // the index is non-negative if the scale value is in the table. Otherwise, it's
            // -(insertion point) - 1. Where the insertion point is the index of the first element
            // in the array greater than the key.
            val index: Int = Arrays.binarySearch(sourceValues, magnitude)
            // An exact table hit returns the paired value directly.
            if (index >= 0) {
                result = targetValues[index]
            } else {
                // the input is strictly between two elements
                // beginning = insertionPoint - 1
                val beginning: Int = -(index + 1) - 1
                // Past the last entry, the value is scaled by the last entry's ratio: with a table
                // ending 100 -> 130, input 200 gives 260. The input's own sign is kept here.
                if (beginning >= sourceValues.size - 1) {
                    // scale factor is large, so we will use the largest scale factor
                    val largestSourceValue: Float = sourceValues[sourceValues.size - 1]
                    val largestTargetValue: Float = targetValues[sourceValues.size - 1]
                    // A last source value of zero would divide by zero, so 0 is returned.
                    return if (largestSourceValue == 0.0f) {
                        0.0f
                    } else {
                        sourceValue * (largestTargetValue / largestSourceValue)
                    }
                }
                // do a linear interpolation
                var beginningSource: Float
                var beginningTarget: Float
                var endingTarget: Float
                var endingSource: Float
                // Below the first entry, interpolate from the origin: with a first entry of 8 ->
                // 10, input 4 gives 5.
                if (beginning == -1) {
                    // gone over the bounds at the bottom, so force the beginning to (0,0)
                    beginningSource = 0.0f
                    beginningTarget = 0.0f
                    endingSource = sourceValues[0]
                    endingTarget = targetValues[0]
                } else {
                    // Between the entries at beginning and the insertion point: with 10 -> 12 and
                    // 20 -> 22, input 15 gives 17.
                    beginningSource = sourceValues[beginning]
                    beginningTarget = targetValues[beginning]
                    endingSource = sourceValues[-(index + 1)]
                    endingTarget = targetValues[-(index + 1)]
                }
                // Line equations are (y - y1)=m(x - x1)
                // Where m = (y2-y1)/(x2-x1)
                result = Interpolation.interpolate(beginningTarget, endingTarget, beginningSource, endingSource, magnitude)
            }
            return result * sign
        }
    }
}
