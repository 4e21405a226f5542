/*
 * Returns the fully qualified class name of UserFeedbackViewModel as a key string.
 */
package via.driver.v2.lanvalin;

public final class UserFeedbackViewModelKey {
    public static String provide() {
        return "via.driver.v2.lanvalin.UserFeedbackViewModel";
    }
}
