/*
 * Holds the views of an action list row as an abstract data-binding base. A subclass passes every
 * widget and the two included bindings to the protected constructor, which stores each one in a
 * public final field, so callers can reach the views without looking them up. The protected
 * isEnabled and position fields are left for subclasses to fill, because nothing here writes them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ActionListItemBinding extends ViewDataBinding
{
    public final View topDivider;
    public final View bottomDivider;
    public final ImageView leadingIcon;
    public final View separator;
    public final ImageView trailingIcon;
    public final ImageView statusIcon;
    public final Button actionButton;
    public final ConstraintLayout rootLayout;
    public final TextView titleView;
    public final TextView subtitleView;
    /**
     * These two are bindings of included sub-layouts, not plain views, so their own widgets are
     * reached through them.
     */
    public final RecyclerBaseBinding headerBinding;
    public final ImageBinding actionBinding;
    protected boolean isEnabled;
    protected int position;
    
    /**
     * The first three arguments go straight to ViewDataBinding, and the rest are assigned in
     * declaration order with no null checks, so a null argument leaves its field null.
     */
    protected ActionListItemBinding(final Object o, final View view, final int n, final View topDivider, final View bottomDivider, final ImageView leadingIcon, final View separator, final ImageView trailingIcon, final ImageView statusIcon, final Button actionButton, final ConstraintLayout rootLayout, final TextView titleView, final TextView subtitleView, final RecyclerBaseBinding headerBinding, final ImageBinding actionBinding) {
        super(o, view, n);
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.leadingIcon = leadingIcon;
        this.separator = separator;
        this.trailingIcon = trailingIcon;
        this.statusIcon = statusIcon;
        this.actionButton = actionButton;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.headerBinding = headerBinding;
        this.actionBinding = actionBinding;
    }
}
