package com.solraria.kaas.library.internal.e;

import com.solraria.kaas.library.external.CommandResult;

import io.reactivex.C_2;

/**
 * Sends nothing and ignores both arguments; the result is always SUCCESSFUL.
 */
public final class ImmediateCommandSender implements CommandSender {

    @Override
    public final C_2<CommandResult> sendCommand(int timeout, byte[] command) {
        return C_2.D(CommandResult.SUCCESSFUL);
    }
}
