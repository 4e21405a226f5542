/*
 * Supplies the inventory view model key as a dependency-injection Provider. Both get and the
 * static method return the fixed name from InventoryViewModelName, after a non-null check.
 */
package app.inventory.keys;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InventoryViewModelKeyProvider implements Provider<String> {

    @Override
    public String get() {
        return getInventoryViewModelKey();
    }

    public static String getInventoryViewModelKey() {
        // checkNotNullFromProvides throws if the name is null, so injected consumers never receive
        // a null key.
        return Preconditions.checkNotNullFromProvides(InventoryViewModelName.getViewModelName());
    }
}
