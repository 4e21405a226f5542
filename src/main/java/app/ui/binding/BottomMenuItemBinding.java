/*
 * Holds the icon, container and title views of a bottom-menu row plus four protected binding
 * variables. It declares no setters, getters or inflate helpers of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import via.driver.model.BottomMenuListItem;

public abstract class BottomMenuItemBinding extends ViewDataBinding {

    protected BottomMenuListItem item;

    /**
     * Primitive booleans, so highlighted, visible and selected read false until something assigns
     * them.
     */
    protected boolean highlighted;

    protected boolean visible;

    protected boolean selected;

    public final ImageView iconView;

    public final RelativeLayout container;

    public final TextView titleView;

    protected BottomMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    ImageView iconView, RelativeLayout container, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.container = container;
        this.titleView = titleView;
    }
}
