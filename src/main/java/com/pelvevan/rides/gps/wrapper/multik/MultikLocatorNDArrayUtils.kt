/*
 * Implements the locator's array operations on Multik NDArray<Double> values, wrapping each result
 * in MultikNDArray so callers only handle ILocatorNDArray. Inputs are unwrapped with toT, which
 * accepts only MultikNDArray, processed with Multik calls or explicit index loops, and rewrapped
 * with fromT. Several operations check the rank at run time, accept only one- or two-dimensional
 * data and otherwise throw IllegalArgumentException. Apart from the random generators it draws
 * from, the object holds no state, so calls can come in any order.
 */
package com.pelvevan.rides.gps.wrapper.multik

import com.pelvevan.rides.gps.wrapper.ILocatorNDArray
import com.pelvevan.rides.gps.wrapper.ILocatorNDArrayUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import kotlin.math.pow
import kotlin.random.Random
import org.jetbrains.kotlinx.multik.api.d1array
import org.jetbrains.kotlinx.multik.api.d2array
import org.jetbrains.kotlinx.multik.api.dnarray
import org.jetbrains.kotlinx.multik.api.mk
import org.jetbrains.kotlinx.multik.api.ndarray
import org.jetbrains.kotlinx.multik.api.zeros
import org.jetbrains.kotlinx.multik.ndarray.data.D1
import org.jetbrains.kotlinx.multik.ndarray.data.D2
import org.jetbrains.kotlinx.multik.ndarray.data.Dimension
import org.jetbrains.kotlinx.multik.ndarray.data.NDArray
import org.jetbrains.kotlinx.multik.ndarray.data.asDNArray
import org.jetbrains.kotlinx.multik.ndarray.data.get
import org.jetbrains.kotlinx.multik.ndarray.data.rangeTo
import org.jetbrains.kotlinx.multik.ndarray.data.set

object MultikLocatorNDArrayUtils : ILocatorNDArrayUtils<NDArray<Double, out Dimension>> {

    /**
     * Wraps the Multik array as it is, with no check of its rank or shape.
     */
    override fun fromT(
        ndArray: NDArray<Double, out Dimension>
    ): ILocatorNDArray = MultikNDArray(ndArray)

    /**
     * Any ILocatorNDArray that is not a MultikNDArray makes this cast throw ClassCastException, so
     * arrays from other ILocatorNDArrayUtils implementations cannot be mixed in.
     */
    override fun toT(
        ndArray: ILocatorNDArray
    ): NDArray<Double, out Dimension> = (ndArray as MultikNDArray).ndArray

    /**
     * Returns a zero-filled rows by columns matrix; both zeros overloads and vstack, hstack and
     * tile build their output through this.
     */
    override fun create(
        rows: Int,
        columns: Int
    ): ILocatorNDArray = fromT(
        mk.zeros<Double, D2>(rows, columns)
    )

    /**
     * Creates a 2 dimensional array whose rows are the given arrays.
     *
     * @param data rows of the array, all of the same size
     * @return ndarray
     */
    override fun create(data: Array<DoubleArray>): ILocatorNDArray {
        return fromT(mk.ndarray(data.map { it.toList() }))
    }

    /**
     * Produces a one-dimensional array whose length is data.size.
     */
    override fun create(data: DoubleArray): ILocatorNDArray = fromT(mk.ndarray(data))

    override fun zeros(rows: Int, columns: Int): ILocatorNDArray = create(rows, columns)

    /**
     * Long sizes are narrowed with toInt, so values outside the Int range wrap rather than fail
     * here.
     */
    override fun zeros(rows: Long, columns: Long): ILocatorNDArray {
        return create(rows.toInt(), columns.toInt())
    }

    /**
     * The rank equals the number of shape entries; each entry is narrowed to Int before Multik
     * fills every cell with 1.0.
     */
    override fun ones(vararg shape: Long): ILocatorNDArray {
        return fromT(
            mk.dnarray<Double, Dimension>(shape.toIntArray()) { 1.0 }
        )
    }

    override fun ones(rows: Int, columns: Int): ILocatorNDArray = fromT(mk.d2array(rows, columns) { 1.0 })

    override fun valueArrayOf(rows: Long, columns: Long, value: Double): ILocatorNDArray {
        return fromT(
            mk.d2array(rows.toInt(), columns.toInt()) {
                value
            }
        )
    }

    /**
     * Only forwards to clipi with the same bounds.
     */
    override fun clipi2(
        array: ILocatorNDArray,
        min: Double,
        max: Double
    ): ILocatorNDArray = clipi(array, min, max)

    /**
     * Each cell is drawn independently and uniformly from [min, max); Random.nextDouble throws
     * IllegalArgumentException when max is not greater than min.
     */
    override fun rand(
        min: Double,
        max: Double,
        vararg shape: Long
    ): ILocatorNDArray {
        return fromT(
            mk.dnarray<Double, Dimension>(shape.toIntArray()) { Random.nextDouble(min, max) }
        )
    }

    /**
     * Cells are standard normal samples (mean 0, standard deviation 1) from the calling thread's
     * ThreadLocalRandom.
     */
    override fun randn(vararg shape: Long): ILocatorNDArray {
        return fromT(
            mk.dnarray<Double, Dimension>(shape.toIntArray()) {
                java.util.concurrent.ThreadLocalRandom.current().nextGaussian()
            }
        )
    }

    /**
     * For a 1-D input, dimension is ignored. For a 2-D input, 0 gives the row index of each
     * column's minimum, and any other value gives the column index of each row's minimum. Example
     * [[1,4],[2,3]]: dimension 0 gives [0,1] and dimension 1 gives [0,0].
     */
    override fun argMin(arr: ILocatorNDArray, dimension: Int): ILocatorNDArray {
        val result = when (toT(arr).dim.d) {
            1 -> {
                var minIndex = 0
                // The strict comparison keeps the first index on ties; if no element is below
                // Double.MAX_VALUE, index 0 is reported.
                var minValue = Double.MAX_VALUE
                for (i in 0 until arr.length()) {
                    if (arr[i] < minValue) {
                        minValue = arr[i]
                        minIndex = i
                    }
                }
                // The single index is returned as a one-element array holding a Double.
                fromT(mk.d1array(1) { minIndex.toDouble() })
            }
            2 -> {
                val array: NDArray<Double, D1> =
                    mk.d1array(if (dimension == 0) arr.columns() else arr.rows()) { 0.0 }
                if (dimension == 0) {
                    for (i in 0 until arr.columns()) {
                        var minIndex = 0
                        var minValue = Double.MAX_VALUE
                        for (j in 0 until arr.rows()) {
                            if (arr[j, i] < minValue) {
                                minValue = arr[j, i]
                                minIndex = j
                            }
                        }
                        array[i] = minIndex.toDouble()
                    }
                } else {
                    for (i in 0 until arr.rows()) {
                        var minIndex = 0
                        var minValue = Double.MAX_VALUE
                        for (j in 0 until arr.columns()) {
                            if (arr[i, j] < minValue) {
                                minValue = arr[i, j]
                                minIndex = j
                            }
                        }
                        array[i] = minIndex.toDouble()
                    }
                }
                fromT(array)
            }
            else -> throw IllegalArgumentException("Implemented only for 1d and 2d array")
        }
        return result
    }

    /**
     * Selects the rows from begin to end with step 1; for a 2-D array every column is kept through
     * the 0..columns slice.
     */
    override fun getInterval(
        array: ILocatorNDArray,
        begin: Int,
        end: Int,
    ): ILocatorNDArray {
        return when (toT(array).dim.d) {
            1 -> fromT(toT(array).asD1Array()[begin..end..1].asDNArray())
            2 -> fromT(toT(array).asD2Array()[begin..end..1, 0..array.columns()..1].asDNArray())
            else -> throw IllegalArgumentException("Implemented only for 1d and 2d arrays")
        }
    }


    override fun vstack(vararg arrs: ILocatorNDArray): ILocatorNDArray {
        // A single argument comes back as the same instance, so the caller shares it. Otherwise
        // the arrays are copied one column at a time into a new matrix.
        return if (arrs.size != 1) {
            val a2d = arrs.map {
                toT(it).asD2Array()
            }
            // Calling with no arrays gives zero rows and zero columns, so an empty 0x0 matrix is
            // returned.
            val totalRows = a2d.sumOf { it.shape[0] }
            // column count of the first array that has any columns
            val firstDim = a2d.firstOrNull { it.shape[1] != 0 }?.shape?.get(1) ?: 0
            val out = create(totalRows, firstDim)
            // Only the first firstDim columns of each array are read, so every array is expected
            // to have at least that many.
            for (i in 0 until firstDim) {
                var row = 0
                a2d.forEach { arr ->
                    val dimOnIt = arr.shape[0]
                    for (j in 0 until dimOnIt) {
                        out[row + j, i] = arr[j, i]
                    }
                    // row advances by the height of each copied block; for heights 2 and 3, the
                    // second block starts at output row 2.
                    row += dimOnIt
                }
            }
            out
        } else {
            arrs.first()
        }
    }

    override fun hstack(vararg arrs: ILocatorNDArray): ILocatorNDArray {
        // The mirror of vstack. A single argument is returned unchanged; otherwise blocks are laid
        // side by side, and totalRows actually holds the summed column count.
        return if (arrs.size != 1) {
            val a2d = arrs.map {
                toT(it).asD2Array()
            }
            val totalRows = a2d.sumOf { it.shape[1] }
            // row count of the first array that has any rows
            val firstDim = a2d.firstOrNull { it.shape[0] != 0 }?.shape?.get(0) ?: 0
            val out = create(firstDim, totalRows)
            for (i in 0 until firstDim) {
                var column = 0
                a2d.forEach { arr ->
                    val dimOnIt = arr.shape[1]
                    for (j in 0 until dimOnIt) {
                        out[i, column + j] = arr[i, j]
                    }
                    // column advances by each block's width, so every array must have at least
                    // firstDim rows.
                    column += dimOnIt
                }
            }
            out
        } else {
            arrs.first()
        }
    }

    /**
     * Uses the closed form for a 2x2 matrix: swap the diagonal, negate the off-diagonal, and
     * divide everything by the determinant.
     */
    override fun invert(
        ndArray: ILocatorNDArray,
        inPlace: Boolean
    ): ILocatorNDArray {
        require(!inPlace) { "In-place is not implemented" }
        require(
            toT(ndArray).dim.d == 2 &&
                    ndArray.rows() == 2 &&
                    ndArray.columns() == 2
        ) { "Implemented only for 2d 2x2 arrays" }
        // Example [[1,2],[3,4]]: det = 4 - 6 = -2, so the result is [[-2,1],[1.5,-0.5]]. A zero
        // det gives infinite or NaN cells under Double division, not an exception.
        val det = ndArray[0, 0] * ndArray[1, 1] - ndArray[0, 1] * ndArray[1, 0]
        val out = zeros(2, 2)
        out[0, 0] = ndArray[1, 1] / det
        out[1, 1] = ndArray[0, 0] / det
        out[0, 1] = -ndArray[0, 1] / det
        out[1, 0] = -ndArray[1, 0] / det
        return out
    }

    /**
     * Raises each element to power. With dup true, results go into a fresh zero array; with dup
     * false, they are written through the array returned by asD1Array or asD2Array of the input.
     */
    override fun pow(
        ndArray: ILocatorNDArray,
        power: Number,
        dup: Boolean
    ): ILocatorNDArray {
        val arr = toT(ndArray)
        return when (arr.dim.d) {
            1 -> {
                val a1d = arr.asD1Array()
                val firstDim = a1d.size
                val out: NDArray<Double, D1> = if (dup) mk.d1array(firstDim) { 0.0 } else arr.asD1Array()
                for (t in 0 until firstDim) {
                    // Each cell is read before the same index is written, so writing into the
                    // input's own view still gives correct results.
                    out[t] = a1d[t].pow(power.toDouble())
                }
                fromT(out)
            }
            2 -> {
                val a2d = arr.asD2Array()
                val rows = a2d.shape[0]
                val firstDim = a2d.shape[1]
                val out: NDArray<Double, D2> = if (dup) mk.d2array(rows, firstDim) { 0.0 } else arr.asD2Array()
                for (t in 0 until rows) {
                    for (j in 0 until firstDim) {
                        out[t, j] = a2d[t, j].pow(power.toDouble())
                    }
                }
                fromT(out)
            }
            else -> throw IllegalArgumentException("Implemented only for 1d and 2d arrays")
        }
    }


    override fun exp(ndArray: ILocatorNDArray): ILocatorNDArray {
        return fromT(mk.math.exp(toT(ndArray)))
    }


    /**
     * repeat must hold exactly two factors, one for rows and one for columns. Example: a 2x3 array
     * with repeat (2,2) becomes 4x6, where out[i,j] = a[i % 2, j % 3].
     */
    override fun tile(
        tile: ILocatorNDArray,
        vararg repeat: Int
    ): ILocatorNDArray {
        val array = toT(tile)
        return when (array.dim.d) {
            2 -> {
                if (repeat.size != 2) throw IllegalArgumentException(
                    "Implemented only for 2d arrays"
                )
                val a2d = array.asD2Array()
                var rows = a2d.shape[0]
                val columns = a2d.shape[1]
                rows *= repeat[0]
                val cols = columns * repeat[1]
                val out = create(rows, cols)
                for (i in 0 until rows) {
                    for (j in 0 until cols) {
                        out[i, j] = a2d[i % a2d.shape[0], j % a2d.shape[1]]
                    }
                }
                out
            }
            else -> throw IllegalArgumentException("Implemented only for 2d arrays")
        }
    }


    /**
     * Samples numberOfParticles values from the first column of source, each chosen with
     * probability equal to its weight. Every weight becomes a span of that width laid end to end,
     * and the result is a 1-D array.
     */
    override fun choice(
        source: ILocatorNDArray,
        particlesWeights: ILocatorNDArray,
        numberOfParticles: Int
    ): ILocatorNDArray {
        val cumulative = particlesWeights.toDoubleVector()
        var prev = 0.0
        // mutableMapOf keeps insertion order, so firstOrNull later scans the spans in weight
        // order.
        val dict = mutableMapOf<ClosedFloatingPointRange<Double>, Double>()
        cumulative.forEachIndexed { index, value ->
            val range = prev..prev + value
            // A zero weight gives an empty span and is skipped, so that particle can never be
            // picked. For weights [0.2, 0, 0.8], the spans are 0..0.2 for index 0 and 0.2..1.0 for
            // index 2.
            if (range.start != range.endInclusive) {
                dict[range] = source[index, 0]
                prev = range.endInclusive
            }
        }
        val interpolated = DoubleArray(numberOfParticles)
        // One uniform draw in [0, 1) is made per requested particle, and the first span containing it wins, so
        // a shared boundary goes to the earlier span. If the weights sum below 1, a draw past the
        // last span leaves that entry 0.0.
        for (index in 0 until numberOfParticles) {
            val number = Random.nextDouble(0.0, 1.0)
            val key = dict.keys.firstOrNull {
                number in it
            }
            dict[key]?.let { interpolated[index] = it }
        }
        return create(interpolated)
    }


    /**
     * Parses text where each line is one row and values are separated by s, decoded with the given
     * charset.
     */
    @Throws(IOException::class)
    override fun readNumpy(
        stream: InputStream,
        s: String,
        forName: Charset
    ): ILocatorNDArray {
        val bufferedReader = BufferedReader(InputStreamReader(stream, forName))
        val out = mutableListOf<DoubleArray>()
        do {
            val line = bufferedReader.readLine()
            if (line != null) {
                out.add(line.split(s).map { it.toDouble() }.toDoubleArray())
            }
        } while (line != null)
        // The rows become a 2-D array through create, which expects them all to have the same
        // length.
        return create(out.toTypedArray())
    }

}
