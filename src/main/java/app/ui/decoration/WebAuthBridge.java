/*
 * Exposes askTokenAsync to page script in a WebView. Each call registers the TokenCallback given
 * to the constructor as a listener on the AuthenticationManager singleton.
 */
package app.ui.decoration;

import android.webkit.JavascriptInterface;

import timber.log.Timber;

import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.ui.fragment.auth.TokenCallback;

public class WebAuthBridge {
    private final TokenCallback authFragment;

    public WebAuthBridge(TokenCallback authFragment) {
        this.authFragment = authFragment;
    }

    /**
     * The annotation is what makes this method callable from JavaScript.
     */
    @JavascriptInterface
    public void askTokenAsync() {
        Timber.d("askTokenAsync");
        AuthenticationManager.getInstance().addListener(authFragment);
    }
}
