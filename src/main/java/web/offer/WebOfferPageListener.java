package web.offer;

/**
 * Interface for listening to WebView offer page interactions.
 *
 */
public interface WebOfferPageListener {
    /**
     * Called when the web page reports that it has finished loading.
     */
    void onPageLoaded();

    /**
     * Called when the web page asks for the offer beep to be played.
     */
    void onPlayBeep();

    /**
     * Called when the web page asks to close the offer.
     */
    void onClose();
}
