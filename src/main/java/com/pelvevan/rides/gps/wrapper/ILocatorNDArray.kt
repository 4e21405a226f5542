/*
 * Describes the backend-neutral array that the wrapper utilities and the noise generators work on.
 * It covers shape queries, element reads and writes, row and column slicing, and arithmetic, with
 * paired forms such as mul and muli or add and addi.
 */
package com.pelvevan.rides.gps.wrapper

interface ILocatorNDArray {
    fun toDoubleMatrix(): Array<DoubleArray>
    fun toDoubleVector(): DoubleArray
    fun toString(decimals: Int?): String
    operator fun get(vararg positions: Int): Double
    operator fun get(vararg positions: Long): Double
    /**
     * A call with exactly two Int arguments resolves to this overload rather than the vararg one,
     * because Kotlin prefers a non-vararg candidate.
     */
    operator fun get(row: Int, column: Int): Double
    fun put(row: Int, column: Int, value: Double): ILocatorNDArray
    fun put(index: Int, value: Double): ILocatorNDArray
    fun shape(): LongArray
    fun length(): Int
    fun rows(): Int
    fun columns(): Int
    fun transpose(): ILocatorNDArray
    fun dup(): ILocatorNDArray
    fun reshape(vararg newShape: Long): ILocatorNDArray
    fun putColumn(index: Int, column: ILocatorNDArray)
    fun putRow(index: Int, row: ILocatorNDArray)
    /**
     * Unlike put, this returns nothing, so it cannot be chained.
     */
    fun set(row: Int, columns: Int, value: Double)
    fun getColumns(begin: Int, end: Int): ILocatorNDArray
    fun getColumn(column: Long): ILocatorNDArray
    fun getRow(row: Int): ILocatorNDArray
    fun mmul(other: ILocatorNDArray): ILocatorNDArray
    fun mul(other: ILocatorNDArray): ILocatorNDArray
    fun mul(multiplier: Number): ILocatorNDArray
    fun muli(other: ILocatorNDArray): ILocatorNDArray
    fun add(other: ILocatorNDArray): ILocatorNDArray
    fun addi(other: ILocatorNDArray): ILocatorNDArray
    fun addi(other: Number): ILocatorNDArray
    fun sub(other: ILocatorNDArray): ILocatorNDArray
    fun subi(other: ILocatorNDArray): ILocatorNDArray
    fun divi(other: ILocatorNDArray): ILocatorNDArray
    fun divi(multiplier: Number): ILocatorNDArray

    fun sum(dimension: Int): ILocatorNDArray
    fun subRowVector(create: ILocatorNDArray): ILocatorNDArray
    fun size(dimension: Int): Int
    fun sumNumber(): Number
}
