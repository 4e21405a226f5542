/*
 * Binds a ride-indications panel, made up of a header, an included layout and a web view, to a
 * single boolean, enabled. setEnabled sets bit 0x2 and requests a rebind. executeBindings turns
 * the flag into VISIBLE or GONE, applies it to headerView and to the included binding's root, and
 * then runs that binding's own pending work. Invalidation, pending checks and the lifecycle owner
 * are forwarded to the included binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.res.LayoutRes;
import app.res.ResourceIds;
import via.driver.ui.TouchInterceptorConstraintLayout;
import via.driver.util.ui.StaticTextZoomWebView;

public class RideIndicationsBinding extends StaticWebViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags = -1;

    static {
        // Ten slots. The ConstraintLayout in slot 1 hosts the view_ride_indications layout, whose
        // binding lands in slot 3. Slots 4 to 9 are the id-only views listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, new String[]{"view_ride_indications"}, new int[]{3}, new int[]{LayoutRes.view_ride_indications});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.indications_header, 4);
        sViewsWithIds.put(ResourceIds.indications_icon, 5);
        sViewsWithIds.put(ResourceIds.indications_title, 6);
        sViewsWithIds.put(ResourceIds.indications_close_button, 7);
        sViewsWithIds.put(ResourceIds.indications_divider, 8);
        sViewsWithIds.put(ResourceIds.indications_web_view, 9);
    }

    public RideIndicationsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private RideIndicationsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1, because the included binding is the only observed object and
        // uses local id 0.
        super(bindingComponent, root, 1
                , (ImageView) bindings[5]
                , (View) bindings[2]
                , (View) bindings[8]
                , (ConstraintLayout) bindings[1]
                , (TextView) bindings[6]
                , (ImageButton) bindings[7]
                , (TouchInterceptorConstraintLayout) bindings[0]
                , (RelativeLayout) bindings[4]
                , (RecyclerBaseBinding) bindings[3]
                , (StaticTextZoomWebView) bindings[9]
        );
        // mapBindings used these tags only to find the views, so they are cleared once the array
        // is filled.
        this.headerView.setTag(null);
        this.touchLayout.setTag(null);
        this.rootLayout.setTag(null);
        // Makes this binding the container of toolbarBinding so the two are invalidated and
        // rebound together.
        setContainedBinding(this.toolbarBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-rebind bit. It lies inside the 0x6 mask that executeBindings checks.
            dirtyFlags = 0x4L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIndications((RecyclerBaseBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Changes from the included binding set bit 0x1, which the 0x6 mask ignores. On that pass only
     * the included binding's own pending work runs.
     */
    private boolean onChangeIndications(RecyclerBaseBinding IncludedLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Property id 255 is the id that setVariable routes here.
        notifyPropertyChanged(255);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean enabled = this.mEnabled;
        int enabledVISIBLEGONE = 0;

        if ((dirtyFlags & 0x6L) != 0) {

            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= enabled ? 0x10L : 0x8L;
            }
            // Example: true gives VISIBLE, and false gives GONE, which drops both views out of the
            // layout.
            enabledVISIBLEGONE = enabled ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.headerView.setVisibility(enabledVISIBLEGONE);
            // The included layout is shown or hidden through its root view, in step with
            // headerView.
            this.toolbarBinding.getRoot().setVisibility(enabledVISIBLEGONE);
        }
        executeBindingsOn(toolbarBinding);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (255 == variableId) {
            // The variable must be a non-null Boolean, because the cast unboxes it.
            setEnabled((boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
