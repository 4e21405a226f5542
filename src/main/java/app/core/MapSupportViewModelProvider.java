/*
 * Exposes that map support view model name through a javax.inject Provider, passing it through
 * Dagger's non-null check on every call.
 */
package app.core;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class MapSupportViewModelProvider implements Provider {
    public static String getName() {
        return Preconditions.checkNotNullFromProvides(MapSupportViewModelName.getName());
    }

    @Override
    public Object get() {
        return getName();
    }
}
