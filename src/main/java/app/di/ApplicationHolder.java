package app.di;

import android.app.Application;
import android.content.Context;

import dagger.hilt.android.internal.Contexts;

/**
 * Holds a context and resolves the application from it.
 */
public final class ApplicationHolder {

    private final Context context;

    public ApplicationHolder(Context context) {
        this.context = context;
    }

    /**
     * Package-private, so only code in this package can resolve the application. It is resolved
     * again on every call, not cached.
     */
    Application getApplication() {
        return Contexts.getApplication(context);
    }
}
