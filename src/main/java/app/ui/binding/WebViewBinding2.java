/*
 * Declares the abstract binding holder for a layout with a toolbar and a web view. It stores both
 * views and leaves setVisible, together with the mVisible field, to a concrete subclass.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class WebViewBinding2 extends ViewDataBinding {

    public final Toolbar toolbar;
    public final WebView webView;
    protected boolean mVisible;

    protected WebViewBinding2(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.webView = webView;
    }

    public abstract void setVisible(boolean visible);

}
