package floatingbutton;

/**
 * Posted on the app bus when the driver taps the floating return button; it carries nothing.
 */
public class FloatingReturnButtonClickEvent {
}
