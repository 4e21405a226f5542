/*
 * Acts as a flatMap function: given the selected virtual key, it picks a command sender by the
 * key's module type and sends the stored command bytes with the stored timeout, returning the
 * sender's result Single. The timeout, bytes and security controller are fixed at construction, so
 * one instance sends one command.
 */
package com.solraria.kaas.library.usecase;

import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.entity.ModuleType;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.library.external.CommandResult;
import com.solraria.kaas.library.internal.e.ImmediateCommandSender;
import com.solraria.kaas.library.internal.e.SuccessCommandSender;
import com.solraria.kaas.library.internal.e.TlsCommandSender;

import io.reactivex.SingleSource;

import io.reactivex.functions.Function;

/**
 * Sends the command bytes with the sender matching the virtual key's module type.
 */
final class ModuleCommandFunction implements Function<VirtualKeyPrivate, SingleSource<CommandResult>> {

    private int timeout;
    private byte[] commandBytes;
    private SecurityController securityController;

    ModuleCommandFunction(int timeout, byte[] commandBytes, SecurityController securityController) {
        this.timeout = timeout;
        this.commandBytes = commandBytes;
        this.securityController = securityController;
    }

    @Override
    public final SingleSource<CommandResult> apply(VirtualKeyPrivate virtualKey) throws Exception {
        ModuleType moduleType = virtualKey.getSharedDeviceModuleType();
        // A null module type makes the switch throw NullPointerException; RABBIT and RCK_2 share
        // the TLS sender. Exceptions thrown here, such as the one for SAE, reach subscribers as
        // error signals through flatMap, and each call creates a new sender.
        switch (moduleType) {
            case RABBIT:
                return new TlsCommandSender(securityController).sendCommand(timeout, commandBytes);
            case SAE:
                throw new UnsupportedOperationException("SAE not supported");
            case RCK:
                return new ImmediateCommandSender().sendCommand(timeout, commandBytes);
            case RCK_2:
                return new TlsCommandSender(securityController).sendCommand(timeout, commandBytes);
            case MOUSE:
                return new SuccessCommandSender().sendCommand(timeout, commandBytes);
            default:
                throw new UnsupportedOperationException("Missing implementation");
        }
    }

}
