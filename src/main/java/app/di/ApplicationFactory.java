package app.di;

import android.app.Application;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationFactory implements Provider {

    /**
     * Static entry point; the holder's result goes through requireNotNull before it is returned.
     */
    public static Application provideApplication(ApplicationHolder applicationHolder) {
        return Preconditions.checkNotNullFromProvides(applicationHolder.getApplication());
    }
}
