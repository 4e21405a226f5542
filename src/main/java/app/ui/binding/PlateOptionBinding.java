/*
 * Binds a Plate to a row whose only content is an included text layout, pushing the plate's
 * getPlate string into that included binding. setPlate sets bit 0x2 and requests a rebind.
 * executeBindings then passes the string, or null when no plate is set, and runs the included
 * binding's own pending work. Invalidation, pending checks and the lifecycle owner are forwarded
 * to the included binding so both rebind together.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.res.LayoutRes;
import via.driver.model.auth.Plate;

public class PlateOptionBinding extends PlateInfoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags = -1;

    static {
        // Two slots: the LinearLayout container in slot 0 hosts the included row layout, whose
        // binding is slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[]{"plate_option_row_layout"}, new int[]{1}, new int[]{LayoutRes.plate_option_row_layout});
        sViewsWithIds = null;
    }


    public PlateOptionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private PlateOptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1, because the included binding is the only observed object and
        // uses local id 0.
        super(bindingComponent, root, 1
                , (TextBinding) bindings[1]
                , (LinearLayout) bindings[0]
        );
        // Makes this binding the container of the included binding so the two are invalidated and
        // rebound together.
        setContainedBinding(this.includedLayout);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-rebind bit. The 0x6 mask in executeBindings covers it and the plate
            // bit.
            dirtyFlags = 0x4L;
        }
        includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangePlateOption((TextBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Bit 0x1 lies outside the 0x6 mask, so a change in the included layout schedules a rebind
     * without pushing the text again. executeBindingsOn still lets the included binding apply its
     * own changes.
     */
    private boolean onChangePlateOption(TextBinding IncludedLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPlate(@Nullable Plate plate) {
        this.mPlate = plate;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Property id 227 is the id that setVariable routes here.
        notifyPropertyChanged(227);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Plate plate = this.mPlate;
        String plateGetPlate = null;

        // Example: a Plate whose getPlate returns a string sends that string on. A null Plate
        // sends null.
        if ((dirtyFlags & 0x6L) != 0) {

            if (plate != null) {
                plateGetPlate = plate.getPlate();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.includedLayout.setText(plateGetPlate);
        }
        executeBindingsOn(includedLayout);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false. A value that is not a Plate fails the cast.
        if (227 == variableId) {
            setPlate((Plate) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
