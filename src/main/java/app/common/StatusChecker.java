/*
 * Always returns the fixed string "good"; nothing else is checked.
 */
package app.common;

public class StatusChecker {

    public static String getStatus() {
        return "good";
    }

}
