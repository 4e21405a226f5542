package app.inventory.keys;

import app.inject.ClassNameEncoder;

import javax.inject.Provider;

/**
 * get and the static method return the same encoded key.
 */
public final class InventoryViewModelKeyProvider implements Provider<String> {

    @Override
    public String get() {
        return getInventoryViewModelKey();
    }

    public static String getInventoryViewModelKey() {
        return ClassNameEncoder.encode(InventoryViewModelName.getViewModelName());
    }
}
