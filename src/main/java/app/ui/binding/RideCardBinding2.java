/*
 * Binds a swipeable ride card whose root SwipeRevealLayout contains two included layouts, and
 * forwards boolean flags and a position from its setters into those child bindings. Each tracked
 * setter stores a field, sets its own bit in mDirtyFlags, notifies its property id and requests a
 * rebind. executeBindings then snapshots the bits and pushes only the values whose bit, or the
 * full-invalidation bit 0x80000, is set. Invalidation, pending checks and the lifecycle owner are
 * passed on to both child bindings.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import adapters.BindingAdapters;
import app.res.LayoutRes;
import via.driver.model.route.RideClass;
import via.driver.ui.view.SwipeRevealLayout;

public class RideCardBinding2 extends RideItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);

  private static final SparseIntArray sViewsWithIds = null;

  static {
    // Root index 0 includes two layouts, whose bindings land in slots 1 and 2 of the mapped array.
    sIncludes.setIncludes(0, new String[] { "view_live_action_task_info", "pickup_task_view_first_layer" }, new int[] { 1, 2 }, new int[] { LayoutRes.view_live_action_task_info, LayoutRes.pickup_task_view_first_layer });
  }

  private long mDirtyFlags = -1L;

  public RideCardBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private RideCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 2 and 1 are the two included bindings and slot 0 the swipe layout; the seven
    // observable local fields handled by onFieldChange are separate from the three mapped slots.
    super(bindingComponent, root, 7, (ButtonPanelBinding) bindings[2], null, null, null, null, null, null, null, null, null, null, null, null, null, null, (RideCardBinding) bindings[1], (SwipeRevealLayout) bindings[0], null, null, null, null);
    // Registering the includes as contained bindings routes their rebind requests through this
    // binding.
    setContainedBinding(this.actionsBinding);
    setContainedBinding(this.statusView);
    this.swipeLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Each onChange handler reacts only to field id 0, sets one bit from 0x1 to 0x40 and returns
   * true so a rebind follows; these bits keep hasPendingBindings true but appear in no mask
   * executeBindings tests, so that pass only re-executes the child bindings.
   */
  private boolean onChangeRideInfo(ButtonPanelBinding RideInfo, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x8L;
      } 
      return true;
    } 
    return false;
  }

  private boolean onChangeRideState(SingleViewBinding RideState, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x4L;
      } 
      return true;
    } 
    return false;
  }

  private boolean onChangeRideStatus(SingleViewBinding SingleViewBinding, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x1L;
      } 
      return true;
    } 
    return false;
  }

  private boolean onChangeRideDetails(SingleViewBinding SingleViewBinding, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x2L;
      } 
      return true;
    } 
    return false;
  }

  private boolean onChangeRideTimer(RideCardBinding RideTimer, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x10L;
      } 
      return true;
    } 
    return false;
  }

  private boolean onChangeRideRoute(RecyclerBaseBinding RideRoute, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x40L;
      } 
      return true;
    } 
    return false;
  }

  private boolean onChangeRideAction(ImageBinding RideAction, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x20L;
      } 
      return true;
    } 
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
    } 
    // Own flags are checked first; otherwise a pending change in either included binding still
    // counts.
    if (this.statusView.hasPendingBindings())
      return true; 
    if (this.actionsBinding.hasPendingBindings())
      return true; 
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x80000 is part of every mask in executeBindings, so a full invalidation pushes every
      // value and reruns the one-time swipe setup.
      this.mDirtyFlags = 524288L;
    } 
    this.statusView.invalidateAll();
    this.actionsBinding.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int bindingComponent) {
    // The local field id picks the handler and the third argument is passed on as its field id;
    // ids above 6 return false, and case 6 leaves the switch to reach onChangeRideRoute.
    switch (localFieldId) {
      default:
        return false;
      case 0:
        return onChangeRideStatus((SingleViewBinding)variable, bindingComponent);
      case 1:
        return onChangeRideDetails((SingleViewBinding)variable, bindingComponent);
      case 2:
        return onChangeRideState((SingleViewBinding)variable, bindingComponent);
      case 3:
        return onChangeRideInfo((ButtonPanelBinding)variable, bindingComponent);
      case 4:
        return onChangeRideTimer((RideCardBinding)variable, bindingComponent);
      case 5:
        return onChangeRideAction((ImageBinding)variable, bindingComponent);
      case 6:
        break;
    } 
    return onChangeRideRoute((RecyclerBaseBinding)variable, bindingComponent);
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.statusView.setLifecycleOwner(lifecycleOwner);
    this.actionsBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void setChecked(boolean checked) {
    // Only stores the value, with no dirty bit, notification or rebind; setAnimated, setCollapsed
    // and setRideClass do the same, and setVariable has no id for any of them.
    this.selectable = checked;
  }

  @Override
  public void setEnabledState(boolean enabledState) {
    // Example: this sets bit 0x8000, so the mask 0x88000 matches in executeBindings and the stored
    // value goes to actionsBinding.setExpanded and statusView.setShowDivider.
    this.enabled = enabledState;
    synchronized (this) {
      this.mDirtyFlags |= 0x8000L;
    } 
    notifyPropertyChanged(96);
    super.requestRebind();
  }

  @Override
  public void setHighlighted(boolean highlighted) {
    // Writes the pinned field, which executeBindings reads back as its local highlighted under
    // mask 0x84000.
    this.pinned = highlighted;
    synchronized (this) {
      this.mDirtyFlags |= 0x4000L;
    } 
    notifyPropertyChanged(109);
    super.requestRebind();
  }

  @Override
  public void setAnimated(boolean animated) {
    this.animated = animated;
  }

  @Override
  public void setDimmed(boolean dimmed) {
    this.highlighted = dimmed;
    synchronized (this) {
      this.mDirtyFlags |= 0x100L;
    } 
    notifyPropertyChanged(111);
    super.requestRebind();
  }

  @Override
  public void setSelectable(boolean selectable) {
    this.compact = selectable;
    synchronized (this) {
      this.mDirtyFlags |= 0x1000L;
    } 
    notifyPropertyChanged(147);
    super.requestRebind();
  }

  @Override
  public void setPinned(boolean pinned) {
    // The value lands in the swipeOpen field and bit 0x200, which executeBindings reads as its
    // local pinned and sends to actionsBinding.setSelected.
    this.swipeOpen = pinned;
    synchronized (this) {
      this.mDirtyFlags |= 0x200L;
    } 
    notifyPropertyChanged(148);
    super.requestRebind();
  }

  @Override
  public void setSwipeOpen(boolean swipeOpen) {
    this.expanded = swipeOpen;
    synchronized (this) {
      this.mDirtyFlags |= 0x80L;
    } 
    notifyPropertyChanged(158);
    super.requestRebind();
  }

  @Override
  public void setCollapsed(boolean collapsed) {
    this.dimmed = collapsed;
  }

  @Override
  public void setExpandedState(boolean expandedState) {
    this.checked = expandedState;
    synchronized (this) {
      this.mDirtyFlags |= 0x800L;
    } 
    notifyPropertyChanged(182);
    super.requestRebind();
  }

  @Override
  public void setRideClass(RideClass rideClass) {
    this.rideClass = rideClass;
  }

  @Override
  public void setPosition(int position) {
    // Bit 0x20000 with mask 0xA0000 routes the position to actionsBinding.setStatus.
    this.position = position;
    synchronized (this) {
      this.mDirtyFlags |= 0x20000L;
    } 
    notifyPropertyChanged(240);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Flags are copied and cleared under the lock, so a setter running during this pass sets
      // fresh bits and schedules another pass instead of being lost.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    } 
    // Fields are read after the lock is released; each local takes the field its setter writes,
    // for example local swipeOpen from field expanded, set by setSwipeOpen.
    boolean swipeOpen = this.expanded;
    boolean dimmed = this.highlighted;
    boolean pinned = this.swipeOpen;
    boolean expandedState = this.checked;
    boolean enabledState = this.compact;
    boolean highlighted = this.pinned;
    boolean enabled = this.enabled;
    int position = this.position;
    long dirtyFlags2 = dirtyFlags & 0x80080L;
    long dirtyFlags3 = dirtyFlags & 0x80100L;
    long dirtyFlags4 = dirtyFlags & 0x80200L;
    long dirtyFlags5 = dirtyFlags & 0x80800L;
    long dirtyFlags6 = dirtyFlags & 0x81000L;
    long dirtyFlags7 = dirtyFlags & 0x84000L;
    long dirtyFlags8 = dirtyFlags & 0xA0000L;
    if ((dirtyFlags & 0x88000L) != 0L) {
      this.actionsBinding.setExpanded(enabled);
      this.statusView.setShowDivider(enabled);
    } 
    if (dirtyFlags6 != 0L) {
      this.actionsBinding.setError(enabledState);
      this.statusView.setPremium(enabledState);
    } 
    if (dirtyFlags2 != 0L) {
      this.actionsBinding.setChecked(swipeOpen);
      this.statusView.setExpanded(swipeOpen);
    } 
    if (dirtyFlags5 != 0L) {
      this.actionsBinding.setVisible(expandedState);
      this.statusView.setShowIcon(expandedState);
    } 
    if (dirtyFlags7 != 0L)
      this.actionsBinding.setEnabled(highlighted); 
    if (dirtyFlags3 != 0L)
      this.actionsBinding.setLoading(dimmed); 
    if (dirtyFlags4 != 0L)
      this.actionsBinding.setSelected(pinned); 
    if (dirtyFlags8 != 0L)
      this.actionsBinding.setStatus(position); 
    // Runs only on full invalidation: hides the status title, sets the swipe drag edge from the
    // locale and a 0.3 swipe threshold.
    if ((dirtyFlags & 0x80000L) != 0L) {
      this.statusView.setShowTitle(false);
      BindingAdapters.setDragEdgeFromLocale(this.swipeLayout, true);
      this.swipeLayout.setSwipeThreshold(0.3F);
    } 
    // Executing both children here applies the values just pushed to them in this same pass.
    executeBindingsOn(this.statusView);
    executeBindingsOn(this.actionsBinding);
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each recognised id matches the notifyPropertyChanged id of the setter it calls; unboxing
        // a null argument throws NullPointerException, and unknown ids return false.
        if (96 == variableId) {
            setEnabledState((boolean) variable);
        }
        else if (109 == variableId) {
            setHighlighted((boolean) variable);
        }
        else if (111 == variableId) {
            setDimmed((boolean) variable);
        }
        else if (147 == variableId) {
            setSelectable((boolean) variable);
        }
        else if (148 == variableId) {
            setPinned((boolean) variable);
        }
        else if (158 == variableId) {
            setSwipeOpen((boolean) variable);
        }
        else if (182 == variableId) {
            setExpandedState((boolean) variable);
        }
        else if (240 == variableId) {
            setPosition((int) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
