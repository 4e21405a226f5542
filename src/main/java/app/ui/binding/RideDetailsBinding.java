/*
 * Binding for a ride details row built from a root ConstraintLayout, a subtitle text view, views
 * found by id, and two included layouts whose bindings it owns. It recolours the root background
 * and subtitle text from isEnabled and passes position to actionBinding, tracking changes as bits
 * in dirtyFlags. Invalidation, lifecycle owner and pending-binding checks are forwarded to both
 * included bindings. executeBindings runs their pending bindings after its own updates. The
 * included bindings report changes through onFieldChange, setting bit 1 or 2.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.ViewBindingAdapter;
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

public class RideDetailsBinding extends ActionListItemBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    private long dirtyFlags;

    public RideDetailsBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 12, includes, viewIds));
    }

    /**
     * Only property id 0 is handled; it sets bit 1 and returns true so a rebind is scheduled. Bit
     * 1 lies in neither mask executeBindings tests, so that pass only reruns the included
     * bindings.
     */
    private boolean onChangeRideDetailsModel(ImageBinding imageBinding, int i) {
        switch (i) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;

            default:
                return false;
        }
    }

    /**
     * Same pattern as above with bit 2, which is also outside masks 1088 and 1536.
     */
    private boolean onChangeRideIndicationsModel(RecyclerBaseBinding recyclerBaseBinding, int i) {
        switch (i) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;

            default:
                return false;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts, so the row reports pending even when its
        // own flags are clear.
        if (this.actionBinding.hasPendingBindings()) {
            return true;
        }
        if (this.headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1024 lies in both masks 1088 and 1536, so colours and position are reapplied;
            // the included bindings are invalidated separately below.
            this.dirtyFlags = 1024;
        }
        this.actionBinding.invalidateAll();
        this.headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        switch (i) {
            case 0:
                return onChangeRideDetailsModel((ImageBinding) obj, i2);
            case 1:
                return onChangeRideIndicationsModel((RecyclerBaseBinding) obj, i2);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Both included bindings get the same owner as this one, so their LiveData observation
        // follows the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.actionBinding.setLifecycleOwner(lifecycleOwner);
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean z = this.isEnabled;
        int i3 = this.position;
        long colorFlags = j & 1088;
        int backgroundColor;
        int textColor;
        if (colorFlags != 0) {
            if (colorFlags != 0) {
                if (z) {
                    j |= 20480;
                } else {
                    j |= 10240;
                }
            }
            // Example: isEnabled=true resolves ride_details_enabled_background against rootLayout
            // and ride_details_enabled_text against subtitleView; false picks the two disabled
            // colours.
            backgroundColor = ViewDataBinding.getColorFromResource(this.rootLayout, z ? ColorRes.ride_details_enabled_background : ColorRes.ride_details_disabled_background);
            TextView textView;
            int colorRes;
            if (z) {
                textView = this.subtitleView;
                colorRes = ColorRes.ride_details_enabled_text;
            } else {
                textView = this.subtitleView;
                colorRes = ColorRes.ride_details_disabled_text;
            }
            textColor = ViewDataBinding.getColorFromResource(textView, colorRes);
        } else {
            // These zero colours are only placeholders: they are applied under the same mask 1088
            // that skipped this branch, so they never reach the views.
            backgroundColor = 0;
            textColor = 0;
        }
        long positionFlags = 1536 & j;
        if ((j & 1088) != 0) {
            ViewBindingAdapter.setBackground(this.rootLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(backgroundColor));
            this.subtitleView.setTextColor(textColor);
        }
        if (positionFlags != 0) {
            // Position is handed to actionBinding as an image resource only when bit 512 or 1024
            // is dirty.
            this.actionBinding.setImageResource(i3);
        }
        // These run on every pass after this row's own updates, whichever bits were set.
        ViewDataBinding.executeBindingsOn(this.actionBinding);
        ViewDataBinding.executeBindingsOn(this.headerBinding);
    }

    static {
        includes = new ViewDataBinding.IncludedLayouts(12);
        // The two included layouts are bound at slots 2 and 3 under the root at index 0, and the
        // private constructor casts those slots to the included binding types.
        includes.setIncludes(0, new String[]{"view_rider_icon", "view_ride_indications"}, new int[]{2, 3}, new int[]{LayoutRes.view_rider_icon, LayoutRes.view_ride_indications});
        viewIds = new SparseIntArray();
        // Views found by id fill slots 4 to 11, each cast by position in the private constructor,
        // so an index changed here must change there too.
        viewIds.put(ResourceIds.ride_details_top_view, 4);
        viewIds.put(ResourceIds.ride_details_icon, 5);
        viewIds.put(ResourceIds.ride_details_middle_view, 6);
        viewIds.put(ResourceIds.ride_details_bottom_view, 7);
        viewIds.put(ResourceIds.ride_details_status_icon, 8);
        viewIds.put(ResourceIds.ride_details_label, 9);
        viewIds.put(ResourceIds.ride_details_end_icon, 10);
        viewIds.put(ResourceIds.ride_details_button, 11);
    }

    private RideDetailsBinding(DataBindingComponent component, View view, Object[] objArr) {
        // The 2 is the number of observed fields, matching the two onFieldChange cases.
        super(component, view, 2, (View) objArr[4], (View) objArr[7], (ImageView) objArr[10], (View) objArr[6], (ImageView) objArr[5], (ImageView) objArr[8], (Button) objArr[11], (ConstraintLayout) objArr[0], (TextView) objArr[9], (TextView) objArr[1], (RecyclerBaseBinding) objArr[3], (ImageBinding) objArr[2]);
        this.dirtyFlags = -1;
        this.rootLayout.setTag(null);
        this.subtitleView.setTag(null);
        // Registering the included bindings as contained routes their rebind requests through this
        // parent.
        setContainedBinding(this.headerBinding);
        setContainedBinding(this.actionBinding);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted, so this always returns false.
        boolean variableSet = false;
        return variableSet;
    }
}
