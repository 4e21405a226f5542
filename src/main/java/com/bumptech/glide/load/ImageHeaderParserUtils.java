/*
 * Asks a list of image header parsers, in order, for an image's orientation or its image type, and
 * stops at the first parser with a known answer. Each public method takes one kind of source: a
 * file descriptor rewinder, an input stream or a byte buffer. It wraps that source in a small
 * reader that runs one parser and then restores the source. It then hands the reader to a shared
 * loop. The loop returns -1 or UNKNOWN when no parser knows the answer or the list is empty. An
 * IOException from any parser ends the loop and reaches the caller.
 */
package com.bumptech.glide.load;

import pool.ArrayPool;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import stream.RewindableStream;

import buffer.BufferReleaser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class ImageHeaderParserUtils {

    /**
     * Runs one parser against the caller's source and must leave the source rewound, so the next
     * parser in the loop starts from the beginning.
     */
    private interface OrientationReader {
        int getOrientationAndRewind(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Same contract as OrientationReader, but it yields an image type instead of an orientation.
     */
    private interface TypeReader {
        ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException;
    }

    /**
     * For each parser, this opens a new FileInputStream on the rewound descriptor and wraps it
     * with the shared byte array pool.
     */
    public static int getOrientation(List<ImageHeaderParser> parsers,
                        final ParcelFileDescriptorRewinder rewinder,
                        final ArrayPool byteArrayPool
    ) throws IOException {
        return getOrientationInternal(
                parsers,
                new OrientationReader() {
                    @Override
                    public int getOrientationAndRewind(ImageHeaderParser parser) throws IOException {
                        RewindableStream stream = null;
                        try {
                            stream =
                                    new RewindableStream(
                                            new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                            return parser.getOrientation(stream, byteArrayPool);
                        } finally {
                            // The stream stays null if opening the descriptor threw, so release is
                            // skipped in that case.
                            if (stream != null) {
                                stream.release();
                            }
                            // Rewinds again after every parser, even one that threw, so the next
                            // parser or a later caller starts at the beginning.
                            rewinder.rewindAndGet();
                        }
                    }
                });
    }

    public static int getOrientation(
            List<ImageHeaderParser> parsers,
            InputStream is,
            final ArrayPool byteArrayPool) throws IOException {
        // A null stream gives -1 without calling any parser.
        if (is == null) {
            return -1;
        }
        // A stream that reports no mark support is wrapped in a RewindableStream; a stream that
        // supports marks is used as is.
        final InputStream mark = !is.markSupported() ? new RewindableStream(is, byteArrayPool) : is;
        // The mark is set before any parser reads and allows up to 5,242,880 bytes (5 MiB). If a
        // parser reads past that limit, reset may throw.
        mark.mark(5_242_880);

        return getOrientationInternal(
                parsers,
                new OrientationReader() {
                    @Override
                    public int getOrientationAndRewind(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getOrientation(mark, byteArrayPool);
                        } finally {
                            // Resets after each parser, even when it threw, so every parser sees
                            // the stream from the marked start.
                            mark.reset();
                        }
                    }
                });
    }

    public static int getOrientation(
            List<ImageHeaderParser> parsers,
            final ByteBuffer byteBuffer,
            final ArrayPool byteArrayPool) throws IOException {
        // A null buffer gives -1 without calling any parser.
        if (byteBuffer == null) {
            return -1;
        }
        return getOrientationInternal(
                parsers,
                new OrientationReader() {
                    @Override
                    public int getOrientationAndRewind(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getOrientation(byteBuffer, byteArrayPool);
                        } finally {
                            BufferReleaser.release(byteBuffer);
                        }
                    }
                });
    }

    /**
     * Returns the first result other than -1. For example, if the parsers return -1 and then 6,
     * the result is 6 and any third parser is never called. An empty list gives -1.
     */
    private static int getOrientationInternal(
            List<ImageHeaderParser> parsers, OrientationReader operation) throws IOException {
        final int size = parsers.size();
        for (int i = 0; i < size; i++) {
            final ImageHeaderParser parser = parsers.get(i);
            final int orientation = operation.getOrientationAndRewind(parser);
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * Uses the same open, release and rewind steps as the descriptor-based getOrientation, but
     * calls getType, which takes no pool.
     */
    public static ImageHeaderParser.ImageType getType(
            List<ImageHeaderParser> parsers,
            final ParcelFileDescriptorRewinder rewinder,
            final ArrayPool byteArrayPool) throws IOException {
        return getTypeInternal(
                parsers,
                new TypeReader() {
                    @Override
                    public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException {
                        RewindableStream stream = null;
                        try {
                            stream =
                                    new RewindableStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()),
                                            byteArrayPool);
                            return parser.getType(stream);
                        } finally {
                            if (stream != null) {
                                stream.release();
                            }
                            rewinder.rewindAndGet();
                        }
                    }
                });
    }

    public static ImageHeaderParser.ImageType getType(
            List<ImageHeaderParser> parsers,
            InputStream is,
            ArrayPool byteArrayPool) throws IOException {
        // A null stream gives UNKNOWN without calling any parser.
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        // Wraps the stream only when it lacks mark support, then marks it with the same 5 MiB
        // limit so that each reset returns to the start.
        final InputStream mark = !is.markSupported() ? new RewindableStream(is, byteArrayPool) : is;
        mark.mark(5_242_880);

        return getTypeInternal(
                parsers,
                new TypeReader() {
                    @Override
                    public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getType(mark);
                        } finally {
                            mark.reset();
                        }
                    }
                });
    }

    public static ImageHeaderParser.ImageType getType(
            List<ImageHeaderParser> parsers, final ByteBuffer byteBuffer) throws IOException {
        // A null buffer gives UNKNOWN. Unlike the orientation variant, this one passes no pool to
        // the parser.
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return getTypeInternal(
                parsers,
                new TypeReader() {
                    @Override
                    public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getType(byteBuffer);
                        } finally {
                            BufferReleaser.release(byteBuffer);
                        }
                    }
                });
    }

    /**
     * Returns the first type that is not UNKNOWN. If every parser answers UNKNOWN, or the list is
     * empty, the result is UNKNOWN.
     */
    private static ImageHeaderParser.ImageType getTypeInternal(
            List<ImageHeaderParser> parsers, TypeReader operation) throws IOException {
        final int size = parsers.size();
        for (int i = 0; i < size; i++) {
            final ImageHeaderParser parser = parsers.get(i);
            final ImageHeaderParser.ImageType type = operation.getTypeAndRewind(parser);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
