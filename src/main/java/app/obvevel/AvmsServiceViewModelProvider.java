package app.obvevel;

import f8.ClassNameEncoder;

import javax.inject.Provider;

public final class AvmsServiceViewModelProvider implements Provider<String> {
    @Override
    public String get() {
        return resolveViewModelName();
    }

    /**
     * Returns the name after ClassNameEncoder.encode, not the raw one.
     */
    public static String resolveViewModelName() {
        return ClassNameEncoder.encode(AvmsServiceViewModelName.getViewModelName());
    }
}
