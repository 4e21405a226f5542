/*
 * Ignores both arguments and at once reports CommandResult.SUCCESSFUL without sending any command
 * bytes.
 */
package com.solraria.kaas.library.internal.e;

import com.solraria.kaas.library.external.CommandResult;

import io.reactivex.Single;

public final class ImmediateCommandSender implements CommandSender {

    @Override
    public final Single<CommandResult> sendCommand(int timeout, byte[] command) {
        return Single.just(CommandResult.SUCCESSFUL);
    }
}
