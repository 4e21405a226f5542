/*
 * Binds one nullable Integer to a TextView inside a LinearLayout root by passing the unboxed
 * number to BindingAdapters.setEndDrawable. Setting the value, directly or through setVariable
 * with id 89, ORs bit 1 into a dirty mask and requests a rebind. executeBindings later copies and
 * clears that mask under the lock, and updates the view only when bit 1 or the full-rebind bit 2
 * is set.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import adapters.BindingAdapters;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CounterBinding extends IntegerTextBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private final LinearLayout mboundView0;

  /**
   * Starts with every bit set, so hasPendingBindings reports work before the constructor's
   * invalidateAll narrows the mask to bit 2.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public CounterBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills 2 slots: index 0 is the root LinearLayout and index 1 is the TextView
    // handed to the parent.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private CounterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1]);
    this.mTextView.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Setting the full-rebind bit makes the first executeBindings push the current value even if
    // setValue is never called.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags == 0) {
        return false;
      }
    }
    return true;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setValue(Integer value) {
    this.mValue = value;
    synchronized (this) {
      this.mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(89);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0L;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Integer value = mValue;
    int valueUnboxvalue = 0;

    // Mask 0x3 covers bit 1 (value set) and bit 2 (invalidateAll); for example, after setValue
    // alone dirtyFlags is 1, and 1 & 3 = 1, so the adapter runs.
    if ((dirtyFlags & 0x3L) != 0) {

      // safeUnbox turns a null value into 0, so clearing the value calls setEndDrawable(view, 0)
      // instead of throwing on unboxing.
      valueUnboxvalue = ViewDataBinding.safeUnbox(value);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      BindingAdapters.setEndDrawable(this.mTextView, valueUnboxvalue);
    }
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (89 == variableId) {
            setValue((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
