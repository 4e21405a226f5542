/*
 * Declares the views of a stop card layout (the card itself, a day header and five stop detail
 * views) plus an expanded flag that a concrete subclass binds through setExpanded.
 */
package app.ui.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class StopCardBinding extends ViewDataBinding {

    public final CardView cardView;
    public final View dayHeader;
    public final View stopNameView;
    public final View stopCodeView;
    public final View stopTypeView;
    public final View stopStateView;
    public final View stopExtraView;

    /**
     * A boxed Boolean, so it can be null as well as true or false.
     */
    protected Boolean expanded;

    /**
     * Stores the seven views given by the subclass, in parameter order.
     */
    protected StopCardBinding(Object component, View rootView, int localFieldCount, CardView cardView, View dayHeader, View stopNameView, View stopCodeView, View stopTypeView, View stopStateView, View stopExtraView) {
        super(component, rootView, localFieldCount);
        this.cardView = cardView;
        this.dayHeader = dayHeader;
        this.stopNameView = stopNameView;
        this.stopCodeView = stopCodeView;
        this.stopTypeView = stopTypeView;
        this.stopStateView = stopStateView;
        this.stopExtraView = stopExtraView;
    }

    public abstract void setExpanded(Boolean expanded);
}
