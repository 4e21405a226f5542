/*
 * Lists the three overlay change kinds: add, update and remove.
 */
package via.driver.ui.fragment.map;

public enum OverlayChangeType {
    ADD,
    UPDATE,
    REMOVE
}
