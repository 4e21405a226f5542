/*
 * Binds two booleans to a search input, a progress bar and a label found by id. setLoading writes
 * the editable field under bit 2 (property id 130), setEditable writes the loading field under bit
 * 1 (id 160), and invalidateAll sets bit 4. executeBindings snapshots and clears the bits. It then
 * uses loading to enable the input and show the progress bar, and editable to show or hide the
 * input.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class SearchFieldBinding extends SearchInputBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDE_NONE;
    @Nullable
    private static final SparseIntArray ID_MAP;
    @NonNull
    private final FrameLayout container;
    @NonNull
    private final ProgressBar progressBar;
    private long dirtyFlags = -1;

    static {
        INCLUDE_NONE = null;
        ID_MAP = new SparseIntArray();
        // The label has no binding tag, so it is located by id and placed in slot 3 of the
        // four-slot array.
        ID_MAP.put(ResourceIds.search_label, 3);
    }

    public SearchFieldBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDE_NONE, ID_MAP));
    }

    private SearchFieldBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Slots 1 and 3 go to the superclass as inputField and the label; only tagged views have
        // their tags cleared below, which is why slot 3 is left alone.
        super(bindingComponent, root, 0, (EditText) bindings[1], (TextView) bindings[3]);
        this.inputField.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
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
        synchronized (this) {
            // Bit 4 lies in both masks, 0x5 and 0x6, so the first pass updates input enablement,
            // input visibility and the progress bar.
            dirtyFlags = 4;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLoading(boolean editable) {
        // Stores into the editable field under bit 2; that field controls the input's visibility.
        this.editable = editable;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        this.notifyPropertyChanged(130);
        super.requestRebind();
    }

    @Override
    public void setEditable(boolean loading) {
        // Stores into the loading field under bit 1; that field controls input enablement and the
        // progress bar.
        this.loading = loading;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        this.notifyPropertyChanged(160);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean loadingInputFieldSetEnabledLoading = false;
        int editableBooleanTRUEVISIBLEGONE7 = 0;
        int loadingBooleanTRUEVISIBLEGONE = 0;
        synchronized (this) {
            // Taken and cleared under the lock, so a setter called during the pass triggers
            // another rebind rather than being dropped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean loading = this.loading;
        boolean editable = this.editable;
        if ((dirtyFlags & 0X5L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                if (loading) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // Example: loading true disables the input and shows the progress bar, while loading
            // false enables the input and hides the bar with GONE.
            loadingInputFieldSetEnabledLoading = !loading;
            loadingBooleanTRUEVISIBLEGONE = loading ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0X6L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                if (editable) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // editable true hides the input with GONE, and false shows it.
            editableBooleanTRUEVISIBLEGONE7 = editable ? View.GONE : View.VISIBLE;
        }
        // Writes happen only under the masks used to compute their values, so the zero defaults
        // above are never applied.
        if ((dirtyFlags & 0x5L) != 0) {
            this.inputField.setEnabled(loadingInputFieldSetEnabledLoading);
            this.progressBar.setVisibility(loadingBooleanTRUEVISIBLEGONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.inputField.setVisibility(editableBooleanTRUEVISIBLEGONE7);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Values are unboxed to boolean, so a null or non-Boolean argument throws rather than
        // returning false.
        if (130 == variableId) {
            setLoading((boolean) variable);
        }
        else if (160 == variableId) {
            setEditable((boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
