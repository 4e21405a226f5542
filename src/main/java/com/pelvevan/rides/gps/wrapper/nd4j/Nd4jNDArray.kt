/*
 * Wraps a single INDArray behind ILocatorNDArray, forwarding each operation to ND4J and wrapping
 * any array result back through Nd4jLocatorNDArrayUtils. Array arguments are unwrapped through the
 * same utils object, so they must also be Nd4jNDArray instances. The methods ending in i, and put,
 * change the held array and return a fresh wrapper around that same array. By contrast, add, sub,
 * mul and mmul return new arrays and leave the held array unchanged.
 */
package com.pelvevan.rides.gps.wrapper.nd4j

import com.pelvevan.rides.gps.wrapper.ILocatorNDArray
import org.nd4j.linalg.api.ndarray.INDArray

internal class Nd4jNDArray(val ndArray: INDArray) : ILocatorNDArray {
    private fun INDArray.toNDArray(): ILocatorNDArray {
        return Nd4jLocatorNDArrayUtils.fromT(this)
    }

    private fun ILocatorNDArray.toT(): INDArray {
        return Nd4jLocatorNDArrayUtils.toT(this)
    }

    override fun add(other: ILocatorNDArray) =
        ndArray.add(other.toT()).toNDArray()

    override fun addi(n: Number) =
        ndArray.addi(n).toNDArray()

    override fun addi(other: ILocatorNDArray) =
        ndArray.addi(other.toT()).toNDArray()

    /**
     * Narrows ND4J's long column count to Int; length and size below narrow the same way.
     */
    override fun columns() =
        ndArray.columns().toInt()

    override fun divi(multiplier: Number) =
        ndArray.divi(multiplier).toNDArray()

    override fun divi(other: ILocatorNDArray) =
        ndArray.divi(other.toT()).toNDArray()

    override fun dup() =
        ndArray.dup().toNDArray()

    override fun get(i: Int, j: Int) =
        ndArray.getDouble(i, j)

    override fun get(vararg indices: Int) =
        ndArray.getDouble(*indices)

    override fun get(vararg indices: Long) =
        ndArray.getDouble(*indices)

    override fun getColumn(i: Long) =
        ndArray.getColumn(i).toNDArray()

    /**
     * Selects exactly the two columns i and i1, not the range between them, so getColumns(0, 3)
     * yields a two-column array holding columns 0 and 3.
     */
    override fun getColumns(i: Int, i1: Int) =
        ndArray.getColumns(*intArrayOf(i, i1)).toNDArray()

    override fun getRow(i: Int) =
        ndArray.getRow(i.toLong()).toNDArray()

    override fun length() =
        ndArray.length().toInt()

    override fun mmul(other: ILocatorNDArray) =
        ndArray.mmul(other.toT()).toNDArray()

    override fun mul(multiplier: Number) =
        ndArray.mul(multiplier).toNDArray()

    override fun mul(other: ILocatorNDArray) =
        ndArray.mul(other.toT()).toNDArray()

    override fun muli(other: ILocatorNDArray): ILocatorNDArray =
        ndArray.muli(other.toT()).toNDArray()

    /**
     * Writes by linear index into the held array, then wraps that same array.
     */
    override fun put(i: Int, element: Double): ILocatorNDArray =
        ndArray.putScalar(i.toLong(), element).toNDArray()

    override fun put(i: Int, j: Int, element: Double): ILocatorNDArray =
        ndArray.put(i, j, element).toNDArray()

    override fun putColumn(i: Int, column: ILocatorNDArray) {
        ndArray.putColumn(i, column.toT())
    }

    override fun putRow(i: Int, row: ILocatorNDArray) {
        ndArray.putRow(i, row.toT())
    }

    override fun reshape(vararg newShape: Long): ILocatorNDArray =
        ndArray.reshape(*newShape).toNDArray()

    override fun rows(): Int =
        ndArray.rows()

    /**
     * Performs the same write as put(i, j, element) but returns nothing.
     */
    override fun set(i: Int, j: Int, value: Double) {
        ndArray.put(i, j, value)
    }

    override fun shape() =
        ndArray.shape()

    override fun size(dimension: Int): Int =
        ndArray.size(dimension).toInt()

    override fun sub(other: ILocatorNDArray): ILocatorNDArray =
        ndArray.sub(other.toT()).toNDArray()

    override fun subRowVector(create: ILocatorNDArray) =
        ndArray.subRowVector(create.toT()).toNDArray()

    override fun subi(other: ILocatorNDArray): ILocatorNDArray =
        ndArray.subi(other.toT()).toNDArray()

    override fun sum(i: Int): ILocatorNDArray =
        ndArray.sum(i).toNDArray()

    override fun sumNumber(): Number =
        ndArray.sumNumber()

    override fun toDoubleMatrix() =
        ndArray.toDoubleMatrix()

    override fun toDoubleVector() =
        ndArray.toDoubleVector()

    /**
     * Builds bracketed text. A 1-D array prints as one comma-separated line, a 2-D array prints
     * one row per line with each following row indented by a space, and higher ranks print the
     * flat data buffer after a label. A non-null precision formats each value to that many
     * decimals through String.format, which uses the default locale, while null falls back to
     * Double.toString. For example, [[1, 2], [3, 4]] with precision 1 gives "[1.0, 2.0\n 3.0,
     * 4.0]".
     */
    override fun toString(precision: Int?): String {
        val sb = StringBuilder()
        sb.append("[")
        when (ndArray.shape().size) {
            1 -> {
                sb.append(ndArray.toDoubleVector().joinToString { precision?.let { digits -> "%.${digits}f".format(it) } ?: it.toString() })
            }
            2 -> {

                for (i in 0 until rows()) {
                    sb.append(getRow(i).toT().toDoubleVector().joinToString { precision?.let { digits -> "%.${digits}f".format(it) } ?: it.toString() })
                    // The separator goes only between rows, so no newline comes before the closing
                    // bracket.
                    if (i + 1 != rows())
                        sb.append("\n ")
                }
            }
            else -> sb.append("3+ dimensions: ${ndArray.data().asDouble().joinToString { precision?.let { digits -> "%.${digits}f".format(it) } ?: it.toString() }}")
        }

        sb.append("]")
        return sb.toString()
    }

    override fun toString(): String {
        return toString(null)
    }

    override fun transpose(): ILocatorNDArray =
        ndArray.transpose().toNDArray()
}
