/*
 * Abstract binding for the layout_web_view layout: a WebView with a ProgressBar, plus two view
 * model variables, a ShowDialogViewModel as primary and CloseOnlyCallbacks as secondary. Each
 * variable has an abstract setter and a getter. The inflate overloads build the binding from that
 * layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.res.LayoutRes;
import ui.plateinput.CloseOnlyCallbacks;
import ui.plateinput.ShowDialogViewModel;

public abstract class WebViewBinding4 extends androidx.databinding.ViewDataBinding {

    protected CloseOnlyCallbacks secondaryViewModel;
    protected ShowDialogViewModel primaryViewModel;
    public final ProgressBar progressBar;
    public final WebView webView;

    /**
     * The progress bar comes before the web view in the parameter list, matching the field order.
     */
    protected WebViewBinding4(Object _bindingComponent, View _root, int _localFieldCount
            , ProgressBar progressBar
            , WebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.webView = webView;
    }

    public abstract void setSecondaryViewModel(CloseOnlyCallbacks secondaryViewModel);

    public abstract void setPrimaryViewModel(ShowDialogViewModel primaryViewModel);

    public static WebViewBinding4 inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Uses DataBindingUtil's default component.
        return inflate(inflater, container, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WebViewBinding4 inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent, Object component) {
        // The result is attached to container only when attachToParent is true.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, LayoutRes.layout_web_view, container, attachToParent, component);
    }

    public ShowDialogViewModel getPrimaryViewModel() {
        // Returns the stored primary model, which is null until the setPrimaryViewModel
        // implementation assigns it.
        return primaryViewModel;
    }

    public CloseOnlyCallbacks getSecondaryViewModel() {
        // Returns the stored secondary callbacks, which are null until the setSecondaryViewModel
        // implementation assigns them.
        return secondaryViewModel;
    }
}
