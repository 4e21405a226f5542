/*
 * Wires a plan prompt's two buttons to a PlanViewModel. The bindings array from mapBindings
 * supplies the container at index 0 and the buttons at 1 and 2. The icon and text come at 3 and 4,
 * located through the id map built in the static block. No values are observed, so executeBindings
 * only attaches the click listeners on a full refresh, and clicks return through onClick, which
 * picks the view-model call by source id.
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

import via.driver.v2.plan.PlanViewModel;
import app.res.ResourceIds;
import callback.ClickHandler;

public class PlanBinding3 extends PlanBinding2 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        // Maps the prompt icon and text ids to slots 3 and 4, matching the ImageView and TextView
        // casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.promptIcon, 3);
        sViewsWithIds.put(ResourceIds.promptText, 4);
    }

    public PlanBinding3(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the only bit executeBindings acts on, so a full refresh is what attaches
            // the listeners.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(PlanViewModel viewModel) {
        // Sets bit 0x1. executeBindings tests only 0x2, so a new view model alone changes no view.
        // Clicks read planViewModel at tap time.
        this.planViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        PlanViewModel viewModel;
        // Source 1 comes from the primary button's listener and source 2 from the secondary's.
        // With no view model bound, the tap is ignored, and any other id does nothing.
        switch (sourceId) {
            case 1:
                viewModel = this.planViewModel;
                if (viewModel != null) {
                    viewModel.onPromptDropoffTapped();
                }
                return;
            case 2:
                viewModel = this.planViewModel;
                if (viewModel != null) {
                    viewModel.onPromptDropoffCanceled();
                }
                return;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Swapping under the lock keeps a request made during the pass for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.primaryButton.setOnClickListener(mActionListener);
            this.secondaryButton.setOnClickListener(mViewDetailsListener);
        }
    }

    private final View.OnClickListener mViewDetailsListener;

    private final View.OnClickListener mActionListener;

    private final ConstraintLayout container;

    private PlanBinding3(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The base class gets 0 observable slots plus the views by index, while the root container
        // is kept here.
        super(bindingComponent, view, 0,
                (TextView) bindings[4],
                (MaterialButton) bindings[1],
                (MaterialButton) bindings[2],
                (ImageView) bindings[3]);

        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);

        setRootTag(view);

        this.mViewDetailsListener = new ClickHandler(this, 2);
        this.mActionListener = new ClickHandler(this, 1);

        // Called after both listeners exist, because the full pass it requests attaches them.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 300 is accepted, as the view model.
        if (300 == variableId) {
            setViewModel((PlanViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
