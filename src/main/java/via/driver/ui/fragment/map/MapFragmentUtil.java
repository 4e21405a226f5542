/*
 * Declares a final class in the map package with no members.
 */
package via.driver.ui.fragment.map;

public final class MapFragmentUtil {

}
