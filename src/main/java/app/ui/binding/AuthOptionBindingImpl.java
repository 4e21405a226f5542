/*
 * Binds one row of a line-selection list. A SearchItem supplies the icon tint (colorInt) and the
 * title (firstText), and a click on the row calls onItemChosen on the LineSelectionViewModel with
 * the current item. The item is registered as observed field 0, so its property changes set
 * targeted dirty bits and only the affected views are refreshed. The click listener is attached on
 * the invalidate pass (bit 0x10). Setters, change callbacks and executeBindings all share
 * mDirtyFlags under synchronized(this).
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.Converters;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;
import callback.ClickHandler;

public class AuthOptionBindingImpl extends DriverAuthHeaderBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the secondary text view is mapped by id, to slot 3. The constructor takes slot 0 as
        // the root, slot 1 as the icon and slot 2 as the title, and nothing here binds data to the
        // secondary text.
        sViewsWithIds.put(ResourceIds.auth_option_secondary_text, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener clickListener;

    public AuthOptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AuthOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, which setItemModel fills through updateRegistration(0, ...).
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 also lies inside masks 0x15 and 0x19, so an invalidate pass sets the
                // tint, the title and the click listener.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setItemModel(@Nullable via.driver.ui.fragment.auth.LineSelectionViewModel.SearchItem ItemModel) {
        // Registers the new item as observed field 0, so its change callbacks reach onFieldChange
        // with localFieldId 0.
        updateRegistration(0, ItemModel);
        this.authItemModel = ItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }
    @Override
    public void setAuthViewModel(@Nullable via.driver.ui.fragment.auth.LineSelectionViewModel AuthViewModel) {
        // Bit 0x2 is in none of the masks that executeBindings tests, so this setter refreshes no
        // view. onClick reads the field at click time instead.
        this.authViewModel = AuthViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((via.driver.ui.fragment.auth.LineSelectionViewModel.SearchItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(via.driver.ui.fragment.auth.LineSelectionViewModel.SearchItem ViewModel, int fieldId) {
        // fieldId 0 marks the whole item (0x1), 29 only the tint (0x4) and 64 only the title
        // (0x8), and returning true asks for a rebind. Example: id 29 sets 0x4, and 0x4 & 0x15 is
        // non-zero while 0x4 & 0x19 is zero, so only the icon tint is reapplied.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 64) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelColorInt = 0;
        java.lang.String viewModelFirstText = null;
        via.driver.ui.fragment.auth.LineSelectionViewModel.SearchItem viewModel = authItemModel;

        // 0x1d is the union of the item, tint, title and invalidate bits. Only the auth view model
        // bit is left out.
        if ((dirtyFlags & 0x1dL) != 0) {


                if ((dirtyFlags & 0x15L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.colorInt
                            viewModelColorInt = viewModel.getColorInt();
                        }
                }


                if ((dirtyFlags & 0x19L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.firstText
                            viewModelFirstText = viewModel.getFirstText();
                        }
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelFirstText);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // A null item passes color 0 to the tint converter.
            this.iconView.setImageTintList(Converters.convertColorToColorStateList(viewModelColorInt));
        }
        // The listener instance never changes, so attaching it on the invalidate pass alone is
        // enough.
        if ((dirtyFlags & 0x10L) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        via.driver.ui.fragment.auth.LineSelectionViewModel.SearchItem viewModel = authItemModel;
        // authViewModel
        via.driver.ui.fragment.auth.LineSelectionViewModel authViewModel = this.authViewModel;
        // authViewModel != null
        boolean authViewModelJavaLangObjectNull = authViewModel != null;
        // A click before the auth view model is set does nothing. The item is passed as it is,
        // even when null.
        if (authViewModelJavaLangObjectNull) {
            authViewModel.onItemChosen(viewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): authViewModel
        flag 2 (0x4L): viewModel.colorInt
        flag 3 (0x8L): viewModel.firstText
        flag 4 (0x10L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 189 selects the item and 300 the auth view model. Any other id returns false.
        if (189 == variableId) {
            setItemModel((via.driver.ui.fragment.auth.LineSelectionViewModel.SearchItem) variable);
        }
        else if (300 == variableId) {
            setAuthViewModel((via.driver.ui.fragment.auth.LineSelectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
