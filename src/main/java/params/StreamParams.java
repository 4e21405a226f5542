package params;

/**
 * Options handed to an IterableStream when it is built. The stream keeps none of them, so this
 * holds nothing.
 */
public final class StreamParams {
}
