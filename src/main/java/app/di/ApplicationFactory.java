package app.di;

import android.app.Application;

import util.ClassNameEncoder;

import javax.inject.Provider;

public final class ApplicationFactory implements Provider {

    /**
     * Static entry point; the holder's result goes through requireNotNull before it is returned.
     */
    public static Application provideApplication(ApplicationHolder applicationHolder) {
        return ClassNameEncoder.requireNotNull(applicationHolder.getApplication());
    }
}
