/*
 * Binds a search-style text field to a plate-input view model, keeping its hint in sync with the
 * model's hint LiveData and swapping its background between an empty and a filled drawable as the
 * user types. Each trigger ORs one bit into mDirtyFlags and requests a rebind. executeBindings
 * then takes and clears the flags and redoes only the parts whose masks overlap them. The
 * typed-text listener is attached on the full-invalidate pass, and from then on each edit feeds
 * back in as bit 0x4.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.DrawableIds;
import ui.plateinput.PlateInputViewModel;

public class InputFieldBinding extends SearchBoxBinding {
    private final ConstraintLayout mRoot;
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private androidx.databinding.InverseBindingListener mTextWatcher;
    /**
     * Bits: 0x1 means the hint LiveData changed, 0x2 means the view model was replaced, 0x4 means
     * the text was edited and 0x8 means a full invalidate. Every read and write is synchronized on
     * this binding, because change callbacks may arrive while executeBindings runs.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public InputFieldBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The layout holds two bound views: slot 0 is the root ConstraintLayout and slot 1 is the
        // EditText.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private InputFieldBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, ((EditText) bindings[1]));
        // Fires when the EditText's text changes. It marks only the text bit, so the next pass
        // re-picks the background without re-reading the hint.
        this.mTextWatcher = new androidx.databinding.InverseBindingListener() {

            @Override
            public void onChange() {
                synchronized (InputFieldBinding.this) {
                    mDirtyFlags |= 0x4;
                }
                requestRebind();
            }
        };
        // The -1 start is replaced right away by invalidateAll, which sets only bit 0x8.
        this.mDirtyFlags = -1;
        this.inputText.setTag(null);
        this.mRoot = ((ConstraintLayout) bindings[0]);
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only field id 0, a change of the whole LiveData value, marks the hint dirty. Any other field
     * id is reported as not handled.
     */
    private boolean onChangeViewModelText(androidx.lifecycle.LiveData<String> viewModelText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }

            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 8, not ORing it, drops any pending bits; mask 8 is inside both the
            // background mask 12 and the hint mask 11, so everything is redone.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelText((androidx.lifecycle.LiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(PlateInputViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2;
        }
        // 300 is the variable id that setVariable routes to this setter.
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PlateInputViewModel viewModel = this.viewModel;
        Drawable clearButtonDrawable = null;
        String viewModelTextF = null;
        androidx.lifecycle.LiveData<String> viewModelText = null;

        // Mask 12 is 0x8 | 0x4, so the background is re-evaluated on a full invalidate or after an
        // edit. Example: typing sets 0x4, and 4 & 12 = 4 runs this block, while 4 & 11 = 0 skips
        // the hint.
        final long dirtyFlagsClearButton = dirtyFlags & 12;
        if (dirtyFlagsClearButton != 0) {

            boolean isEmptyText = TextUtils.isEmpty(inputText.getText());
            if (dirtyFlagsClearButton != 0) {
                if (isEmptyText) {
                    dirtyFlags |= 0x20;
                } else {
                    dirtyFlags |= 0x10;
                }
            }

            // The empty check reads the live EditText content, not a model value, so it reflects
            // whatever the user has typed.
            clearButtonDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(inputText.getContext(),
                    isEmptyText ? DrawableIds.input_background_empty : DrawableIds.input_background_filled);
        }

        // Mask 11 is 0x8 | 0x2 | 0x1: a full invalidate, a new view model or a hint change.
        // Example: setViewModel sets 0x2, and 2 & 11 runs this block while 2 & 12 = 0 leaves the
        // background alone.
        final long dirtyFlagsViewModelTextF = dirtyFlags & 11;
        if (dirtyFlagsViewModelTextF != 0) {

            if (viewModel != null) {
                viewModelText = viewModel.getHint();
            }
            // Re-registering local field 0 on every pass makes later changes to the current hint
            // LiveData come back through onFieldChange as bit 0x1. With no view model it registers
            // null, and the hint is then set to null.
            updateLiveDataRegistration(0, viewModelText);


            if (viewModelText != null) {
                viewModelTextF = viewModelText.getValue();
            }
        }
        if (dirtyFlagsViewModelTextF != 0) {

            inputText.setHint(viewModelTextF);
        }
        if ((dirtyFlags & 12) != 0) {
            ViewBindingAdapter.setBackground(inputText, clearButtonDrawable);
        }

        // re-evaluates the background whenever the typed text changes
        if ((dirtyFlags & 8) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(inputText, null, null, null, mTextWatcher);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false, so the caller knows this binding did not take it.
        if (300 == variableId) {
            setViewModel((PlateInputViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
