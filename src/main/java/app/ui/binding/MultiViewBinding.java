/*
 * A concrete TextValueBinding built over an array of root views; the single mapped view is handed
 * to the base class. Its dirty-flag cycle is minimal: construction and invalidateAll mark it dirty
 * and request a rebind, and executeBindings only clears the flags. setText and setEnabled store
 * their values without marking anything dirty. setVariable recognises no variable id.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MultiViewBinding extends TextValueBinding {
   private static final ViewDataBinding.IncludedLayouts includes = null;
   private static final SparseIntArray viewsWithIds = null;
   /**
    * -1 reads as dirty until the constructor's invalidateAll sets it to 4. hasPendingBindings
    * reports true for any non-zero value.
    */
   private long dirtyFlags = -1L;

   public MultiViewBinding(DataBindingComponent bindingComponent, View[] roots) {
      // mapBindings fills one slot across all roots; slot 0 becomes the view passed to
      // TextValueBinding.
      this(bindingComponent, roots, mapBindings(bindingComponent, roots, 1, includes, viewsWithIds));
   }

   private MultiViewBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
      super(bindingComponent, roots[0], 0, (View) bindings[0]);
      // Clears the first root's tag, then setRootTag(roots) tags every root with this binding so
      // it can be found from any of them.
      this.root.setTag(null);
      this.setRootTag(roots);
      this.invalidateAll();
   }

   @Override
   public boolean hasPendingBindings() {
      boolean pending;
      synchronized (this) {
         pending = this.dirtyFlags == 0L ? false : true;
      }

      return pending;
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         // 4 is the only bit this class sets; any non-zero value counts as pending.
         this.dirtyFlags = 4L;
      }

      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public void setText(String text) {
      this.text = text;
   }

   @Override
   public void setEnabled(Boolean enabled) {
      this.enabled = enabled;
   }

   @Override
   protected void executeBindings() {
      synchronized (this) {
         // Clearing under the lock ends the pending state; no view is written.
         this.dirtyFlags = 0L;
      }

   }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always false: no id is routed to a setter, so generic callers see every variable id as
        // unknown.
        boolean variableSet = false;
        return variableSet;
    }
}
