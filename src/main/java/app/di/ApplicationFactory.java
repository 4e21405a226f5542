/*
 * Supplies the Application for injection: get passes the stored ApplicationHolder to the static
 * provideApplication, which resolves the Application from the holder's context and throws if the
 * result is null.
 */
package app.di;

import android.app.Application;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationFactory implements Provider<Application> {

    private final ApplicationHolder applicationHolder;

    public ApplicationFactory(ApplicationHolder applicationHolder) {
        this.applicationHolder = applicationHolder;
    }

    @Override
    public Application get() {
        return provideApplication(applicationHolder);
    }

    public static Application provideApplication(ApplicationHolder applicationHolder) {
        return Preconditions.checkNotNullFromProvides(applicationHolder.getApplication());
    }
}
