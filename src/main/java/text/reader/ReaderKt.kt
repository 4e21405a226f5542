package text.reader

import java.io.BufferedReader
import java.io.Reader
import java.io.StringWriter
import java.io.Writer

/**
 * Copies all characters from this character input stream to the given [out] character output stream
 * and returns the number of characters copied.
 */
public fun Reader.copyTo(out: Writer, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    // Long, so totals past Int.MAX_VALUE do not overflow.
    var charsCopied: Long = 0
    val buffer = CharArray(bufferSize)
    // read returns -1 only at end of stream; a read of 0 chars keeps the loop going.
    var chars = read(buffer)
    while (chars >= 0) {
        out.write(buffer, 0, chars)
        charsCopied += chars
        chars = read(buffer)
    }
    return charsCopied
}

/**
 * Executes the given [action] for each line in this reader.
 *
 * The reader is closed after the operation completes.
 */
public fun Reader.forEachLine(action: (String) -> Unit): Unit {
    // An already buffered reader is used as it is
    (if (this is BufferedReader) this else BufferedReader(this, DEFAULT_BUFFER_SIZE)).use { it.lineSequence().forEach(action) }
}

/** Returns the reader content as a sequence of lines that can be iterated only once. */
public fun BufferedReader.lineSequence(): Sequence<String> {
    // constrainOnce makes a second iteration throw IllegalStateException.
    return LinesSequence(this).constrainOnce()
}

/**
 * Reads this reader content as a list of lines.
 *
 * Do not use this function for huge files.
 */
public fun Reader.readLines(): List<String> {
    val result = ArrayList<String>()
    // forEachLine closes this reader when done, so it cannot be read again afterwards.
    forEachLine { result.add(it) }
    return result
}

/**
 * Reads the whole content of this reader as a text and returns it as a String.
 */
public fun Reader.readText(): String {
    val readBuffer = StringWriter()
    copyTo(readBuffer)
    return readBuffer.toString()
}
