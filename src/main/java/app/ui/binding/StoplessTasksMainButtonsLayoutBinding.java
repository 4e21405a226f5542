package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import banner.BannerModel;
import callback.ClickHandler;

/**
 * Binds two buttons to a BannerModel. The layout has several root views, so each root gets the
 * tag. Dirty bits are 0x1 viewModel and 0x2 full rebind.
 */
public class StoplessTasksMainButtonsLayoutBinding extends ButtonsBinding implements ClickHandler.Listener{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // listeners
    @Nullable
    private final View.OnClickListener onPrimaryClick;
    @Nullable
    private final View.OnClickListener onSecondaryClick;

    public StoplessTasksMainButtonsLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Two slots across all roots: the primary button, then the secondary one.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }
    private StoplessTasksMainButtonsLayoutBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Uses roots[0] as the root, so roots must not be empty.
        super(bindingComponent, roots[0]
            , 0
            , (MaterialButton) bindings[0]
            , (MaterialButton) bindings[1]
        );
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        setRootTag(roots);
        // listeners
        this.onPrimaryClick = new ClickHandler(this, 1);
        this.onSecondaryClick = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable BannerModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int id, View view) {
        // Unknown ids are ignored. A null model drops the tap.
        switch (id) {
                case 1: {
                    BannerModel viewModel = this.viewModel;
                    // null checking viewModel != null
                    if (viewModel != null) {
                        viewModel.onPrimaryButtonClick();
                    }
                    break;
                }
                case 2: {
                    BannerModel viewModel = this.viewModel;
                    // null checking viewModel != null
                    if (viewModel != null) {
                        viewModel.onSecondaryButtonClick();
                    }
                    break;
                }
            }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Both listeners are fixed, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x2L) != 0) {

            this.primaryButton.setOnClickListener(onPrimaryClick);
            this.secondaryButton.setOnClickListener(onSecondaryClick);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((BannerModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
