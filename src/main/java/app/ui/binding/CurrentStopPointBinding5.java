/*
 * Concrete binding for the current stop point row that wires one click listener on the button to
 * the view model. Setting the view model or the stop point marks a dirty bit, notifies the
 * property change and requests a rebind. executeBindings takes the bits under the lock and acts
 * only on the full-rebind bit 0x4, when it attaches the listener. A click reads both fields at
 * that moment and calls selectWaitTask when a view model is present, so the stop point passed may
 * be null.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import callback.ClickHandler;
import app.res.ResourceIds;
import via.driver.v2.stops.CurrentStopPointViewModel;
import via.driver.v2.stops.WaitTaskData;

public class CurrentStopPointBinding5 extends StopPointBinding2 implements ClickHandler.Listener {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Gives the icon, title and subtitle views slots 2, 3 and 4 by view id; slots 0 and 1
        // (root and button) are not in this map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.stop_point_icon, 2);
        sViewsWithIds.put(ResourceIds.stop_point_title, 3);
        sViewsWithIds.put(ResourceIds.stop_point_subtitle, 4);
    }
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener onClickListener;
    /**
     * Starts with all bits set so a binding is pending until invalidateAll narrows it to 0x4. Bit
     * 0x1 marks the view model, 0x2 the stop point and 0x4 a full rebind.
     */
    private long dirtyFlags = -1L;

    public CurrentStopPointBinding5(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 5-slot array from the view tree, and the private constructor unpacks
        // it by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CurrentStopPointBinding5(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0, (ImageView) objects[2],
                (MaterialButton) objects[1],
                (TextView) objects[4],
                (TextView) objects[3]);
        this.rootLayout = (ConstraintLayout) objects[0];
        // Once the views are captured, their binding tags are cleared.
        this.rootLayout.setTag(null);
        this.button.setTag(null);
        setRootTag(view);
        // listeners
        this.onClickListener = new ClickHandler(this, 1);
        // Sets the 0x4 bit so the first executeBindings attaches the click listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so pending 0x1 or 0x2 bits are replaced by 0x4.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(CurrentStopPointViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // 300 is the same id that setVariable routes to setViewModel.
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public void setStopPoint(WaitTaskData StopPoint) {
        this.mStopPoint = StopPoint;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // 302 is the same id that setVariable routes to setStopPoint.
        notifyPropertyChanged(302);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        WaitTaskData stopPoint = this.mStopPoint;
        CurrentStopPointViewModel viewModel = this.mViewModel;
        // A null view model makes the click do nothing.
        if (viewModel != null) {
            viewModel.selectWaitTask(stopPoint);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are copied and reset in one locked step, so a setter that runs during the
            // binding pass marks a new pending rebind.
            this.dirtyFlags = 0;
        }
        // Only the full-rebind bit does work here. Changes to the view model or stop point need no
        // view update because onClick reads the fields at click time.
        if ((dirtyFlags & 0x4L) != 0) {
            this.button.setOnClickListener(this.onClickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for an id other than 300 or 302, so the caller can see that this layout
        // has no such variable.
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((CurrentStopPointViewModel) variable);
        }
        else if (302 == variableId) {
            setStopPoint((WaitTaskData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
