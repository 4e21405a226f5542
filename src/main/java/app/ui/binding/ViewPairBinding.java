/*
 * Binds three views of one layout, fixed at construction, and takes a busy flag through setBusy,
 * which a subclass implements.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ViewPairBinding extends ViewDataBinding {
    protected boolean isAnimating;

    public final View tertiaryView;
    public final View secondaryView;
    public final View primaryView;

    /**
     * The subclass decides how the busy flag affects the three views.
     */
    public abstract void setBusy(boolean busy);

    protected ViewPairBinding(Object component, View root, int localFieldCount, View primaryView, View secondaryView, View tertiaryView) {
        super(component, root, localFieldCount);
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
    }

}
