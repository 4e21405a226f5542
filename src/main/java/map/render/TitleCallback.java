/*
 * Receives a title string; LayerRenderer implementations take one through bindTitle.
 */
package map.render;

public interface TitleCallback {
    void onTitle(String title);
}
