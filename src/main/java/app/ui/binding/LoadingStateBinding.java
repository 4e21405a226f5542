/*
 * Abstract binding for a layout with a barrier, an icon, a progress bar and a title view, typed to
 * a CompletingStopsAnnouncement item. The static inflate methods build it from the loadingState
 * layout, and a concrete subclass supplies setItem.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.model.CompletingStopsAnnouncement;
import app.res.LayoutRes;

public abstract class LoadingStateBinding extends ViewDataBinding {

    public final Barrier barrier; 
    public final ImageView icon; 
    public final ProgressBar progressBar; 
    public final TextView titleView; 
    
    protected CompletingStopsAnnouncement item;

    protected LoadingStateBinding(Object bindingComponent, View root, int localFieldCount
            , Barrier barrier, ImageView icon, ProgressBar progressBar, TextView titleView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.barrier = barrier;
        this.icon = icon;
        this.progressBar = progressBar;
        this.titleView = titleView;
    }

    public abstract void setItem(CompletingStopsAnnouncement item);
    
    /**
     * Uses the default DataBindingComponent registered with DataBindingUtil, which is null if none
     * was set.
     */
    public static LoadingStateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method inflates LoadingStateBinding
     *
     * @param inflater The {@link LayoutInflater} used to inflate the binder.
     * @return Returns a binding containing the inflated layout
     */
    @Deprecated
    public static LoadingStateBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and without attaching, so the caller must add the binding's root
        // view to a hierarchy itself.
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.loadingState, null, false, component);
    }

    /**
     * Nothing in this class assigns item, so this returns null until a subclass stores a value.
     */
    public CompletingStopsAnnouncement getItem() {
        return item;
    }
}
