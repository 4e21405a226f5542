/*
 * Wires three MaterialButtons of a students scanning layout to a StudentsScanningViewModel. One
 * button resets, one confirms a drop-off and one confirms a pickup, each for the view model's
 * current confirmation task. The static table maps four more view ids to binding slots 4 to 7,
 * while slots 0 to 3 hold the root and the buttons. Listeners are attached only on a full
 * invalidation, and onClick reads the view model at tap time, so setViewModel updates no views
 * itself.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import callback.ClickHandler;
import app.res.ResourceIds;
import via.driver.v2.network.plan.UnexpectedRideTaskData;
import via.driver.v2.stops.StudentsScanningViewModel;

public class StudentsScanningBinding7 extends StudentsScanningBinding5 implements ClickHandler.Listener {
   private static final ViewDataBinding.IncludedLayouts includes = null;
   private static final SparseIntArray viewsWithIds;
   private final ConstraintLayout container;
   private final View.OnClickListener onFirstClick;
   private final View.OnClickListener onSecondClick;
   private final View.OnClickListener onThirdClick;
   /**
    * Bit 1 is the view model and bit 2 is full invalidation. -1 reads as dirty until the
    * constructor's invalidateAll sets 2.
    */
   private long dirtyFlags = -1L;

   static {
      // Keys are resource ids and values are slot indexes in the array mapBindings returns. The
      // slot count of 8 passed in the constructor must exceed the highest index, 7.
      SparseIntArray ids = new SparseIntArray();
      viewsWithIds = ids;
      ids.put(ResourceIds.students_scanning_icon, 4);
      viewsWithIds.put(ResourceIds.students_scanning_title, 5);
      viewsWithIds.put(ResourceIds.students_scanning_separator, 6);
      viewsWithIds.put(ResourceIds.students_scanning_message, 7);
   }

   public StudentsScanningBinding7(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
   }

   private StudentsScanningBinding7(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slots 1 to 3 are the buttons, and slots 4 to 7 are the icon, title, separator and message
      // from the table, passed in the base class's own parameter order.
      super(bindingComponent, root, 0, (MaterialButton) bindings[3], (MaterialButton) bindings[2], (MaterialButton) bindings[1], (TextView) bindings[5], (ImageView) bindings[4], (View) bindings[6], (TextView) bindings[7], null);
      this.buttonFirst.setTag(null);
      this.buttonSecond.setTag(null);
      this.container = (ConstraintLayout) bindings[0];
      this.container.setTag(null);
      this.buttonThird.setTag(null);
      this.setRootTag(root);
      // The ids given here decide the action in onClick: 2 means drop-off, 3 means reset and 1
      // means pickup.
      this.onFirstClick = new ClickHandler(this, 2);
      this.onSecondClick = new ClickHandler(this, 3);
      this.onThirdClick = new ClickHandler(this, 1);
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
         this.dirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public void setViewModel(StudentsScanningViewModel viewModel) {
      this.studentsScanningViewModel = viewModel;
      synchronized (this) {
         this.dirtyFlags |= 1L;
      }

      // 300 is the id setVariable routes to this setter. Only bit 1 is set, and executeBindings
      // never tests it.
      this.notifyPropertyChanged(300);
      super.requestRebind();
   }

   @Override
   public final void onClick(int sourceId, View view) {
      StudentsScanningViewModel viewModel;
      // Dispatch by source id: 1 calls pickup, 2 calls drop-off, 3 calls reset, and any other id
      // does nothing.
      if (sourceId != 1) {
         if (sourceId != 2) {
            if (sourceId == 3) {
               viewModel = this.studentsScanningViewModel;
               if (viewModel != null) {
                  viewModel.onReset();
               }
            }
         } else {
            viewModel = this.studentsScanningViewModel;
            if (viewModel != null) {
               // The LiveData's current value is passed as it stands; if nothing has been posted
               // yet, getValue returns null and that null reaches onDropOffSelected.
               LiveData<UnexpectedRideTaskData> confirmationTask = viewModel.getConfirmationTask();
               // A null view model or a null LiveData turns the tap into a no-op.
               if (confirmationTask != null) {
                  viewModel.onDropOffSelected(confirmationTask.getValue());
               }
            }
         }
      } else {
         viewModel = this.studentsScanningViewModel;
         if (viewModel != null) {
            LiveData<UnexpectedRideTaskData> confirmationTask = viewModel.getConfirmationTask();
            if (confirmationTask != null) {
               viewModel.onPickupSelected(confirmationTask.getValue());
            }
         }
      }

   }

   @Override
   protected void executeBindings() {
      long dirty;
      synchronized (this) {
         dirty = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      // Only bit 2 attaches listeners. Tracing the routing: buttonFirst gets onSecondClick (id 3,
      // reset), buttonSecond gets onFirstClick (id 2, drop-off), and buttonThird gets onThirdClick
      // (id 1, pickup).
      if ((dirty & 2L) != 0L) {
         this.buttonFirst.setOnClickListener(this.onSecondClick);
         this.buttonSecond.setOnClickListener(this.onFirstClick);
         this.buttonThird.setOnClickListener(this.onThirdClick);
      }

   }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true only for id 300. Any other id is reported as unknown and nothing is stored.
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((StudentsScanningViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
