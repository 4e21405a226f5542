/*
 * Sends command bytes over the open TLS session and turns the matching reply into a CommandResult.
 * The reply is the first received record whose first byte equals the command's first byte. zip
 * pairs the write result with that reply, and if either fails, the Single fails. Success needs a
 * successful write and reply bytes 1 and 2 equal to the expected header.
 */
package com.solraria.kaas.library.internal.e;

import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.core.security.UnencryptedData;
import com.solraria.kaas.library.external.CommandResult;

import io.reactivex.Single;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public final class TlsCommandSender implements CommandSender {

    private final SecurityController securityController;

    /**
     * Compared against reply bytes 1 and 2, not bytes 0 and 1.
     */
    private final static byte[] EXPECTED_HEADER = new byte[] { (byte) 0x00, (byte) 0x90 };

    public TlsCommandSender(SecurityController securityController) {
        this.securityController = securityController;
    }

    @Override
    public final Single<CommandResult> sendCommand(int timeout, byte[] command) {
        final Single<SecurityController.OperationResult> writeOperation = securityController.tlsWriteData(command);
        // The command must be non-empty; an empty array throws when sendCommand is called.
        final byte firstByte = command[0];
        // Records are filtered before timeout, so records for other commands never reset the
        // timer; only matching ones count.
        final Single<UnencryptedData> dataReceived = securityController.tlsDataReceived()
                .filter(unencryptedData -> firstByte == unencryptedData.getData()[0])
                .timeout(timeout, TimeUnit.SECONDS)
                .firstOrError();
        return Single.zip(writeOperation, dataReceived, Response::new)
                .map(Response::toCommandResult);
    }

    final static class Response {

        private final SecurityController.OperationResult operationResult;
        private final UnencryptedData data;

        private Response(SecurityController.OperationResult operationResult, UnencryptedData data) {
            this.operationResult = operationResult;
            this.data = data;
        }

        private boolean hasExpectedHeader() {
            // A reply shorter than three bytes is zero-padded by copyOfRange. For example, {cmd}
            // gives {0x00, 0x00}, which does not match.
            final byte[] header = Arrays.copyOfRange(data.getData(), 1, 3);
            return operationResult.isSuccessful() && Arrays.equals(header, EXPECTED_HEADER);
        }

        final CommandResult toCommandResult() {
            if (hasExpectedHeader()) {
                return CommandResult.SUCCESSFUL;
            } else if (data.getData().length > 3) {
                final byte state = data.getData()[3];
                return CommandResult.valueOf(state);
            } else {
                return CommandResult.ERROR_UNKNOWN;
            }
        }
    }

}
