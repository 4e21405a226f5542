/*
 * Binds a prompt about passed stops. The title shows the current stop name from a
 * DetectPassedStopsViewModel, and the included ProgressButtonBinding header receives the same view
 * model. The header is kept in step with this binding: invalidateAll invalidates both,
 * hasPendingBindings checks both, setLifecycleOwner passes the owner on, and executeBindings
 * always ends by running the header's bindings. setViewModel sets bit 0x2, invalidateAll sets 0x4,
 * and a change reported by the header sets 0x1.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.model.DetectPassedStopsViewModel;
import app.res.LayoutRes;
import via.driver.R;

public class PromptStopsBindingImpl extends ActionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    static {
        // The array size 5 matches the five binding slots that mapBindings fills.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The include sits under root slot 0 and lands in bindings slot 2 as header.
        sIncludes.setIncludes(0, new String[]{"prompt_completing_passed_stops_buttons"}, new int[]{2}, new int[]{LayoutRes.prompt_completing_passed_stops_buttons});
    }

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // passengerIcon and statusIcon have ids but no expressions; they land in slots 3 and 4 and
        // are passed to the superclass as views.
        sViewsWithIds.put(R.id.passengerIcon, 3);
        sViewsWithIds.put(R.id.statusIcon, 4);
    }

    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public PromptStopsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PromptStopsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The single local field (index 0) is the included header binding.
        super(bindingComponent, root, 1,
                (ProgressButtonBinding) bindings[2],
                (TextView) bindings[1],
                (TextView) bindings[4],
                (ImageView) bindings[3]);
        // Registers header as a contained binding so its change notifications reach onFieldChange.
        setContainedBinding(header);
        titleView.setTag(null);
        // The root ConstraintLayout is not one of ActionBinding's views; it is kept here only so
        // its tag can be cleared.
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // --- General -----------------------------------------------------------------------------------------------------

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4;
        }
        // The header is invalidated too, so the executeBindingsOn(header) call in the next pass
        // rebinds it fully rather than only its changed parts.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending for this binding.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int id) {
        switch (index) {
            case 0:
                return onChangeStopsModel((ProgressButtonBinding) object, id);
        }
        return false;
    }

    private boolean onChangeStopsModel(ProgressButtonBinding StopsModel, int id) {
        // Bit 0x1 lies outside the 0x6 mask, so a header change alone leaves the title as it is;
        // the header itself still runs at the end of executeBindings.
        if (id == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(DetectPassedStopsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long field;

        synchronized (this) {
            field = dirtyFlags;
            dirtyFlags = 0x0L;
        }

        DetectPassedStopsViewModel viewModel = this.viewModel;
        String viewModelCurrentStopNameField = null;

        // 0x6 covers setViewModel (0x2) and invalidateAll (0x4). Example: right after construction
        // the flags are 0x4, so the title gets the current stop name, or null if no view model is
        // set.
        if ((field & 0x6L) != 0 && viewModel != null) {
            viewModelCurrentStopNameField = viewModel.getCurrentStopName();
        }
        if ((field & 0x6L) != 0L) {
            header.setViewModel(viewModel);
            TextViewBindingAdapter.setText(titleView, viewModelCurrentStopNameField);
        }
        // This runs on every pass, whatever bits were set, so the header's own pending changes are
        // flushed each time.
        ViewDataBinding.executeBindingsOn(header);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((DetectPassedStopsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
