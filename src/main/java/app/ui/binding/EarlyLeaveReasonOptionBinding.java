package app.ui.binding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;
import app.earlyleave.EarlyLeaveReasonData;
import app.earlyleave.ReasonClickListener;
import app.res.DrawableIds;

/**
 * One selectable reason row. Background and check state follow optionItem.selected, the text is
 * optionItem.getMessage(), and a click passes optionItem to groupItem.onItemClick.
 */
public class EarlyLeaveReasonOptionBinding extends RadioOptionBinding4 implements ClickHandler.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * With no id map, only the root and the tagged radio button fill the 2 slots.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final ConstraintLayout rootLayout;
  // listeners
  @Nullable
  private final View.OnClickListener mOnClickListener;

  // dirty flag
  private long mDirtyFlags = -1;

  public EarlyLeaveReasonOptionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private EarlyLeaveReasonOptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Nothing is observed. Changing selected on the same optionItem does not redraw the row until
    // setOptionItem or invalidateAll runs again.
    super(bindingComponent, root, 0
      , (RadioButton) bindings[1]
    );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.radioButton.setTag(null);
    setRootTag(root);
    // listeners
    mOnClickListener = new ClickHandler(this, 1);
    invalidateAll();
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
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is the full-rebind bit. 0x1 marks a new optionItem and 0x2 a new groupItem.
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
  public void setOptionItem(@Nullable EarlyLeaveReasonData OptionItem) {
    this.optionItem = OptionItem;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // 189 is the property id for optionItem.
    notifyPropertyChanged(189);
    super.requestRebind();
  }

  @Override
  public void setGroupItem(@Nullable ReasonClickListener GroupItem) {
    this.groupItem = GroupItem;
    synchronized(this) {
      // groupItem is read only at click time, so bit 0x2 alone changes no view.
      mDirtyFlags |= 0x2L;
    }
    // 194 is the property id for groupItem.
    notifyPropertyChanged(194);
    super.requestRebind();
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // optionItem
    EarlyLeaveReasonData optionItem = this.optionItem;
    // groupItem
    ReasonClickListener groupItem = this.groupItem;
    // groupItem != null
    boolean groupItemJavaLangObjectNull = false;

    groupItemJavaLangObjectNull = (groupItem) != (null);
    if (groupItemJavaLangObjectNull) {

      // optionItem is passed as it is, even when null. A null groupItem makes the click a no-op.
      groupItem.onReasonClick(optionItem);
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // field optionItem
    EarlyLeaveReasonData optionItem = this.optionItem;
    // field optionItem.selected
    boolean optionItemSelected = false;
    // optionItem != null ? optionItem.getMessage() : null
    String optionItemJavaLangObjectNullOptionItemGetMessageJavaLangStringNull = null;
    // optionItem.selected ? drawable radio_background_selected : drawable radio_background_unselected
    Drawable optionItemSelectedDrawable = null;

    if ((dirtyFlags & 0x5L) != 0) {

        // A null optionItem leaves selected false and message null. The row then shows the
        // unselected background, an unchecked button and no text.
        if (optionItem != null) {
          // read optionItem.selected
          optionItemSelected = optionItem.getChecked();
          // read optionItem.getMessage()
          optionItemJavaLangObjectNullOptionItemGetMessageJavaLangStringNull = optionItem.getReasonTitle();
        }
        if((dirtyFlags & 0x5L) != 0) {
          if (optionItemSelected) {
                  dirtyFlags |= 0x10L;
          }
          else {
                  dirtyFlags |= 0x8L;
          }
        }

      // The background drawable is loaded from the root's context on every 0x5 pass.
      optionItemSelectedDrawable = AppCompatResources.getDrawable(this.rootLayout.getContext(),
          optionItemSelected ? DrawableIds.radio_background_selected : DrawableIds.radio_background_unselected);
    }
    if ((dirtyFlags & 0x5L) != 0) {

      ViewBindingAdapter.setBackground(this.rootLayout, optionItemSelectedDrawable);
      CompoundButtonBindingAdapter.setChecked(this.radioButton, optionItemSelected);
      TextViewBindingAdapter.setText(this.radioButton, optionItemJavaLangObjectNullOptionItemGetMessageJavaLangStringNull);
    }
    if ((dirtyFlags & 0x4L) != 0) {

      // The click listener is set only on a full rebind.
      this.radioButton.setOnClickListener(this.mOnClickListener);
    }
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (189 == variableId) {
            setOptionItem((EarlyLeaveReasonData) variable);
        }
        else if (194 == variableId) {
            setGroupItem((ReasonClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
