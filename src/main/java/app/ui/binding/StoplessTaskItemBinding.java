/*
 * Binds one MaterialButton inside a FrameLayout to a ButtonsDataItem, which supplies the button's
 * text, visibility and icon, and to a CallbackItem invoked when the button is tapped. Setters
 * record a dirty bit and request a rebind. executeBindings reads the flags once under the lock,
 * clears them, and updates the button only for bits 2 and 4. The click goes through a ClickHandler
 * to onClick, which reads stopPointViewModel at tap time, so changing the callback needs no view
 * update.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import buttons.CallbackItem;
import adapters.BindingAdapters;
import callback.ClickHandler;
import via.driver.v2.stoplessTasks.StoplessTasksDataItem.ButtonsDataItem;

public class StoplessTaskItemBinding extends StoplessTaskButtonBinding implements ClickHandler.Listener {
   private static final ViewDataBinding.IncludedLayouts includes = null;
   private static final SparseIntArray viewsWithIds = null;
   private final FrameLayout container;
   private final View.OnClickListener clickCallback;
   /**
    * Bit 1 is stopPointViewModel, bit 2 is stoplessTaskViewModel and bit 4 is full invalidation.
    * -1 reads as dirty until invalidateAll sets 4.
    */
   private long dirtyFlags = -1L;

   public StoplessTaskItemBinding(DataBindingComponent bindingComponent, View root) {
      // Two binding slots: 0 is the FrameLayout root and 1 is the button.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
   }

   private StoplessTaskItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (MaterialButton) bindings[1]);
      this.container = (FrameLayout) bindings[0];
      this.container.setTag(null);
      this.button.setTag(null);
      this.setRootTag(root);
      // onClick receives 1 as its source id; with a single clickable view, onClick ignores the id.
      this.clickCallback = new ClickHandler(this, 1);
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
         this.dirtyFlags = 4L;
      }

      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public void setStopPointViewModel(CallbackItem stopPointViewModel) {
      this.stopPointViewModel = stopPointViewModel;
      synchronized (this) {
         this.dirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(26);
      super.requestRebind();
   }

   @Override
   public void setStoplessTaskViewModel(ButtonsDataItem stoplessTaskViewModel) {
      this.stoplessTaskViewModel = stoplessTaskViewModel;
      synchronized (this) {
         this.dirtyFlags |= 2L;
      }

      this.notifyPropertyChanged(37);
      super.requestRebind();
   }

   @Override
   public final void onClick(int sourceId, View view) {
      // Copied to a local so the null check and invoke use the same reference; a null callback
      // makes the tap do nothing.
      CallbackItem callbackItem = this.stopPointViewModel;
      if (callbackItem != null) {
         callbackItem.invoke();
      }

   }

   @Override
   protected void executeBindings() {
      long dirty;
      synchronized (this) {
         // Read and cleared under the same lock the setters use, so a flag set during the view
         // updates below stays set for the next pass.
         dirty = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      ButtonsDataItem item = this.stoplessTaskViewModel;
      String text = null;
      Integer iconRes = null;
      boolean visible = false;
      // Mask 6 covers bits 2 and 4, meaning a new item or a full invalidation. Example: the first
      // pass has dirty = 4, and 4 & 6 = 4, so the item is read. A later setStopPointViewModel
      // alone gives dirty = 1, and 1 & 6 = 0, so nothing here runs.
      if ((dirty & 6L) != 0L) {
         // A null item leaves text null, visible false and iconRes null, so the button ends up
         // hidden.
         if (item != null) {
            text = item.getButtonText();
            visible = item.isVisible();
            iconRes = item.getButtonIcon();
         }

         if ((dirty & 6L) != 0L) {
            if (visible) {
               dirty |= 16L;
            } else {
               dirty |= 8L;
            }
         }
      }

      int iconResValue;
      // Only a full invalidation attaches the listener. clickCallback is final, so setting it once
      // is enough.
      if ((dirty & 4L) != 0L) {
         this.button.setOnClickListener(this.clickCallback);
      }

      if ((dirty & 6L) != 0L) {
         TextViewBindingAdapter.setText(this.button, text);
         // 0 is View.VISIBLE and 8 is View.GONE, so a hidden button takes no layout space.
         this.button.setVisibility(visible ? 0 : 8);
         // safeUnbox turns a null icon id into 0 instead of throwing on unboxing.
         iconResValue = ViewDataBinding.safeUnbox(iconRes);
         BindingAdapters.setIconResourceDirect(this.button, iconResValue);
      }

   }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true only for ids 26 and 37. A value of the wrong type for either id throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (26 == variableId) {
            setStopPointViewModel((CallbackItem) variable);
        }
        else if (37 == variableId) {
            setStoplessTaskViewModel((ButtonsDataItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
