/*
 * Binds a card layout that has no variables and no observed LiveData. mapBindings fills two slots,
 * the root CardView at 0 and the title view at 1, and the base class keeps both. executeBindings
 * only clears the pending flags.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class CardItemBinding extends CardBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // cardTitle has no binding tag, so it is found by id and placed in slot 1.
    sViewsWithIds.put(ResourceIds.cardTitle, 1);
  }

  private long mDirtyFlags = -1L;

  public CardItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private CardItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are 0 LiveData slots, which is why onFieldChange always returns false.
    super(bindingComponent, root, 0
            , (CardView) bindings[0]
            , (TextView) bindings[1]
    );
    this.cardView.setTag(null);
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
      // 0x1 is the only bit this binding ever sets.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no variables to take, every id is refused.
        boolean variableSet = false;
        return variableSet;
    }
}
