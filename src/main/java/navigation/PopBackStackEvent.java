package navigation;

/**
 * Sticky event that asks the map screen to pop its fragment back stack once; the screen removes it
 * when handled.
 */
public class PopBackStackEvent {
}
