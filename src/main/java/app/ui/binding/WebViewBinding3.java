/*
 * Binds an EventBasedWebView layout to an EventBasedWebViewViewModel. inflate creates the binding
 * from the web-view layout with the default binding component. The caller then passes the model to
 * setViewModel, which subclasses implement, with the protected viewModel field there to hold it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;
import via.driver.model.eventbasedwebviews.EventBasedWebView;
import webview.events.EventBasedWebViewViewModel;

public abstract class WebViewBinding3 extends ViewDataBinding {

    public final EventBasedWebView webView;
    /**
     * Null until assigned; this class has no getter, so only subclasses and package code read it.
     */
    protected EventBasedWebViewViewModel viewModel;

    protected WebViewBinding3(Object bindings, View rootElement, int bindingIndex, EventBasedWebView eventBasedWebView) {
        super(bindings, rootElement, bindingIndex);
        this.webView = eventBasedWebView;
    }
    public abstract void setViewModel(EventBasedWebViewViewModel webViewViewModel);
    public static WebViewBinding3 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean bool) {
        return inflate(layoutInflater, viewGroup, bool, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WebViewBinding3 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean bool, Object component) {
        return ViewDataBinding.inflateInternal(layoutInflater, LayoutRes.webViewLayout, viewGroup, bool, component);
    }

}
