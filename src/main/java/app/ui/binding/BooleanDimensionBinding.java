/*
 * Sets the text size of two text views from one nullable Boolean, using the enabled or disabled
 * dimension resource. setEnabledFlag and invalidateAll only set bits in mDirtyFlags under the
 * instance lock and request a rebind. executeBindings later takes and clears those bits, picks
 * both sizes and applies them. The constructor maps the three layout views, then invalidates so
 * the first pass applies a size.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.DimenIds;

public class BooleanDimensionBinding extends LinearLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0x1 marks a new enabledFlag and 0x2 a full rebind. The field starts at -1 so every bit
     * is pending until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public BooleanDimensionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's three views at indexes 0 to 2. The private constructor
        // casts them into the container and the two text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, sViewsWithIds));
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
            // Assigns rather than ORs, replacing any pending bits with 0x2. executeBindings' 0x3
            // mask still catches that bit.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setEnabledFlag(@Nullable Boolean enabledFlag) {
        this.enabledFlag = enabledFlag;
        synchronized (this) {
            // Uses the same lock that executeBindings uses to read and clear the flags, so a
            // change made during a pass survives into the next one.
            mDirtyFlags |= 0x1L;
        }
        // 176 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(176);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing before the work means a setter call that lands mid-pass sets its bit again
            // and gets another rebind.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // enabledFlag
        Boolean enabledFlag = this.enabledFlag;
        // text size of secondaryText
        float dimension = 0;
        boolean resolvedEnabledFlag = false;
        // text size of primaryText
        float primaryDimension = 0;


        // 0x3 covers both the setter bit and the full-rebind bit, so either one recomputes both
        // sizes.
        if ((dirtyFlags & 0x3L) != 0) {


            // safeUnbox turns a null Boolean into false, so an unset flag gives the disabled size.
            resolvedEnabledFlag = safeUnbox(enabledFlag);
            if ((dirtyFlags & 0x3L) != 0) {
                if (resolvedEnabledFlag) {
                    dirtyFlags |= 0x28L;
                } else {
                    dirtyFlags |= 0x14L;
                }
            }
            // Example: true gives text_size_enabled to both views; false or null gives
            // text_size_disabled. Each view reads the dimension from its own resources.
            primaryDimension = ((resolvedEnabledFlag) ? (primaryText.getResources().getDimension(DimenIds.text_size_enabled)) : (primaryText.getResources().getDimension(DimenIds.text_size_disabled)));
            dimension = ((resolvedEnabledFlag) ? (secondaryText.getResources().getDimension(DimenIds.text_size_enabled)) : (secondaryText.getResources().getDimension(DimenIds.text_size_disabled)));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setTextSize(this.primaryText, primaryDimension);
            TextViewBindingAdapter.setTextSize(this.secondaryText, dimension);
        }
    }

    private BooleanDimensionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, matching onFieldChange, which reports no
        // change for any field.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        // Clears the tags that mapBindings used to locate these views.
        this.contentLayout.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        setRootTag(root);
        // Construction ends with the full-rebind bit pending, so the first executeBindings pass
        // sets both text sizes.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, telling the caller this binding has no such variable.
        if (176 == variableId) {
            setEnabledFlag((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
