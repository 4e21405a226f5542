/*
 * Binds a selectable option row. A header item drives the title text, text colour, radio button
 * check state and row background, while an option item receives the header item when the row is
 * clicked. Setters record which input changed as bits in dirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and writes only the views that
 * depend on them. The click listener is attached on the first full bind, which the constructor
 * triggers through invalidateAll.
 */
package app.ui.binding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;

import callback.ClickHandler;
import app.model.HeadingToStopUiData;
import app.model.ItemCheckedDispatcher;
import app.res.ColorRes;
import app.res.DrawableIds;

public class RadioItemBinding2 extends RadioOptionBinding2 implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // listeners
    @NonNull
    private final View.OnClickListener optionSelectedListener;
    // dirty bits: 0x1 headerItem, 0x2 optionItem, 0x4 invalidate all
    private long dirtyFlags = -1;

    /**
     * Because dirtyFlags starts at -1, every bit is set, so a fresh binding reports pending work
     * even before invalidateAll runs.
     */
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
            // Replaces any existing bits with the invalidate-all bit alone; executeBindings treats
            // 0x4 as covering both the header views and the click listener.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no change can be reported
        // here.
        return false;
    }

    @Override
    public void setHeaderItem(@Nullable HeadingToStopUiData headerItem) {
        this.headerItem = headerItem;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // 189 is the same id that setVariable maps to this setter.
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    public void setOptionItem(@Nullable ItemCheckedDispatcher optionItem) {
        this.optionItem = optionItem;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(194);
        super.requestRebind();
    }

    /**
     * Reads both fields at click time, so the latest option item is used without a rebind. With no
     * option item the click does nothing, and a null header item is passed on as is.
     */
    @Override
    public final void onClick(int sourceId, View view) {
        // localize variables for thread safety
        final HeadingToStopUiData headerItem = this.headerItem;
        final ItemCheckedDispatcher optionItem = this.optionItem;
        if (optionItem != null) {
            optionItem.onItemChecked(headerItem);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        final HeadingToStopUiData headerItem = this.headerItem;
        boolean headerItemIsChosen = false;
        String headerItemDisplayText = null;
        int textColor = 0;
        Drawable bindValue = null;
        // Mask 0x5 is the header bit or invalidate all, so a change to the option item alone (0x2)
        // updates no view. Example: after setHeaderItem with a chosen item the bits are 0x1, so
        // the selected colour and background are looked up and the radio button is checked.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null header item leaves the defaults: unchecked, no text, and the unselected
            // colour and background.
            if (headerItem != null) {
                headerItemIsChosen = headerItem.isChosen();
                headerItemDisplayText = headerItem.getDisplayText();
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (headerItemIsChosen) {
                    dirtyFlags |= 0x50L;
                } else {
                    dirtyFlags |= 0x28L;
                }
            }
            textColor = ViewDataBinding.getColorFromResource(this.titleText, headerItemIsChosen ? ColorRes.textSelected : ColorRes.textUnselected);
            bindValue = AppCompatResources.getDrawable(this.rootLayout.getContext(), headerItemIsChosen ? DrawableIds.selectedBackground : DrawableIds.unselectedBackground);
        }
        if ((0x5L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.titleText, headerItemDisplayText);
            this.titleText.setTextColor(textColor);
            CompoundButtonBindingAdapter.setChecked(this.radioButton, headerItemIsChosen);
            ViewBindingAdapter.setBackground(this.rootLayout, bindValue);
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.rootLayout.setContentDescription(headerItemDisplayText);
            }
        }
        // The listener only needs setting once; the constructor's invalidateAll guarantees this
        // branch runs on the first bind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(this.optionSelectedListener);
        }
    }

    public RadioItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are resolved by tag, since no id map is given.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RadioItemBinding2(DataBindingComponent bindingComponent,
                           View root, Object[] bindings) {
        // Slot order is 0 root layout, 1 radio button, 2 title; local field count 0 means nothing
        // is observed.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (MaterialRadioButton) bindings[1]
            , (ConstraintLayout) bindings[0]
            );
        // initialize views
        this.titleText.setTag(null);
        this.radioButton.setTag(null);
        this.rootLayout.setTag(null);

        // Clearing the lookup tags and tagging the root ties the root view back to this binding.
        setRootTag(root);
        // listeners
        this.optionSelectedListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    /**
     * Unknown ids return false, so the caller can tell that the variable does not belong to this
     * layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (189 == variableId) {
            setHeaderItem((HeadingToStopUiData) variable);
        }
        else if (194 == variableId) {
            setOptionItem((ItemCheckedDispatcher) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
