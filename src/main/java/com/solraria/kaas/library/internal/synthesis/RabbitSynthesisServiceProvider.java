/*
 * Hands out one shared provider instance whose get builds a new RabbitSynthesisService on every
 * call, so calls never share a service.
 */
package com.solraria.kaas.library.internal.synthesis;

import javax.inject.Provider;

public final class RabbitSynthesisServiceProvider implements Provider {

    private static final RabbitSynthesisServiceProvider INSTANCE = new RabbitSynthesisServiceProvider();

    public static RabbitSynthesisServiceProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object get() {
        return new RabbitSynthesisService();
    }
}
