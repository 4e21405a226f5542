/*
 * Never sends anything: each call returns CommandResult.SUCCESSFUL at once, whatever command or
 * timeout is given.
 */
package com.solraria.kaas.library.internal.e;

import com.solraria.kaas.library.external.CommandResult;

import io.reactivex.Single;

public final class SuccessCommandSender implements CommandSender {

    @Override
    public final Single<CommandResult> sendCommand(int timeout, byte[] command) {
        return Single.just(CommandResult.SUCCESSFUL);
    }
}
