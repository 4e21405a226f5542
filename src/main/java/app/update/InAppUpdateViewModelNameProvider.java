/*
 * Provider for the class name string from InAppUpdateViewModelNames; both get and the static
 * method throw if that lookup returns null.
 */
package app.update;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InAppUpdateViewModelNameProvider implements Provider<String> {
    public static String provideViewModelClassName() {
        return Preconditions.checkNotNullFromProvides(InAppUpdateViewModelNames.getViewModelClassName());
    }

    @Override
    public String get() {
        return provideViewModelClassName();
    }
}
