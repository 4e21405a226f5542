package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import adapters.BindingAdapters;
import app.res.LayoutRes;
import app.storage.CapacityTypeTextUiData;

/**
 * Dirty bits: 0x1 divider binding changed, 0x2 viewModel, 0x4 full rebind. 0x8 and 0x10 are
 * recorded only on the local copy. A divider change (0x1) is outside mask 0x6, so it only rebinds
 * the child.
 */
public class ViewModelTextBindingImpl extends ViewModelTextBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);

  private static final SparseIntArray sViewsWithIds = null;

  static {
    // The divider layout is included at slot 2 under the root in slot 0. The title text is at slot
    // 1.
    sIncludes.setIncludes(0, new String[] { "ride_indication_divider" }, new int[] { 2 }, new int[] { LayoutRes.ride_indication_divider });
  }

  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public ViewModelTextBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ViewModelTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, the included divider binding, observed as field 0.
    super(bindingComponent, root, 1, (IntegerBinding)bindings[2], (TextView)bindings[1]);
    setContainedBinding(this.mActions);
    this.rootLayout = (ConstraintLayout)bindings[0];
    this.rootLayout.setTag(null);
    this.mTitleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  private boolean onChangeDivider(IntegerBinding Divider, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x1L;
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
    if (this.mActions.hasPendingBindings())
      return true; 
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 4 is the full-rebind bit alone. The divider binding is fully invalidated too.
      this.mDirtyFlags = 4L;
    } 
    this.mActions.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int bindingComponent) {
    if (localFieldId != 0)
      return false; 
    return onChangeDivider((IntegerBinding)variable, bindingComponent);
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.mActions.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void setViewModel(CapacityTypeTextUiData viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      this.mDirtyFlags |= 0x2L;
    } 
    notifyPropertyChanged(37);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    } 
    CapacityTypeTextUiData viewModel = this.mViewModel;
    int dividerVisibility = 0;
    String title = null;
    int indicatorTextColor;
    // 0x6 means the view model was set or a full rebind. A null view model gives a null title,
    // color 0 and a visible divider.
    if ((dirtyFlags & 0x6L) != 0L) {
      boolean dividerHidden;
      if (viewModel != null) {
        title = viewModel.getText();
        dividerHidden = viewModel.isDividerHidden();
        indicatorTextColor = viewModel.getColorRes();
      } else {
        indicatorTextColor = 0;
        dividerHidden = false;
      } 
      if ((dirtyFlags & 0x6L) != 0L)
        if (dividerHidden) {
          dirtyFlags |= 0x10L;
        } else {
          dirtyFlags |= 0x8L;
        }  
      // 8 is View.GONE. Otherwise the divider stays at 0, View.VISIBLE.
      if (dividerHidden)
        dividerVisibility = 8; 
    } else {
      indicatorTextColor = 0;
    } 
    if ((dirtyFlags & 0x6L) != 0L) {
      // Visibility applies to the included layout's root view. The same color value is also handed
      // to the divider as its value.
      this.mActions.getRoot().setVisibility(dividerVisibility);
      this.mActions.setValue(indicatorTextColor);
      TextViewBindingAdapter.setText(this.mTitleView, title);
      BindingAdapters.setTextColorFromRes(this.mTitleView, indicatorTextColor);
    } 
    // Runs every pass, so the divider flushes even when nothing here changed.
    executeBindingsOn(this.mActions);
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (37 == variableId) {
            setViewModel((CapacityTypeTextUiData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
