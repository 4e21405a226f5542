package app.ui.binding;

import adapters.BindingAdapters;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.e_2;
import androidx.databinding.n_2;

public class CounterBinding extends IntegerTextBinding {
  private static final n_2.i_2 sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // No views are found by id; the two array slots are the root and the text view.
    sViewsWithIds = null;
  }

  public CounterBinding(e_2 bindingComponent, View root) {
    this(bindingComponent, root, n_2.G(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private CounterBinding(e_2 bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1]);
    this.mTextView.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    S(root);
    D();
  }

  @Override
  public boolean B() {
    synchronized (this) {
      if (this.mDirtyFlags == 0) {
        return false;
      }
    }
    return true;
  }

  @Override
  public void D() {
    synchronized (this) {
      // Bit 2 is the full rebind and bit 1 is the value, so mask 0x3 covers both.
      this.mDirtyFlags = 2L;
    }
    M();
  }

  @Override
  protected boolean I(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setValue(Integer value) {
    this.mValue = value;
    synchronized (this) {
      this.mDirtyFlags |= 1L;
    }
    h(89);
    super.M();
  }

  @Override
  protected void p() {
    long dirtyFlags = 0L;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Integer value = mValue;
    int valueUnboxvalue = 0;

    if ((dirtyFlags & 0x3L) != 0) {

      // Computed under the same mask as the write below, so its default 0 is never applied.
      valueUnboxvalue = n_2.O(value);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      BindingAdapters.setEndDrawable(this.mTextView, valueUnboxvalue);
    }
  }
}
