/*
 * Declares the abstract binding holder for the support-menu header row. It keeps the row's single
 * text view and a SupportHeaderItem handler, which a subclass assigns through setHandler and
 * getHandler returns. inflate loads LayoutRes.item_support_header using the default binding
 * component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import adapters.SupportMenuDataItem;
import app.res.LayoutRes;

public abstract class ItemTextBinding extends ViewDataBinding {

    public final TextView textView;
    /**
     * Null until setHandler assigns it; getHandler returns it as stored.
     */
    protected SupportMenuDataItem.SupportHeaderItem mHandler;

    protected ItemTextBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }

    public static ItemTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Throws ClassCastException if the layout's binding is not an ItemTextBinding.
        return (ItemTextBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.item_support_header, root, attachToRoot, component);
    }

    public abstract void setHandler(SupportMenuDataItem.SupportHeaderItem handler);

    public SupportMenuDataItem.SupportHeaderItem getHandler() {
        return mHandler;
    }
}
