package metadata.version

import metadata.binary.BinaryVersion
import java.io.DataInputStream
import java.io.InputStream

/**
 * Version of the serialized Kotlin metadata, read at the start of a module data stream.
 */
class JvmMetadataVersion(vararg numbers: Int) : BinaryVersion(*numbers) {

    /**
     * Returns true if this version is compatible with [LATEST].
     */
    fun isCompatible(): Boolean = isCompatibleWith(LATEST)

    companion object {
        /**
         * A version without any numbers.
         */
        @JvmField
        val INVALID: JvmMetadataVersion = JvmMetadataVersion()

        /**
         * The version that [isCompatible] checks against.
         */
        @JvmField
        val LATEST: JvmMetadataVersion = JvmMetadataVersion(1, 0, 7)

        /** Reads a count followed by that many version numbers from [stream]. */
        fun read(stream: InputStream): JvmMetadataVersion {
            val dataInputStream = DataInputStream(stream)
            // The first int is the count, e.g. 3 then 1, 0, 7 gives [1, 0, 7]; a count of zero or
            // less gives no numbers, and a short stream throws EOFException.
            val numbers = (1..dataInputStream.readInt()).map { dataInputStream.readInt() }
            return JvmMetadataVersion(*numbers.toIntArray())
        }
    }
}
