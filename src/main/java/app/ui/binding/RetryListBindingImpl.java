package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;

/**
 * Shows the progress bar only while isLoading is true, and puts message into the empty text. No
 * LiveData is observed, so views change only through setters or invalidateAll.
 */
public class RetryListBindingImpl extends RetryListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot indexes must match the casts in the private constructor: 3 list, 4 retry button, 5
    // empty view.
    sViewsWithIds.put(ResourceIds.retry_list, 3);
    sViewsWithIds.put(ResourceIds.retry_button, 4);
    sViewsWithIds.put(ResourceIds.retry_empty_view, 5);
  }
  // views
  @NonNull
  private final LinearLayout loadingRoot;

  // dirty flag
  private long mDirtyFlags = -1;

  public RetryListBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private RetryListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed fields, so onFieldChange has nothing to dispatch and always returns false.
    super(bindingComponent, root, 0
        , (Button) bindings[4]
        , (View) bindings[5]
            , (ProgressBar) bindings[2]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[1]
    );
    this.loadingRoot = (LinearLayout) bindings[0];
    this.loadingRoot.setTag(null);
    this.progressBar.setTag(null);
    this.emptyText.setTag(null);
    setRootTag(root);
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
      // 0x4 is the full-rebind bit. 0x1 marks message. The masks 0x6 and 0x5 both include 0x4, so
      // a full rebind refreshes both views.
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
  public void setMessage(@Nullable String Message) {
    this.message = Message;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(289);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // field message
    String message = this.message;
    // field isLoading
    boolean isLoading = this.loading;
    // isLoading ? VISIBLE : GONE
    int isLoadingGONEVISIBLE = 0;

    // isLoading is read from the field on each pass. false maps to GONE, which removes the bar
    // from layout instead of only hiding it.
    if ((dirtyFlags & 0x6L) != 0) {
      if((dirtyFlags & 0x6L) != 0) {
        if(isLoading) {
                dirtyFlags |= 0x10L;
        }
        else {
                dirtyFlags |= 0x8L;
        }
      }

      isLoadingGONEVISIBLE = ((isLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x6L) != 0) {

      this.progressBar.setVisibility(isLoadingGONEVISIBLE);
    }
    if ((dirtyFlags & 0x5L) != 0) {

      // A null message is passed through to the adapter unchanged.
      TextViewBindingAdapter.setText(this.emptyText, message);
    }
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (289 == variableId) {
            setMessage((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
