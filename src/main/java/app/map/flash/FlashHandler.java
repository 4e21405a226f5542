package app.map.flash;

/**
 * Shows and hides the map's flash cue.
 */
public interface FlashHandler {

    void show();

    void hide();
}
