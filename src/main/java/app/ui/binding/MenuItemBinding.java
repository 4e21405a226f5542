/*
 * Abstract binding for the menu_item row layout. It keeps final references to the row's divider,
 * icon, container, label, badge and subtitle, plus protected slots for the menu item and click
 * listener that subclasses fill through the abstract setters. inflate builds the layout through
 * ViewDataBinding.inflateInternal and casts the result, so the binding for that layout must be a
 * MenuItemBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.menu.ui.MenuClickListener;
import app.res.LayoutRes;
import via.driver.menu.v3.MenuItem;

public abstract class MenuItemBinding extends ViewDataBinding {
    public final TextView badge;
    public final FrameLayout container;
    public final View divider;
    public final ImageView icon;
    public final TextView label;
    public final TextView subtitle;
    /**
     * Neither item nor listener has a getter here; only subclasses read them.
     */
    protected MenuItem.ListMenuItem item;
    protected MenuClickListener listener;

    public abstract void setListener(MenuClickListener menuClickListener);

    public abstract void setItem(MenuItem.ListMenuItem listMenuItem);

    protected MenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount,  View divider,  ImageView icon,  FrameLayout container,  TextView label,  TextView badge,  TextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.icon = icon;
        this.container = container;
        this.label = label;
        this.badge = badge;
        this.subtitle = subtitle;
    }

    public static MenuItemBinding inflate( LayoutInflater inflater,  ViewGroup root,  boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MenuItemBinding inflate( LayoutInflater inflater,  ViewGroup root,  boolean attachToRoot,  Object component) {
        return (MenuItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.menu_item, root, attachToRoot, component);
    }
}
