/*
 * Abstract binding for the list_item_icons layout. It exposes the leading and trailing icons and
 * the label, and holds a click handler and a menu item model for subclasses to bind. The static
 * inflate methods create it through the default or a given binding component. Subclasses supply
 * the two setters, which decide when the views are refreshed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import adapters.SupportItemClickHandler;
import adapters.SupportMenuDataItem;
import app.res.LayoutRes;

public abstract class ListItemIconsBinding extends ViewDataBinding {

    public final ImageView leadingIcon;
    public final ImageView trailingIcon;
    public final TextView labelText;
    protected SupportItemClickHandler iconModel;
    protected SupportMenuDataItem.SupportMenuItemDataItem listItemModel;

    protected ListItemIconsBinding(Object bindingComponent, View root, int localFieldCount, ImageView leadingIcon, ImageView trailingIcon, TextView labelText) {
        super(bindingComponent, root, localFieldCount);
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.labelText = labelText;
    }

    public static ListItemIconsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the application's default binding component, which is also what the deprecated
        // overload receives from here.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemIconsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal picks the concrete subclass bound to this layout, attaching to root only
        // when attachToRoot is true.
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.list_item_icons, root, attachToRoot, bindingComponent);
    }

    public abstract void setIconModel(SupportItemClickHandler iconModel);

    public abstract void setListItemModel(SupportMenuDataItem.SupportMenuItemDataItem listItemModel);
}
