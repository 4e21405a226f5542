package com.solraria.kaas.library.internal.e;

import com.solraria.kaas.library.external.CommandResult;

import io.reactivex.Single;

/**
 * Sends raw command bytes and maps the reply to a CommandResult.
 */
public interface CommandSender {

    /**
     * Sends a command and returns the command's result.
     *
     * @param timeout the maximum time to wait for the response, in seconds
     * @param command the command bytes
     * @return the result of the command
     */
    Single<CommandResult> sendCommand(int timeout, byte[] command);
}
