/*
 * Holds the title and message of a break prompt, and whether the driver may dismiss it.
 */
package app.shift;

public class BreakPrompt {
    public BreakPrompt(String title, String message, boolean dismissable) {
        this.title = title;
        this.message = message;
        this.dismissable = dismissable;
    }

    public String title;

    public String message;

    public boolean dismissable;
}
