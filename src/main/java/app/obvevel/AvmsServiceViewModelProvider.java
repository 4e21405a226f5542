/*
 * Provides the constant view model name as an injected String. Both get and the static resolver
 * pass it through Dagger's null check, which throws instead of returning null.
 */
package app.obvevel;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AvmsServiceViewModelProvider implements Provider<String> {
    @Override
    public String get() {
        return resolveViewModelName();
    }

    /**
     * Returns the name after Preconditions.checkNotNull, not the raw one.
     */
    public static String resolveViewModelName() {
        return Preconditions.checkNotNullFromProvides(AvmsServiceViewModelName.getViewModelName());
    }
}
