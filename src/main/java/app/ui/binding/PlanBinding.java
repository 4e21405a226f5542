/*
 * Binds a confirmation dialog to a plan view model. The title is filled from an HTML string
 * resource, and two buttons forward taps to confirmDropoffAll and cancelDropoffAll. No field is
 * observed, so dirty bits come only from setViewModel (0x1) and invalidateAll (0x2), and
 * executeBindings acts only on 0x2. Each tap reads the model current at that moment, so a model
 * set after binding still receives clicks.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import callback.ClickHandler;

public class PlanBinding extends PlanLayoutBinding implements ClickHandler.Listener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Gives the icon, which has an id but no binding expression, slot 4 so mapBindings returns it
    // for the parent's field.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.planDialogIcon, 4);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  @Nullable
  private final View.OnClickListener mCallback3;
  @Nullable
  private final View.OnClickListener mCallback2;

  private long mDirtyFlags = -1L;

  public PlanBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: slot 0 is the root ConstraintLayout, slots 1 to 3 come from tagged views, and
    // slot 4 is the icon from the id table.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private PlanBinding(DataBindingComponent  bindingComponent, View root, Object[] bindings) {
    // Zero local fields: nothing is observed, which is why onFieldChange always returns false.
    super(bindingComponent, root, 0, (com.google.android.material.button.MaterialButton) bindings[3], (com.google.android.material.button.MaterialButton) bindings[2], (android.widget.ImageView) bindings[4], (android.widget.TextView) bindings[1]
        );
    this.secondaryButton.setTag(null);
    this.primaryButton.setTag(null);
    this.title.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    mCallback3 = new ClickHandler(this, 2);
    mCallback2 = new ClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Listeners and the title are set only under 0x2, so setViewModel's 0x1 alone updates no
        // views. A new model still takes effect because onClick reads plan on each tap.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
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
  public void setViewModel(@Nullable via.driver.v2.plan.PlanViewModel ViewModel) {
    // Stores the model in the parent's plan field, which onClick reads on each tap.
    this.plan = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(300);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // Both cases skip the call when no model is set.
    switch(sourceId) {
      case 1: {
        // viewModel
        via.driver.v2.plan.PlanViewModel viewModel = this.plan;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.confirmDropoffAll();
        }
        break;
      }
      case 2: {
        // viewModel
        via.driver.v2.plan.PlanViewModel viewModel = this.plan;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.cancelDropoffAll();
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshots and clears the flags under the lock, so a change arriving during binding schedules
    // another pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {

        this.secondaryButton.setOnClickListener(mCallback3);
        this.primaryButton.setOnClickListener(mCallback2);
        // The title comes from a fixed string resource rather than the model, so it is set once
        // per full refresh and passed through setHtmlText to render its markup.
        BindingAdapters.setHtmlText(this.title, this.title.getResources().getString(ResourceIds2.planDialogTitle));
    }
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((via.driver.v2.plan.PlanViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
