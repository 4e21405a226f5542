/*
 * Supplies the early-leave view model class name as a provider value. Its get method delegates to
 * the static key method, which throws if the name is null.
 */
package app.earlyleave;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class EarlyLeaveViewModelProvider implements Provider {
    @Override
    public String get() {
        return getViewModelKey();
    }

    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(EarlyLeaveViewModelClassName.getClassName());
    }
}
