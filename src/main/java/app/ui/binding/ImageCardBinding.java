/*
 * Abstract binding for a card with a container, a divider and left and right icons, each kept as a
 * final view field. Subclasses implement the two setters that carry the icon-visibility flag and a
 * boxed flag value.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ImageCardBinding extends ViewDataBinding {

    public final ConstraintLayout container;
    public final View divider;
    public final ImageView leftIcon;
    public final ImageView rightIcon;

    protected boolean enabled;
    /**
     * Boxed, unlike enabled, so it can also be null as well as true or false.
     */
    protected Boolean flagValue;

    protected ImageCardBinding(Object dataBindingComponent
            , View rootView, int localFieldCount
            , ConstraintLayout container
            , View divider, ImageView leftIcon
            , ImageView rightIcon) {

        super(dataBindingComponent, rootView, localFieldCount);

        this.container = container;
        this.divider = divider;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }

    public abstract void setShowingIcons(boolean showingIcons);

    public abstract void setFlagValue(Boolean isEnabled);
}
