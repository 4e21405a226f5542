/*
 * Declares the views of a web view screen: an included loading header binding, a toolbar, a
 * container and a WebView. It also declares a WebViewViewModel slot and a showProgress flag, each
 * set through an abstract setter that a subclass implements. inflate inflates R.layout.web_view
 * through the data binding library and casts the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.driver.R;
import app.webview.WebViewViewModel;

public abstract class WebViewBinding extends ViewDataBinding {

    /**
     * A nested binding for an included layout rather than a view.
     */
    @NonNull
    public final LoadingBinding header;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final WebView webView;

    @Nullable
    protected WebViewViewModel viewModel;
    /**
     * A primitive boolean, so it reads false until set, and getShowProgress returns it as stored.
     */
    protected boolean showProgress;

    protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull LoadingBinding header, @NonNull Toolbar toolbar,
            @NonNull FrameLayout container, @NonNull WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.toolbar = toolbar;
        this.container = container;
        this.webView = webView;
    }

    public abstract void setViewModel(@Nullable WebViewViewModel ViewModel);

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // inflateInternal returns the binding mapped to R.layout.web_view, and the cast throws
        // ClassCastException if that layout maps to another binding type.
        return ((WebViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.web_view, root, attachToRoot, component));
    }

    public abstract void setShowProgress(boolean ShowProgress);

    public boolean getShowProgress() {
        return showProgress;
    }

    public WebViewViewModel getViewModel() {
        return viewModel;
    }
}
