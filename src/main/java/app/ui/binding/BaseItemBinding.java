/*
 * Holds the ten view references that the item-row bindings share: two icons, a RelativeLayout
 * container, five text views and two divider views. A subclass passes them in along with the
 * binding component, the root view and its observed-field count, and the fields then stay fixed
 * for the life of the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseItemBinding extends ViewDataBinding {

    public final ImageView startIcon;
    public final ImageView endIcon;
    public final RelativeLayout container;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueText;
    public final TextView captionText;
    public final TextView badgeText;
    public final View dividerTop;
    public final View dividerBottom;

    protected BaseItemBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            ImageView startIcon,
            ImageView endIcon,
            RelativeLayout container,
            TextView titleText,
            TextView subtitleText,
            TextView valueText,
            TextView captionText,
            TextView badgeText,
            View dividerTop,
            View dividerBottom
    ) {

        // localFieldCount sets the size of the base class's table of observed fields, so a
        // subclass that observes nothing passes 0.
        super(bindingComponent, root, localFieldCount);

        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.captionText = captionText;
        this.badgeText = badgeText;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
    }
}
