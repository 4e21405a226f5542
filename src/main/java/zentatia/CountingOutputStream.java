package zentatia;

import java.io.OutputStream;

/**
 * An OutputStream that simply counts the number of bytes written onto it.
 */
final class CountingOutputStream extends OutputStream {

	/**
	 * The current count of bytes written.
	 */
	private long count = 0;

	/**
	 * Retrieves the number of bytes written onto this {@link CountingOutputStream}.
	 *
	 * @return  The number of bytes written onto this {@link CountingOutputStream}.
	 */
	final long getCount() {
		return count;
	}

	@Override
	public final void write(int b) {
		++count;
	}

	@Override
	public final void write(byte[] b) {
		// This counts the whole array length.
		count += b.length;
	}

	@Override
	public final void write(byte[] b, int off, int len) {
		// These are the same bounds checks as OutputStream.write. A negative off + len catches int
		// overflow.
		if ((off < 0) || (off > b.length) || (len < 0) ||
				((off + len) > b.length) || ((off + len) < 0)) {
			throw new IndexOutOfBoundsException();
		} else if (len == 0) {
			return;
		}
		count += len;
	}
}
