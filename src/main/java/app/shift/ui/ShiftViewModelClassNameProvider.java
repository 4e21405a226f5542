package app.shift.ui;

import javax.inject.Provider;

import util.ClassNameEncoder;

public final class ShiftViewModelClassNameProvider implements Provider<String> {
    /**
     * Supplies the class name after passing it through ClassNameEncoder.checkNotNull.
     */
    public static String provide() {
        return ClassNameEncoder.checkNotNull(ShiftViewModelClassName.getClassName());
    }
}
