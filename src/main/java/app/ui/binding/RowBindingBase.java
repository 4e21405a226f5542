/*
 * Abstract base for row bindings that holds a primary view, an icon, a badge and a title view
 * passed in by a subclass constructor, plus a protected title text field; it declares no setters
 * of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RowBindingBase extends ViewDataBinding {
    public final TextView titleView;
    public final ImageView badgeView;
    public final ImageView iconView;
    public final View primaryView;
    protected String titleText;

    protected RowBindingBase(Object component, View root, int layoutId, View primaryView, ImageView iconView, ImageView badgeView, TextView titleView) {
        super(component, root, layoutId);
        this.primaryView = primaryView;
        this.iconView = iconView;
        this.badgeView = badgeView;
        this.titleView = titleView;
    }
}
