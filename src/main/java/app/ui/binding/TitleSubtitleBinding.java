/*
 * Binds a primary and a secondary string to the two text views inherited from TwoTextBinding. Each
 * setter stores its string, sets its own dirty bit and requests a rebind. executeBindings then
 * writes only the text views whose bit, or the full-refresh bit 0x4, is set. Nothing is observed,
 * so only the two setters and invalidateAll cause a refresh.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;


public class TitleSubtitleBinding extends TwoTextBinding {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;


  private final ConstraintLayout rootLayout;


  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // No view is found by id alone; mapBindings fills its three slots with the root and the two
    // bound text views.
    sViewsWithIds = null;
  }
  public TitleSubtitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private TitleSubtitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0: nothing is observed, so onFieldChange has no cases and always returns
    // false.
    super(bindingComponent, root, 0
        , bindings[1] == null ? null : (TextView) bindings[1]
        , bindings[2] == null ? null : (TextView) bindings[2]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.textFirst.setTag(null);
    this.textSecond.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // 0x4 is the full-refresh bit; it is part of both masks in executeBindings, so both texts
        // are rewritten.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void setPrimaryText(String PrimaryText) {
    // Bit 0x1 and property id 266, the id that setVariable maps to this setter.
    this.mPrimaryText = PrimaryText;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(266);
    super.requestRebind();
  }

  @Override
  public void setSecondaryText(String SecondaryText) {
    // Bit 0x2 and property id 267, the id that setVariable maps to this setter.
    this.mSecondaryText = SecondaryText;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(267);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String primaryText = mPrimaryText;
    java.lang.String secondaryText = mSecondaryText;

    // Example: after only setSecondaryText the flags are 0x2. 0x2 & 0x5 is zero, so textFirst is
    // untouched, and 0x2 & 0x6 is non-zero, so textSecond receives the new string.
    if ((dirtyFlags & 0x5L) != 0) {
      TextViewBindingAdapter.setText(this.textFirst, primaryText);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      TextViewBindingAdapter.setText(this.textSecond, secondaryText);
    }
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 266 and 267 select a setter; a non-String value throws ClassCastException, and any
        // other id returns false.
        if (266 == variableId) {
            setPrimaryText((String) variable);
        }
        else if (267 == variableId) {
            setSecondaryText((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
