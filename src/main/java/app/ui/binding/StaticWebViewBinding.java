/*
 * Abstract binding for a static web view screen. It holds the header, footer, title, close button,
 * touch-intercepting layout and web view as final fields, plus one boolean variable that
 * subclasses bind through setEnabled. The inflate methods create the concrete binding from the
 * static_web_view layout through the data binding library.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;
import via.driver.ui.TouchInterceptorConstraintLayout;
import via.driver.util.ui.StaticTextZoomWebView;

public abstract class StaticWebViewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;
    @NonNull
    public final View headerView;
    @NonNull
    public final View footerView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final TouchInterceptorConstraintLayout touchLayout;
    @NonNull
    public final RelativeLayout webContainer;
    /**
     * This is the only nullable view field, so callers must check toolbarBinding before using it.
     */
    @Nullable
    public final RecyclerBaseBinding toolbarBinding;
    @NonNull
    public final StaticTextZoomWebView webView;
    // variables
    protected boolean mEnabled;

    protected StaticWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image, View headerView, View footerView, ConstraintLayout rootLayout, TextView titleText, ImageButton closeButton, TouchInterceptorConstraintLayout touchLayout, RelativeLayout webContainer, RecyclerBaseBinding toolbarBinding, StaticTextZoomWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.headerView = headerView;
        this.footerView = footerView;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.touchLayout = touchLayout;
        this.webContainer = webContainer;
        this.toolbarBinding = toolbarBinding;
        this.webView = webView;
    }

    @NonNull
    public static StaticWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the library's default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaticWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller has to add the returned
        // root to a view hierarchy.
        return ViewDataBinding.<StaticWebViewBinding>inflateInternal(inflater, LayoutRes.static_web_view, null, false, component);
    }

    public abstract void setEnabled(boolean enabled);
}
