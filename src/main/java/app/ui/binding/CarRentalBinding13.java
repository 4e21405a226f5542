/*
 * Binds a layout with more than one root view that has a single binding: a click listener on the
 * logo image that forwards taps to onLogoClicked on the current view model. Setting the view model
 * only records it. No view reads the model during binding, so executeBindings works only on the
 * full refresh (0x2) that attaches the listener. onClick picks up whichever model is current at
 * tap time.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;

public class CarRentalBinding13 extends CarRentalBinding10 implements ClickHandler.Listener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = null;
  }

  @Nullable
  private final View.OnClickListener mCallback6;

  private long mDirtyFlags = -1L;

  public CarRentalBinding13(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
    // mapBindings walks every root in the array and fills a two-slot array with the logo and
    // rental icon image views.
    this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
  }

  private CarRentalBinding13(DataBindingComponent  bindingComponent, View[] roots, Object[] bindings) {
    // Passes 0 local fields, so nothing is observed and onFieldChange always returns false.
    super(bindingComponent, roots[0], 0, (android.widget.ImageView) bindings[0], (android.widget.ImageView) bindings[1]
        );
    this.logoImage.setTag(null);
    this.rentalIcon.setTag(null);
    setRootTag(roots);
    // listeners
    mCallback6 = new ClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the only bit executeBindings tests.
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
  public void setViewModel(@Nullable via.driver.v2.carrental.CarRentalViewModel ViewModel) {
    // Bit 0x1 is never tested in executeBindings, so this rebind leaves the views unchanged.
    this.mViewModel = ViewModel;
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
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    via.driver.v2.carrental.CarRentalViewModel viewModel = mViewModel;



    // A tap while no model is set is ignored.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {


        viewModel.onLogoClicked();
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {

        this.logoImage.setOnClickListener(mCallback6);
    }
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((via.driver.v2.carrental.CarRentalViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
