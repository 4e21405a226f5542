/*
 * Declares the abstract binding for a panel layout. It keeps final references to ten views and two
 * nested bindings, all handed in once through the constructor, and passes the root view and local
 * field count on to ViewDataBinding. Eight state values sit in protected fields that default to
 * false or 0. Their setters are abstract, so a concrete subclass decides how each value is stored
 * and pushed to the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonPanelBinding extends ViewDataBinding {

    @NonNull
    public final View overlayView;
    @NonNull
    public final View dividerView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final View backgroundView;
    @NonNull
    public final ImageView arrowView;
    @NonNull
    public final ImageView statusView;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    /**
     * Unlike the fields above, this and the next field hold binding objects for nested layouts
     * rather than plain views.
     */
    @NonNull
    public final RecyclerBaseBinding panelBinding;
    @NonNull
    public final ImageBinding itemBinding;

    // variables
    protected boolean enabledFlag = false;
    protected boolean loadingFlag = false;
    protected boolean errorFlag = false;
    protected boolean selectedFlag = false;
    protected boolean checkedFlag = false;
    protected boolean visibleFlag = false;
    protected boolean expandedFlag = false;
    /**
     * The only non-boolean state value; it starts at 0 until a subclass stores another value.
     */
    protected int statusCode = 0;

    /**
     * Only this protected constructor exists, so instances come from a subclass; localFieldCount
     * tells ViewDataBinding how many observable fields that subclass will watch.
     */
    protected ButtonPanelBinding(@Nullable Object bindingComponent,
                                 @NonNull View root, int localFieldCount,
                                 @NonNull View overlayView,
                                 @NonNull View dividerView,
                                 @NonNull ImageView iconView,
                                 @NonNull View backgroundView,
                                 @NonNull ImageView arrowView,
                                 @NonNull ImageView statusView,
                                 @NonNull Button actionButton,
                                 @NonNull ConstraintLayout rootLayout,
                                 @NonNull TextView titleView,
                                 @NonNull TextView subtitleView,
                                 @NonNull RecyclerBaseBinding panelBinding,
                                 @NonNull ImageBinding itemBinding) {
        super(bindingComponent, root, localFieldCount);
        this.overlayView = overlayView;
        this.dividerView = dividerView;
        this.iconView = iconView;
        this.backgroundView = backgroundView;
        this.arrowView = arrowView;
        this.statusView = statusView;
        this.actionButton = actionButton;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.panelBinding = panelBinding;
        this.itemBinding = itemBinding;
    }

    /**
     * Each setter here is abstract and this class never writes the protected flags itself, so they
     * keep their defaults unless an implementation assigns them.
     */
    public abstract void setEnabled(boolean enabledFlag);

    public abstract void setLoading(boolean loadingFlag);

    public abstract void setError(boolean errorFlag);

    public abstract void setSelected(boolean selectedFlag);

    public abstract void setChecked(boolean checkedFlag);

    public abstract void setVisible(boolean visibleFlag);

    public abstract void setExpanded(boolean expandedFlag);

    public abstract void setStatus(int statusCode);
}
