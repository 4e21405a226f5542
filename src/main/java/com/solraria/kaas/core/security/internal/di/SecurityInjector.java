package com.solraria.kaas.core.security.internal.di;

import com.solraria.kaas.core.security.internal.di.component.ServiceComponent;
import com.solraria.kaas.core.security.internal.di.component.ServiceComponentImpl;
import com.solraria.kaas.core.security.internal.di.module.ServiceModule;
import com.solraria.kaas.core.security.util.keyguard.KeyguardHelper;

/**
 * Holds the security services' component, built on first use from the context and keyguard
 * validity that SecurityFactory gave KeyguardHelper.
 */
public final class SecurityInjector {

    private static ServiceComponent component;

    private SecurityInjector() {
    }

    public static synchronized ServiceComponent getComponent() {
        if (component == null) {
            component = ServiceComponentImpl.builder()
                    .serviceModule(new ServiceModule(KeyguardHelper.getContext(), KeyguardHelper.getKeyguardValidity()))
                    .build();
        }
        return component;
    }
}
