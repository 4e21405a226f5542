/*
 * Binds a search-and-select list layout to a LineSelectionViewModel by observing the view model's
 * selection state. The state's input-enabled flag and error message drive the label and clear
 * button, and the view model's selected title resource drives the search hint. A click on the icon
 * tells the view model that the screen was dismissed without a selection. Each kind of change sets
 * its own dirty bit, and executeBindings rewrites only the values whose mask includes one of the
 * set bits.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import adapters.BindingAdapters;
import via.driver.R;
import callback.ClickHandler;
import via.driver.ui.fragment.auth.LineSelectionViewModel;
import via.driver.ui.fragment.auth.UsernameFormState;

public class LoginBinding extends AuthListBinding implements ClickHandler.Listener {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;


  /**
   * Built once in the constructor with this binding as listener and source id 1, then attached to
   * the icon on a full refresh.
   */
  private final View.OnClickListener mCallback;


  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.results_container, 5);
    sViewsWithIds.put(R.id.results_list, 6);
  }
  public LoginBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Seven slots; the results container and the results list are found by id and land at slots 5
    // and 6.
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private LoginBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed field: the selection state at local id 0.
    super(bindingComponent, root, 1
        , bindings[1] == null ? null : (ImageView) bindings[1]
        , bindings[0] == null ? null : (ConstraintLayout) bindings[0]
        , bindings[4] == null ? null : (TextView) bindings[4]
        , bindings[3] == null ? null : (ImageView) bindings[3]
        , bindings[6] == null ? null : (RecyclerView) bindings[6]
        , bindings[2] == null ? null : (SearchView) bindings[2]
        , bindings[5] == null ? null : (FrameLayout) bindings[5]
        );
    this.icon.setTag(null);
    this.container.setTag(null);
    this.label.setTag(null);
    this.clearButton.setTag(null);
    this.searchView.setTag(null);
    setRootTag(root);
    // listeners
    mCallback = new ClickHandler(this, 1);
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
        // 0x10 is the full-refresh bit and the only bit that reattaches the click listener.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeLoginState((UsernameFormState) object, fieldId);
    }
    return false;
  }

  private boolean onChangeLoginState(UsernameFormState LoginState, int fieldId) {
    // Field id 0, a change to the whole state, sets 0x1; field id 258 sets 0x4 and field id 208
    // sets 0x8. Any other field id returns false, so no rebind is requested.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 258) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 208) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(LineSelectionViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(300);
    super.requestRebind();
  }

  @Override
  public final void onClick(int sourceId, View callbackArg) {
    LineSelectionViewModel viewModel = mViewModel;
    if (viewModel != null) {
      viewModel.onDismissedWithoutSelection();
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LineSelectionViewModel viewModel = mViewModel;
    String loginStateError = null;
    int inputVisibility = 0;
    int selectedTitleResId = 0;

    // 0x1f covers every bit, so any change reads the current selection state and registers on it
    // again.
    if ((dirtyFlags & 0x1fL) != 0) {
        UsernameFormState loginState = null;

        if (viewModel != null) {
          // read viewModel.selectionState
          loginState = viewModel.getSelectionState();
        }
        updateRegistration(0, loginState);

        // 0x17 means full refresh, new view model, whole-state change or field 258; input
        // visibility depends on these but not on field 208.
        if ((dirtyFlags & 0x17L) != 0) {
            boolean loginStateIsInputEnabled = false;

            if (loginState != null) {
              // read viewModel.selectionState.isInputEnabled
              loginStateIsInputEnabled = loginState.isInputEnabled();
            }
          if ((dirtyFlags & 0x17L) != 0) {
            if (loginStateIsInputEnabled) {
                dirtyFlags |= 0x40L;
            }
            else {
                dirtyFlags |= 0x20L;
            }
          }
          // Example: isInputEnabled false, or a null state, gives GONE for both the label and the
          // clear button.
          inputVisibility = loginStateIsInputEnabled ? View.VISIBLE : View.GONE;
        }

        // 0x1b replaces field 258 with field 208, the error message; with a null state, the label
        // text is set to null.
        if ((dirtyFlags & 0x1bL) != 0) {
          if (loginState != null) {
              // read viewModel.selectionState.errorMessage
              loginStateError = loginState.getErrorMessage();
          }
        }
        // 0x12 means only a full refresh or a new view model. The title resource comes from the
        // view model, not from the observed state, so state changes never touch the hint.
        if ((dirtyFlags & 0x12L) != 0) {
          if (viewModel != null) {
              selectedTitleResId = viewModel.getSelectedTitleResId();
          }
        }
    }
    // mCallback never changes, so the listener is attached only on a full refresh.
    if ((dirtyFlags & 0x10L) != 0) {
      this.icon.setOnClickListener(mCallback);
    }
    // Trace: a change with field id 258 sets 0x4. 0x4 & 0x17 is non-zero, so the visibility is
    // rewritten, while 0x4 & 0x1b and 0x4 & 0x12 are zero, so the label text and the hint stay as
    // they are.
    if ((dirtyFlags & 0x1bL) != 0) {
      TextViewBindingAdapter.setText(this.label, loginStateError);
    }
    if ((dirtyFlags & 0x17L) != 0) {
      this.label.setVisibility(inputVisibility);
      this.clearButton.setVisibility(inputVisibility);
    }
    if ((dirtyFlags & 0x12L) != 0) {
      BindingAdapters.setQueryHintRes(this.searchView, selectedTitleResId);
    }
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 300 is accepted; any other id returns false.
        if (300 == variableId) {
            setViewModel((LineSelectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
