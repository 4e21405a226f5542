/*
 * Binds a layout that holds a toolbar and a web view, controlling only whether the toolbar is
 * shown. setVisible stores the flag, sets bit 0x1 and requests a rebind, and executeBindings then
 * sets the toolbar to VISIBLE or GONE. The web view is reached by id only, and no binding
 * expression acts on it.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import via.driver.R;

public class ToolbarWebBinding extends WebViewBinding2 {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;


  private final ConstraintLayout rootLayout;


  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The web view has an id but no expression, so it is placed in slot 2 by id.
    sViewsWithIds.put(R.id.web_view, 2);
  }
  public ToolbarWebBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ToolbarWebBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , bindings[1] == null ? null : (Toolbar) bindings[1]
        , bindings[2] == null ? null : (WebView) bindings[2]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Tags are cleared only on the root and the toolbar; the web view was reached by id.
    this.toolbar.setTag(null);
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
        // 0x2 is the full-refresh bit; together with 0x1 it makes up the 0x3 mask that rewrites
        // the toolbar visibility.
        mDirtyFlags = 0x2L;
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
  public void setVisible(boolean Visible) {
    this.mVisible = Visible;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // 206 is the id that setVariable maps to setVisible.
    notifyPropertyChanged(206);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int visibleVISIBLEViewGONE = 0;
    boolean visible = mVisible;

    if ((dirtyFlags & 0x3L) != 0) {
        if ((dirtyFlags & 0x3L) != 0) {
            if (visible) {
                dirtyFlags |= 0x8L;
            }
            else {
                dirtyFlags |= 0x4L;
            }
        }

                // read visible ? VISIBLE : GONE
                visibleVISIBLEViewGONE = (visible) ? View.VISIBLE : View.GONE;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // Example: visible false gives GONE, which removes the toolbar from layout instead of
      // leaving blank space.
      this.toolbar.setVisibility(visibleVISIBLEViewGONE);
    }
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (206 == variableId) {
            // The cast to boolean unboxes the argument, so a null variable throws
            // NullPointerException and a non-Boolean value throws ClassCastException.
            setVisible((boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
