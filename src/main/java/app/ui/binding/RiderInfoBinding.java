/*
 * Binds a rider panel layout of twelve slots, two of which are included child bindings, and turns
 * six variables into view visibility, alpha, colors and an image resource. Six of the eight
 * setters store a value, set one bit in mDirtyFlags, notify the property and request a rebind.
 * executeBindings later takes and clears the flags under the lock, recomputes only the values
 * whose mask bits are set, writes them to the views and then runs both child bindings.
 * invalidateAll sets bit 0x400, which every mask includes, so a full pass updates every bound
 * view.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.Converters;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

public class RiderInfoBinding extends ButtonPanelBinding {

    /**
     * Starts with every bit set until the constructor's invalidateAll replaces the value with
     * 0x400. Bits by source: 0x1 and 0x2 for child changes, 0x8 setLoading, 0x10 setSelected, 0x40
     * setError, 0x80 setEnabled, 0x100 setExpanded, 0x200 setStatus and 0x400 full invalidation.
     */
    private long mDirtyFlags = -1L;

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;

    static {
        // Twelve slots in total; the two included layouts hang off the root at slot 0 and land in
        // slots 6 and 7.
        includedLayouts = new ViewDataBinding.IncludedLayouts(12);
        includedLayouts.setIncludes(0,
                new String[]{
                        "view_rider_icon", "view_ride_indications"
                }, new int[]{6, 7}, new int[]{
                        LayoutRes.view_rider_icon, LayoutRes.view_ride_indications
                });
        // Views found by id rather than by binding tag go to slots 8 to 11.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(ResourceIds.left_space, 8);
        viewIdMap.put(ResourceIds.middle_divider, 9);
        viewIdMap.put(ResourceIds.right_space, 10);
        viewIdMap.put(ResourceIds.arrow_icon, 11);
    }

    public RiderInfoBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and fills the twelve-slot array that the
        // private constructor unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includedLayouts, viewIdMap));
    }
    private RiderInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the two cases in onFieldChange; each slot's cast must
        // agree with the layout, or a ClassCastException is thrown here.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.view.View) bindings[9]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (Button) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (RecyclerBaseBinding) bindings[7]
            , (ImageBinding) bindings[6]
            );
        // Clears the binding tags the library used to locate these views.
        this.arrowView.setTag(null);
        this.statusView.setTag(null);
        this.actionButton.setTag(null);
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        // Registering both children as contained bindings routes their rebind requests through
        // this binding.
        setContainedBinding(this.panelBinding);
        setContainedBinding(this.itemBinding);
        // Stores this binding on the root view so the library can find it from the view later.
        setRootTag(root);
        // Schedules the first full binding pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the lock; the children are asked afterwards, outside it.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.itemBinding.hasPendingBindings()) {
            return true;
        }
        if (this.panelBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: any pending bits are replaced by 0x400, which every mask in
                // executeBindings contains.
                mDirtyFlags = 0x400L;
        }

        // Children are invalidated too, because executeBindings only runs whatever bindings they
        // have pending.
        this.itemBinding.invalidateAll();
        this.panelBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            // Local field 0 is the ImageBinding child and 1 is the RecyclerBaseBinding child; any
            // other id returns false.
            return onChangeRideStatus((ImageBinding) object, fieldId);
        case 1 :
            return onChangeRideInfo((RecyclerBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRideStatus(ImageBinding RideStatus, int fieldId) {
        // Only field id 0, the whole-object change id, marks the bit; any other property id
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRideInfo(RecyclerBaseBinding RideInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on lets the children observe with the same lifecycle as this binding.
        this.itemBinding.setLifecycleOwner(lifecycleOwner);
        this.panelBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setExpanded(boolean Expanded) {
        // Stores into loadingFlag, which executeBindings reads as loading; 96 is the same id that
        // setVariable maps to this setter.
        this.loadingFlag = Expanded;
        synchronized(this) {
                mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    public void setEnabled(boolean Enabled) {
        // Stores into visibleFlag, which drives the arrow's alpha.
        this.visibleFlag = Enabled;
        synchronized(this) {
                mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }

    @Override
    public void setLoading(boolean Loading) {
        // Stores into checkedFlag, which decides whether the arrow is VISIBLE or GONE.
        this.checkedFlag = Loading;
        synchronized(this) {
                mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(111);
        super.requestRebind();
    }

    @Override
    public void setError(boolean Error) {
        this.errorFlag = Error;
        synchronized(this) {
                mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setSelected(boolean Selected) {
        this.selectedFlag = Selected;
        synchronized(this) {
                mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(148);
        super.requestRebind();
    }

    @Override
    public void setChecked(boolean Checked) {
        this.expandedFlag = Checked;
    }

    @Override
    public void setVisible(boolean Visible) {
        this.enabledFlag = Visible;
    }

    @Override
    public void setStatus(int Status) {
        // Bit 0x200 makes executeBindings pass status to the child's setImageResource.
        this.statusCode = Status;
        synchronized(this) {
                mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(240);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are copied and cleared in one locked step, so a setter that runs meanwhile
            // sets a fresh bit for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean checked = this.checkedFlag;
        boolean selected = this.selectedFlag;
        boolean error = this.errorFlag;
        boolean visible = this.visibleFlag;
        boolean loading = this.loadingFlag;
        int status = this.statusCode;
        // 0x408 covers setLoading and full invalidation; for example, checkedFlag true gives
        // arrowView VISIBLE and false gives GONE.
        long checkedDirtyFlags = dirtyFlags & 0x408L;
        int statusIconVisibility = 0;
        int trailingIconVisibility;
        if (checkedDirtyFlags != 0) {
            if (checkedDirtyFlags != 0) {
                dirtyFlags |= checked ? 0x4000L : 0x2000L;
            }
            trailingIconVisibility = checked ? android.view.View.VISIBLE : android.view.View.GONE;
        } else {
            trailingIconVisibility = 0;
        }
        long errorDirtyFlags = dirtyFlags & 0x440L;
        int backgroundColor;
        int textColor;
        if (errorDirtyFlags != 0) {
            if (errorDirtyFlags != 0) {
                dirtyFlags |= error ? 0x110000L : 0x88000L;
            }
            // Colors are resolved only when error or a full invalidation is pending; error true
            // picks error_background and error_text, false picks panel_background and
            // notification_text.
            backgroundColor = getColorFromResource(this.rootLayout,
                    error ? ColorRes.error_background : ColorRes.panel_background);
            textColor = getColorFromResource(this.subtitleView,
                    error ? ColorRes.error_text : ColorRes.notification_text);
        } else {
            textColor = 0;
            backgroundColor = 0;
        }
        long visibleDirtyFlags = dirtyFlags & 0x480L;
        float alpha;
        if (visibleDirtyFlags != 0) {
            if (visibleDirtyFlags != 0) {
                dirtyFlags |= visible ? 0x400000L : 0x200000L;
            }
            // Full opacity when visibleFlag is true, half when it is false; setAlpha below runs
            // only on SDK 11 or later.
            alpha = visible ? 1.0F : 0.5F;
        } else {
            alpha = 0.0F;
        }
        boolean notLoading;
        int actionButtonVisibility;
        // Runs on selected, loading or full changes; loading here is loadingFlag, set by
        // setExpanded.
        if ((dirtyFlags & 0x510L) != 0) {
            if ((dirtyFlags & 0x500L) != 0) {
                dirtyFlags |= loading ? 0x1000000L : 0x800000L;
            }
            notLoading = !loading;
            if ((dirtyFlags & 0x510L) != 0) {
                if (notLoading) {
                    // Not loading marks bits outside the 0x8020000 mask, so the selection block
                    // below is skipped; loading marks 0x8020000 and runs it.
                    dirtyFlags |= 0x10040000L;
                } else {
                    dirtyFlags |= 0x8020000L;
                }
            }
            // When applied, the button is GONE if loadingFlag is false and VISIBLE if it is true.
            actionButtonVisibility = (dirtyFlags & 0x500L) != 0 && !loading
                    ? android.view.View.GONE : android.view.View.VISIBLE;
        } else {
            actionButtonVisibility = 0;
            notLoading = false;
        }
        int selectedStatusVisibility;
        int selectedTitleVisibility;
        if ((dirtyFlags & 0x8020000L) != 0) {
            if ((dirtyFlags & 0x8000000L) != 0) {
                dirtyFlags |= selected ? 0x4000000L : 0x2000000L;
            }
            long notSelectedDirtyFlags = dirtyFlags & 0x20000L;
            selectedStatusVisibility = android.view.View.INVISIBLE;
            if (notSelectedDirtyFlags != 0) {
                boolean notSelected = !selected;
                if (notSelectedDirtyFlags != 0) {
                    dirtyFlags |= notSelected ? 0x1000L : 0x800L;
                }
                // The title shows only when not selected; otherwise it is INVISIBLE and keeps its
                // space.
                selectedTitleVisibility = notSelected ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            } else {
                selectedTitleVisibility = 0;
            }
            // Bit 0x8000000 is always set on this path, so the status icon is VISIBLE only when
            // selected.
            if ((dirtyFlags & 0x8000000L) == 0 || selected) {
                selectedStatusVisibility = android.view.View.VISIBLE;
            }
        } else {
            selectedTitleVisibility = 0;
            selectedStatusVisibility = 0;
        }
        long loadingDirtyFlags = dirtyFlags & 0x510L;
        int titleVisibility;
        if (loadingDirtyFlags != 0) {
            // Example: setExpanded(true) with setSelected(true) gives statusView VISIBLE and
            // titleView INVISIBLE; with loadingFlag false, both are GONE.
            statusIconVisibility = notLoading ? android.view.View.GONE : selectedStatusVisibility;
            titleVisibility = notLoading ? android.view.View.GONE : selectedTitleVisibility;
        } else {
            titleVisibility = 0;
        }
        if ((dirtyFlags & 0x480L) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.arrowView.setAlpha(alpha);
        }
        if ((dirtyFlags & 0x408L) != 0) {
            this.arrowView.setVisibility(trailingIconVisibility);
        }
        if (loadingDirtyFlags != 0) {
            this.statusView.setVisibility(statusIconVisibility);
            this.titleView.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0x500L) != 0) {
            this.actionButton.setVisibility(actionButtonVisibility);
        }
        if ((dirtyFlags & 0x440L) != 0) {
            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(backgroundColor));
            this.subtitleView.setTextColor(textColor);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            // Runs only when status or a full invalidation is pending.
            this.itemBinding.setImageResource(status);
        }
        // Children run their own pending bindings on every pass, even when this binding had no
        // dirty bits.
        ViewDataBinding.executeBindingsOn(this.itemBinding);
        ViewDataBinding.executeBindingsOn(this.panelBinding);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids not listed return false; the casts throw NullPointerException on null and
        // ClassCastException on a value of the wrong boxed type.
        boolean variableSet = true;
        if (96 == variableId) {
            setExpanded((boolean) variable);
        }
        else if (109 == variableId) {
            setEnabled((boolean) variable);
        }
        else if (111 == variableId) {
            setLoading((boolean) variable);
        }
        else if (147 == variableId) {
            setError((boolean) variable);
        }
        else if (148 == variableId) {
            setSelected((boolean) variable);
        }
        else if (240 == variableId) {
            setStatus((int) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
