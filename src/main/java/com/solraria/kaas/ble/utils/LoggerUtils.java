/*
 * Logging helpers for the BLE protocol layers. The first group returns RxJava Consumers that can
 * be attached to byte, segment-file, response or error streams, and each Consumer logs every item
 * under a layer tag. The second group logs lifecycle events of transfer operations directly. Every
 * helper sets a Plop tag just before writing its message. Operations are identified by simple
 * class name plus identity hash, so one instance can be followed through its queued, started,
 * running, finished and removed lines.
 */
package com.solraria.kaas.ble.utils;

import com.solraria.kaas.ble.Utils;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations.TransferOperation;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegFile;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegResponse;
import com.solraria.kaas.logging.Plop;

import java.util.Arrays;

import io.reactivex.functions.Consumer;

public class LoggerUtils {

    public static final String TAG_SCS = "AuthService";
    public static final String TAG_SPROT = "SegProtocol";
    public static final String TAG_TRANSFER = "TransferService";
    public static final String TAG_VDS = "VehicleDataService";

    /**
     * Byte limit for logged segment-protocol packets; longer packets are cut to this length.
     */
    private static final int MAX_PACKET_LENGTH = 300;
    /**
     * Shared layout for most helpers: the title, a space, then the payload text.
     */
    private static final String TWO_ARGUMENTS_MESSAGE = "%s %s";

    private LoggerUtils() { }

    /**
     * Logs the full hex dump under the auth-service tag, with no length limit.
     */
    public static Consumer<byte[]> logCommunicationDebug(final String titleAction) {
        return result -> {
            Plop.tag(TAG_SCS);
            Plop.v(TWO_ARGUMENTS_MESSAGE, titleAction, Utils.byteArrayToHexString(result));
        };
    }

    public static Consumer<byte[]> logSegProtocolForDebug(final String title) {
        return result -> {
            // For example, a 500-byte packet logs its first 300 bytes followed by "...", while a
            // packet of exactly 300 bytes is logged whole with no ellipsis.
            final int maxLength = Math.min(result.length, MAX_PACKET_LENGTH);
            final byte[] shortened = Arrays.copyOfRange(result, 0, maxLength);
            final boolean hasMore = result.length > MAX_PACKET_LENGTH;
            final String format = TWO_ARGUMENTS_MESSAGE + (hasMore ? "..." : "");
            Plop.tag(TAG_SPROT);
            Plop.v(format, title, Utils.byteArrayToHexString(shortened));
        };
    }

    public static Consumer<SegFile> logSegFileForDebug(final String title) {
        return file -> {
            Plop.tag(TAG_SPROT);
            Plop.i(TWO_ARGUMENTS_MESSAGE, title, file.toString());
        };
    }

    public static Consumer<SegResponse> logSegResponseForDebug(final String titleAction) {
        return result -> {
            Plop.tag(TAG_SPROT);
            Plop.i(TWO_ARGUMENTS_MESSAGE, titleAction, result.toString());
        };
    }

    /**
     * Errors are logged under the auth-service tag; logSegErrorForDebug is the segment-protocol
     * version and appends " error" to the title.
     */
    public static Consumer<Throwable> logErrorForDebug(final String titleAction) {
        return throwable -> {
            Plop.tag(TAG_SCS);
            Plop.e(throwable, titleAction);
        };
    }

    public static Consumer<Throwable> logSegErrorForDebug(final String titleAction) {
        return throwable -> {
            Plop.tag(TAG_SPROT);
            Plop.e(throwable, titleAction + " error");
        };
    }

    /**
     * The duration printed is startedAt minus delta, so startedAt 1500 and delta 1000 are logged
     * as 500 ms.
     */
    public static void logOperationFinished(TransferOperation operation, long delta, long startedAt) {

        Plop.tag(LoggerUtils.TAG_TRANSFER);
        Plop.d("FINISHED %s(%d) in %d ms",
                operation.getClass().getSimpleName(),
                System.identityHashCode(operation),
                (startedAt - delta)
        );
    }

    /**
     * The identity hash tells apart instances of the same operation class across these lifecycle
     * lines.
     */
    public static void logOperationQueued(TransferOperation operation) {
        Plop.tag(LoggerUtils.TAG_TRANSFER);
        Plop.d("QUEUED   %s(%d)",
                operation.getClass().getSimpleName(),
                System.identityHashCode(operation)
        );
    }

    public static void logOperationRemoved(TransferOperation operation) {
        Plop.tag(LoggerUtils.TAG_TRANSFER);
        Plop.d("REMOVED  %s(%d)",
                operation.getClass().getSimpleName(),
                System.identityHashCode(operation)
        );
    }

    public static void logOperationRunning(TransferOperation operation) {
        Plop.tag(LoggerUtils.TAG_TRANSFER);
        // Only the running line includes the operation's toString, and it is logged at info level.
        Plop.i("RUNNING  %s(%d) %s",
                operation.getClass().getSimpleName(),
                System.identityHashCode(operation),
                operation.toString()
        );
    }

    /**
     * Logged at verbose level for an operation that, as the message states, is skipped because it
     * was disposed just before running.
     */
    public static void logOperationSkippedBecauseDisposedWhenAboutToRun(TransferOperation operation) {
        Plop.tag(LoggerUtils.TAG_TRANSFER);
        Plop.v("SKIPPED  %s(%d) just before running \u2014 is disposed",
                operation.getClass().getSimpleName(),
                System.identityHashCode(operation)
        );
    }

    public static void logOperationStarted(TransferOperation operation) {
        Plop.tag(LoggerUtils.TAG_TRANSFER);
        Plop.d("STARTED  %s(%d)",
                operation.getClass().getSimpleName(),
                System.identityHashCode(operation)
        );
    }
}
