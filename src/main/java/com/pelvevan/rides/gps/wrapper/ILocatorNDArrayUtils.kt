/*
 * Defines the backend operations over ILocatorNDArray, where T is the backend's native array type
 * that fromT and toT convert between. Most members are abstract. Several default methods, such as
 * eye, clipi, diff, selectByIndex2D and eyeIndexed, are built only from other members, so every
 * backend inherits them once it implements the primitives they call.
 */
package com.pelvevan.rides.gps.wrapper

import com.pelvevan.rides.gps.utils.toIntIndex

import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset

interface ILocatorNDArrayUtils<T> {

    fun create(data: DoubleArray): ILocatorNDArray
    fun create(data: Array<DoubleArray>): ILocatorNDArray
    fun create(rows: Int, columns: Int): ILocatorNDArray
    fun fromT(ndArray: T): ILocatorNDArray
    fun toT(ndArray: ILocatorNDArray): T
    fun valueArrayOf(rows: Long, columns: Long, value: Double): ILocatorNDArray
    fun randn(vararg shape: Long): ILocatorNDArray
    fun rand(min: Double, max: Double, vararg shape: Long): ILocatorNDArray
    fun zeros(rows: Int, columns: Int): ILocatorNDArray
    fun zeros(rows: Long, columns: Long): ILocatorNDArray
    fun ones(rows: Int, columns: Int): ILocatorNDArray
    fun ones(vararg shape: Long): ILocatorNDArray
    /**
     * Fills a size-by-size zero matrix with 1.0 at each (i, i), so size 3 gives the 3x3 identity.
     */
    fun eye(size: Long): ILocatorNDArray {
        val result = zeros(size, size)
        (0 until size).forEach {
            result.put(it.toInt(), it.toInt(), 1.0)
        }
        return result
    }

    /**
     * Hands clipi2 a dup of the array rather than the caller's own array, which clipi and clipi2
     * receive directly.
     */
    fun clip(array: ILocatorNDArray, min: Double, max: Double): ILocatorNDArray = clipi2(array.dup(), min, max)
    /**
     * Replaces values below min with min and values above max with max in the given array, then
     * returns that same array. With min 0 and max 1, [-2, 0.5, 3] becomes [0, 0.5, 1]. NaN fails
     * both comparisons and stays unchanged.
     */
    fun clipi(array: ILocatorNDArray, min: Double, max: Double): ILocatorNDArray {
        // The rank is read from the shape length, so any array that is not 1-D or 2-D throws.
        when (array.shape().size) {
            1 -> (0 until array.size(0)).forEach { r ->
                val v = array[r]
                when {
                    v < min -> array.put(r, min)
                    v > max -> array.put(r, max)
                }
            }
            2 -> (0 until array.size(0)).forEach { r ->
                (0 until array.size(1)).forEach { c ->
                    val v = array[r, c]
                    when {
                        v < min -> array.put(r, c, min)
                        v > max -> array.put(r, c, max)
                    }
                }
            }
            else -> throw IllegalArgumentException("Implemented only for 1d and 2d arrays")
        }

        return array
    }
    fun clipi2(array: ILocatorNDArray, min: Double, max: Double): ILocatorNDArray
    fun hstack(vararg arrs: ILocatorNDArray): ILocatorNDArray
    fun vstack(vararg arrs: ILocatorNDArray): ILocatorNDArray
    fun tile(tile: ILocatorNDArray, vararg repeat: Int): ILocatorNDArray
    /**
     * Returns a size x 1 column holding 0 to size-1, so arange(3) gives [[0],[1],[2]].
     */
    fun arange(size: Int): ILocatorNDArray = create(DoubleArray(size) { it.toDouble() }).reshape(size.toLong(), 1)

    fun exp(ndArray: ILocatorNDArray): ILocatorNDArray
    fun choice(source: ILocatorNDArray, particlesWeights: ILocatorNDArray, numberOfParticles: Int): ILocatorNDArray

    /**
     * Subtracts the slice [0, n-1) from the slice [1, n), so each result element is the next
     * element minus the current one. For example, [1, 4, 9] gives [3, 5]. Here dimension only sets
     * n, and the axis is whichever one getInterval slices.
     */
    fun diff(array: ILocatorNDArray, dimension: Int) =
        getInterval(array, 1, array.size(dimension))
            .sub(
                getInterval(
                    array,
                    0, array.size(dimension) - 1
                )
            )

    fun getInterval(array: ILocatorNDArray, begin: Int, end: Int): ILocatorNDArray
    // columns == true selects columns of the matrix by index, otherwise rows
    fun selectByIndex2D(matrix: ILocatorNDArray, indexArray: ILocatorNDArray, columns: Boolean): ILocatorNDArray {
        // Indices are rounded to six decimals before conversion, so 2.9999999 selects 3 instead of
        // truncating to 2. A repeated index copies the same row or column again.
        val indexVector = indexArray.toDoubleVector()
        return if (!columns) {
            val rows = matrix.size(1)
            create(indexVector.size, rows).let {
                (0 until indexVector.size).forEach { r ->
                    it.putRow(r, matrix.getRow(indexVector[r].toIntIndex()))
                }
                it
            }
        } else {
            val columns = matrix.size(0)
            create(columns, indexVector.size).let {
                (0 until indexVector.size).forEach { c ->
                    it.putColumn(c, matrix.getColumn(indexVector[c].toIntIndex().toLong()))
                }
                it
            }
        }
    }
    fun row_stack(a: ILocatorNDArray, b: ILocatorNDArray): ILocatorNDArray {
        return vstack(a.transpose(), b.transpose())
    }
    fun argMin(arr: ILocatorNDArray, dimension: Int): ILocatorNDArray
    /**
     * Linear scan. The strict < keeps the first index on ties, so [3, 1, 1] gives 1. An empty
     * array throws at array[0].
     */
    fun argMin(array: DoubleArray): Int {
        var argMin = 0
        var min = array[0]
        (1 until array.size).forEach {
            val element = array[it]
            if (element < min) {
                argMin = it
                min = element
            }
        }
        return argMin
    }

    /**
     * Builds one-hot rows: row i has 1.0 in the column named by indexVector[0, i]. A 1xK row is
     * expected, so that length() and size(1) agree. For example, [2, 0] with length 3 gives
     * [[0,0,1],[1,0,0]].
     */
    fun eyeIndexed(indexVector: ILocatorNDArray, length: Int): ILocatorNDArray {
        val result = zeros(indexVector.length(), length)
        (0 until indexVector.size(1)).forEach {
            result.put(it, indexVector[0, it].toIntIndex(), 1.0)
        }
        return result
    }
    fun invert(ndArray: ILocatorNDArray, inPlace: Boolean): ILocatorNDArray
    fun pow(arr: ILocatorNDArray, pow: Number, const: Boolean): ILocatorNDArray
    @Throws(IOException::class)
    fun readNumpy(resource: InputStream, s: String, defaultCharset: Charset): ILocatorNDArray
}
