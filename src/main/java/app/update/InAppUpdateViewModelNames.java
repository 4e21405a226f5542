/*
 * Returns one fixed, fully qualified class name string on every call.
 */
package app.update;

public final class InAppUpdateViewModelNames {

    public static String getViewModelClassName() {
        return "via.driver.v2.forceupdate.InAppUpdateViewModel";
    }
}
