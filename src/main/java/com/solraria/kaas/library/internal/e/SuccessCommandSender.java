package com.solraria.kaas.library.internal.e;

import com.solraria.kaas.library.external.CommandResult;

import io.reactivex.C_2;

/**
 * Ignores timeout and command bytes; every call reports SUCCESSFUL without sending anything.
 */
public final class SuccessCommandSender implements CommandSender {

    @Override
    public final C_2<CommandResult> sendCommand(int timeout, byte[] command) {
        return C_2.D(CommandResult.SUCCESSFUL);
    }
}
