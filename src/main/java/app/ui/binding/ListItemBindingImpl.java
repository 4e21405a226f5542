/*
 * Binds one row of a more-options list. secondaryModel (MoreOptionsType) supplies an icon and a
 * title resource, and a tap on the row passes that same type to primaryModel (MoreOptionsListener)
 * through onOptionTapped. Neither variable is observed (field count 0), so the views change only
 * after a setter or invalidateAll requests a rebind. The click listener is attached on the
 * invalidate pass, and mDirtyFlags is shared with the setters under synchronized(this).
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;
import adapters.BindingAdapters;

public class ListItemBindingImpl extends PairItemBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, all three views are found by tag: slot 0 is the root, slot 1 the icon and
     * slot 2 the label.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public ListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.iconView.setTag(null);
        this.labelView.setTag(null);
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
                // 0x4 is inside mask 0x5, so the first pass sets the icon and title and also
                // attaches the click listener.
                mDirtyFlags = 0x4L;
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
    public void setSecondaryModel(@Nullable app.dayplan.MoreOptionsType SecondaryModel) {
        // Bit 0x1 is in mask 0x5, so a new type rebinds the icon and title.
        this.secondaryModel = SecondaryModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }
    @Override
    public void setPrimaryModel(@Nullable app.dayplan.MoreOptionsListener PrimaryModel) {
        // Bit 0x2 is in no mask that executeBindings tests. The listener is read only when a click
        // happens, so no view needs refreshing.
        this.primaryModel = PrimaryModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(194);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int secondaryModelTitle = 0;
        app.dayplan.MoreOptionsType secondaryModel = this.secondaryModel;
        int secondaryModelIcon = 0;

        if ((dirtyFlags & 0x5L) != 0) {


                // With no type set, both the icon and title values stay 0 when they are passed to
                // the views.
                if (secondaryModel != null) {
                    // read secondaryModel.title
                    secondaryModelTitle = secondaryModel.getTitle();
                    // read secondaryModel.icon
                    secondaryModelIcon = secondaryModel.getIcon();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            BindingAdapters.setImageResourceAlt(this.iconView, secondaryModelIcon);
            this.labelView.setText(secondaryModelTitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener instance is fixed, so it is set only on the invalidate pass.
            this.rootLayout.setOnClickListener(this.clickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // primaryModel != null
        boolean primaryModelJavaLangObjectNull = false;
        // primaryModel
        app.dayplan.MoreOptionsListener primaryModel = this.primaryModel;
        // secondaryModel
        app.dayplan.MoreOptionsType secondaryModel = this.secondaryModel;
        // primaryModel != null
        primaryModelJavaLangObjectNull = (primaryModel) != (null);
        // A tap before a listener is set does nothing. The type is passed as it is, even when
        // null.
        if (primaryModelJavaLangObjectNull) {


            primaryModel.onOptionTapped(secondaryModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): secondaryModel
        flag 1 (0x2L): primaryModel
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 189 selects the type and 194 the listener. Any other id returns false.
        if (189 == variableId) {
            setSecondaryModel((app.dayplan.MoreOptionsType) variable);
        }
        else if (194 == variableId) {
            setPrimaryModel((app.dayplan.MoreOptionsListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
