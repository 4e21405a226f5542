package app.core;

import javax.inject.Provider;

import encoding.ClassNameEncoder;

public final class MapSupportViewModelProvider implements Provider {
    public static String getName() {
        return ClassNameEncoder.encode(MapSupportViewModelName.getName());
    }

    @Override
    public Object get() {
        // Returns the encoded name string, not an instance of the named class.
        return getName();
    }
}
