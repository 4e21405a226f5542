/*
 * Returns a fixed, fully qualified class-name string that the key provider uses as the inventory
 * view model key.
 */
package app.inventory.keys;

public final class InventoryViewModelName {
    public static String getViewModelName() {
        return "via.driver.v2.itxpt.inventory.InventoryServiceViewModel";
    }
}
