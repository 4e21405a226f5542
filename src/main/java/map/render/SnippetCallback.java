/*
 * Receives a snippet string; TileRenderer implementations take one through setSnippetListener.
 */
package map.render;

public interface SnippetCallback {
    void onSnippet(String snippet);
}
