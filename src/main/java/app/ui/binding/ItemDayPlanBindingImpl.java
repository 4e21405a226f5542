package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

/**
 * Binds a PlannedBreak item to the break row. Dirty bit 0x1 marks an item change and 0x2 a full
 * invalidation. Both pass the 0x3 mask, so either one rebinds all four views.
 */
public class ItemDayPlanBindingImpl extends ItemDayPlanBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Lists the views that have no binding expression, with their slot in the bindings array.
    // Slots 0 to 3 are the bound views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.breakIcon, 4);
    sViewsWithIds.put(ResourceIds.breakTitle, 5);
    sViewsWithIds.put(ResourceIds.breakDivider, 6);
    sViewsWithIds.put(ResourceIds.breakBarrier, 7);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ItemDayPlanBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size 8 is one past the highest slot used, 7 for the barrier.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ItemDayPlanBindingImpl(DataBindingComponent  bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.ImageView) bindings[4], (android.widget.TextView) bindings[5], (androidx.constraintlayout.widget.Barrier) bindings[7], (android.widget.TextView) bindings[2], (android.view.View) bindings[6], (android.widget.TextView) bindings[3]
        );
    this.titleView.setTag(null);
    this.labelView.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.valueView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This replaces the flags rather than ORing into them. A pending 0x1 is dropped, but 0x2
        // alone still passes the 0x3 mask.
        mDirtyFlags = 0x2L;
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
  public void setViewModel(@Nullable via.driver.v2.dayplan.DayPlanItem.PlannedBreakUiData Item) {
    this.viewModel = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(296);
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
        // The flags are copied and cleared under the lock. A setItem call during binding then
        // marks a fresh pass instead of being lost.
        mDirtyFlags = 0;
    }
    via.driver.v2.dayplan.DayPlanItem.PlannedBreakUiData item = viewModel;
    int itemBreakActiveViewGONEViewVISIBLE = 0;
    int itemBreakActiveViewVISIBLEViewGONE = 0;
    boolean itemBreakActive = false;
    java.lang.String durationLabel = null;
    java.lang.String itemTimeRangeLabel = null;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null item both labels stay null and itemBreakActive stays false, so time is shown
        // and timeRange is hidden.
        if (item != null) {
            // read item.timeRangeLabel
            itemTimeRangeLabel = item.getTimeRangeLabel();
            // read item.durationLabel
            durationLabel = item.getDurationLabel();
            // read item.breakActive
            itemBreakActive = item.isBreakActive();
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(itemBreakActive) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
            }
        }


        // read item.breakActive ? View.GONE : View.VISIBLE
        itemBreakActiveViewGONEViewVISIBLE = ((itemBreakActive) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        // read item.breakActive ? View.VISIBLE : View.GONE
        itemBreakActiveViewVISIBLEViewGONE = ((itemBreakActive) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x3L) != 0) {

        TextViewBindingAdapter.setText(this.titleView, durationLabel);
        TextViewBindingAdapter.setText(this.labelView, itemTimeRangeLabel);
        // time and timeRange always get opposite visibilities, so exactly one of them is VISIBLE,
        // chosen by breakActive.
        this.titleView.setVisibility(itemBreakActiveViewGONEViewVISIBLE);
        this.labelView.setVisibility(itemBreakActiveViewVISIBLEViewGONE);
    }
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (296 == variableId) {
            setViewModel((via.driver.v2.dayplan.DayPlanItem.PlannedBreakUiData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
