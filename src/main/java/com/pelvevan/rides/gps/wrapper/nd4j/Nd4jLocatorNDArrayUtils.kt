/*
 * Adapts ND4J to the locator's array abstraction. It is a singleton whose methods unwrap each
 * ILocatorNDArray argument to its INDArray with toT, call the matching Nd4j, Transforms or
 * InvertMatrix routine, and wrap the result into an Nd4jNDArray with fromT. Its init block runs on
 * first access to the object, so the double default covers arrays built from then on.
 */
package com.pelvevan.rides.gps.wrapper.nd4j

import com.pelvevan.rides.gps.wrapper.ILocatorNDArray
import com.pelvevan.rides.gps.wrapper.ILocatorNDArrayUtils
import java.io.InputStream
import java.nio.charset.Charset
import org.nd4j.linalg.api.buffer.DataType
import org.nd4j.linalg.api.ndarray.INDArray
import org.nd4j.linalg.api.ops.CustomOp
import org.nd4j.linalg.api.ops.DynamicCustomOp
import org.nd4j.linalg.factory.Nd4j
import org.nd4j.linalg.indexing.NDArrayIndex
import org.nd4j.linalg.inverse.InvertMatrix
import org.nd4j.linalg.ops.transforms.Transforms

object Nd4jLocatorNDArrayUtils : ILocatorNDArrayUtils<INDArray> {

    init {
        // Forces matrices to be double precision.
        Nd4j.setDefaultDataTypes(DataType.DOUBLE, DataType.DOUBLE)
    }

    override fun fromT(ndArray: INDArray): ILocatorNDArray {
        return Nd4jNDArray(ndArray)
    }

    /**
     * Only Nd4jNDArray is accepted; any other ILocatorNDArray implementation fails here with a
     * ClassCastException, and every method that takes arrays goes through this cast.
     */
    override fun toT(ndArray: ILocatorNDArray): INDArray {
        return (ndArray as Nd4jNDArray).ndArray
    }

    override fun zeros(rows: Long, columns: Long): ILocatorNDArray {
        return fromT(Nd4j.zeros(rows, columns))
    }

    override fun zeros(rows: Int, columns: Int): ILocatorNDArray {
        return fromT(Nd4j.zeros(rows, columns))
    }

    override fun tile(tile: ILocatorNDArray, vararg repeat: Int): ILocatorNDArray {
        return fromT(Nd4j.tile(toT(tile), *repeat))
    }

    /**
     * Indexes the first dimension with the half-open range from begin to end, so begin 2 and end 5
     * select entries 2, 3 and 4.
     */
    override fun getInterval(array: ILocatorNDArray, begin: Int, end: Int): ILocatorNDArray {
        return fromT(toT(array)[NDArrayIndex.interval(begin, end)])
    }

    override fun valueArrayOf(rows: Long, columns: Long, value: Double): ILocatorNDArray {
        return fromT(Nd4j.valueArrayOf(rows, columns, value))
    }

    override fun create(data: DoubleArray): ILocatorNDArray {
        return fromT(Nd4j.create(data))
    }

    /**
     * When inPlace is true, the argument's own array is also overwritten with the inverse.
     */
    override fun invert(ndArray: ILocatorNDArray, inPlace: Boolean): ILocatorNDArray {
        return fromT(InvertMatrix.invert(toT(ndArray), inPlace))
    }

    /**
     * Draws numberOfParticles entries of source, each picked with the probability given by the
     * matching entry of particlesWeights.
     */
    override fun choice(
        source: ILocatorNDArray,
        particlesWeights: ILocatorNDArray,
        numberOfParticles: Int
    ): ILocatorNDArray {
        return fromT(Nd4j.choice(toT(source), toT(particlesWeights), numberOfParticles))
    }

    override fun argMin(arr: ILocatorNDArray, dimension: Int): ILocatorNDArray {
        return fromT(Nd4j.argMin(toT(arr), dimension))
    }

    /**
     * Clamps every element into [min, max] by running the clipbyvalue custom op with callInplace,
     * so the caller's array changes and the same wrapper comes back rather than a new one; for
     * example, min 0.0 and max 1.0 turn [-0.5, 0.3, 2.0] into [0.0, 0.3, 1.0].
     */
    override fun clipi2(array: ILocatorNDArray, min: Double, max: Double): ILocatorNDArray {
        val op: CustomOp = DynamicCustomOp.builder("clipbyvalue")
            .addInputs(toT(array)).callInplace(true)
            .addFloatingPointArguments(min, max)
            .build()
        Nd4j.getExecutioner().exec(op)
        return array
    }

    override fun exp(ndArray: ILocatorNDArray): ILocatorNDArray {
        return fromT(Transforms.exp(toT(ndArray)))
    }

    override fun hstack(vararg arrs: ILocatorNDArray): ILocatorNDArray {
        return fromT(Nd4j.hstack(*arrs.map { toT(it) }.toTypedArray()))
    }

    override fun vstack(vararg arrs: ILocatorNDArray): ILocatorNDArray {
        return fromT(Nd4j.vstack(*arrs.map { toT(it) }.toTypedArray()))
    }

    /**
     * Reads numpy text into a double array, passing s to ND4J as the split string.
     */
    override fun readNumpy(stream: InputStream, s: String, forName: Charset): ILocatorNDArray {
        return fromT(Nd4j.readNumpy(DataType.DOUBLE, stream, s, forName))
    }

    override fun create(rows: Int, columns: Int): ILocatorNDArray {
        return fromT(Nd4j.create(rows, columns))
    }

    override fun create(data: Array<DoubleArray>): ILocatorNDArray {
        return fromT(Nd4j.create(data))
    }

    /**
     * Draws uniform values between min and max from the shared Nd4j random generator, so seeding
     * that generator makes results repeatable.
     */
    override fun rand(min: Double, max: Double, vararg shape: Long): ILocatorNDArray {
        return fromT(Nd4j.rand(min, max, Nd4j.getRandom(), *shape))
    }

    override fun randn(vararg shape: Long): ILocatorNDArray {
        return fromT(Nd4j.randn(*shape))
    }

    override fun ones(rows: Int, columns: Int): ILocatorNDArray {
        return fromT(Nd4j.ones(rows, columns))
    }

    override fun ones(vararg shape: Long): ILocatorNDArray {
        return fromT(Nd4j.ones(*shape))
    }
    
    /**
     * With dup false the input array itself is raised to the power; with dup true a copy is
     * changed instead.
     */
    override fun pow(ndArray: ILocatorNDArray, power: Number, dup: Boolean): ILocatorNDArray {
        return fromT(Transforms.pow(toT(ndArray), power, dup))
    }
}
