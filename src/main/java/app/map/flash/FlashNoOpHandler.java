/*
 * Implements FlashHandler with show and hide doing nothing at all.
 */
package app.map.flash;

public class FlashNoOpHandler implements FlashHandler {

    @Override
    public void hide() {
    }

    @Override
    public void show() {
    }
}
