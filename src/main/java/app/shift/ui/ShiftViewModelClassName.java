/*
 * Supplies the fully qualified ShiftViewModel class name as a constant string.
 */
package app.shift.ui;

public final class ShiftViewModelClassName {
    public static String getClassName() {
        return "via.driver.v2.shift.ShiftViewModel";
    }
}
