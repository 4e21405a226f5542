package app.shift.ui;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ShiftViewModelClassNameProvider implements Provider<String> {
    /**
     * Supplies the class name after passing it through Preconditions.checkNotNull.
     */
    public static String provide() {
        return Preconditions.checkNotNullFromProvides(ShiftViewModelClassName.getClassName());
    }

    @Override
    public String get() {
        return provide();
    }
}
