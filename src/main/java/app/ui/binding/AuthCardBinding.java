/*
 * Binds one selectable search-result card. The item's first text becomes the title, its color
 * becomes the logo background, and its second text becomes an optional subtitle. A tap on the card
 * goes to the view model together with that item. Setters and observed field changes only OR bits
 * into mDirtyFlags and request a rebind; executeBindings later takes and clears those bits under
 * the lock and updates only the view groups whose bits are set. The card's click listener reads
 * the current fields on each tap, so replacing the view model needs no rebind to take effect.
 */
package app.ui.binding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.Converters;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.DimenIds;
import callback.ClickHandler;
import via.driver.ui.view.Space;

public class AuthCardBinding extends AuthLayoutBinding implements ClickHandler.Listener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  @Nullable
  private final View.OnClickListener mCallback4;

  /**
   * Starts with all bits set, but the constructor's invalidateAll immediately replaces it with
   * 0x20. Bits: 0x1 item replaced, 0x2 view model replaced, 0x4/0x8/0x10 an item property changed,
   * 0x20 full refresh.
   */
  private long mDirtyFlags = -1L;

  public AuthCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings scans the tagged views under root into a five-slot array; slot 0 is the root
    // ConstraintLayout and slots 1 to 4 go to the parent class's view fields.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private AuthCardBinding(DataBindingComponent  bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1, (android.widget.TextView) bindings[2], (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[4], (android.widget.ImageView) bindings[3]
        );
    this.titleText.setTag(null);
    this.logoImage.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.subtitleText.setTag(null);
    this.backgroundImage.setTag(null);
    setRootTag(root);
    // listeners
    mCallback4 = new ClickHandler(this, 1);
    // Marks everything dirty so the first executeBindings fills every view and attaches the click
    // listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs: 0x20 alone is enough because every update mask in
        // executeBindings (0x25, 0x29, 0x31) includes it.
        mDirtyFlags = 0x20L;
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
  public void setState(@Nullable via.driver.ui.fragment.auth.LineSelectionViewModel.SearchItem State) {
    // Observes the new item as local field 0, so its change notifications arrive in onFieldChange
    // and onStateChanged.
    updateRegistration(0, State);
    this.state = State;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(189);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable via.driver.ui.fragment.auth.LineSelectionViewModel ViewModel) {
    // The view model is not observed and no view reads it during binding; bit 0x2 is outside every
    // update mask, so this rebind changes no views and the new model is only used by onClick.
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(300);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onStateChanged((via.driver.ui.fragment.auth.LineSelectionViewModel.SearchItem) object, fieldId);
    }
    return false;
  }
  /**
   * Maps a property id from the observed item to a dirty bit. Id 0 (the whole object) sets 0x1,
   * which refreshes all three view groups, while 243, 29 and 64 set 0x4, 0x8 and 0x10, refreshing
   * only the subtitle group, the logo color and the title respectively. Any other id returns
   * false, so no rebind is requested.
   */
  private boolean onStateChanged(via.driver.ui.fragment.auth.LineSelectionViewModel.SearchItem State, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
      case 243: {
        synchronized (this) {
          mDirtyFlags |= 0x4L;
        }
        return true;
      }
      case 29: {
        synchronized (this) {
          mDirtyFlags |= 0x8L;
        }
        return true;
      }
      case 64: {
        synchronized (this) {
          mDirtyFlags |= 0x10L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // viewModel
    via.driver.ui.fragment.auth.LineSelectionViewModel viewModel = this.viewModel;
    // state
    via.driver.ui.fragment.auth.LineSelectionViewModel.SearchItem state = this.state;

    if (viewModel != null) {

        // read viewModel.onItemChosen(state)
        viewModel.onItemChosen(state);
    }
  }

  @Override
  protected void executeBindings() {
    // Snapshots and clears the flags under the lock, so changes arriving during binding set fresh
    // bits and schedule another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String stateFirstText = null;
    boolean stateSecondTextJavaLangObjectNull = false;
    float backgroundLayoutHeight = 0.0f;
    java.lang.String stateSecondText = null;
    int stateBackgroundVisibility = 0;
    via.driver.ui.fragment.auth.LineSelectionViewModel.SearchItem state = this.state;
    int stateColorInt = 0;
    int stateSecondTextJavaLangObjectNullViewVISIBLEViewGONE = 0;

    // 0x3d covers every bit except 0x2, so a view-model-only change skips reading the item.
    if ((dirtyFlags & 0x3dL) != 0) {

            if ((dirtyFlags & 0x25L) != 0) {

                    if (state != null) {
                        // read state.secondText
                        stateSecondText = state.getSecondText();
                    }


                    // Subtitle presence drives three outputs. With non-null secondText, the
                    // subtitle and background image are VISIBLE and the row uses the with-subtitle
                    // spacing; with null, both are GONE and the default spacing applies. A null
                    // item counts as null secondText.
                    stateSecondTextJavaLangObjectNull = (stateSecondText) != (null);
                if((dirtyFlags & 0x25L) != 0) {
                    if(stateSecondTextJavaLangObjectNull) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }


                // read stateSecondTextJavaLangObjectNull ? View.VISIBLE : View.GONE
                stateSecondTextJavaLangObjectNullViewVISIBLEViewGONE = ((stateSecondTextJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                    // getDimension resolves the chosen dimension resource to pixels as a float for
                    // Space.setLayoutHeight on the root.
                    backgroundLayoutHeight = mboundView0.getResources().getDimension(((stateSecondTextJavaLangObjectNull) ? (DimenIds.searchItemSpacingWithSubtitle) : (DimenIds.searchItemSpacingDefault)));
                    // read stateSecondTextJavaLangObjectNull ? View.VISIBLE : View.GONE
                    stateBackgroundVisibility = ((stateSecondTextJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x29L) != 0) {

                    if (state != null) {
                        // read state.colorInt
                        stateColorInt = state.getColorInt();
                    }
            }
            if ((dirtyFlags & 0x31L) != 0) {

                    if (state != null) {
                        // read state.firstText
                        stateFirstText = state.getFirstText();
                    }
            }
    }
    if ((dirtyFlags & 0x31L) != 0) {

        TextViewBindingAdapter.setText(this.titleText, stateFirstText);
    }
    if ((dirtyFlags & 0x29L) != 0) {

            // The color int is wrapped in a drawable; with a null item it stays 0.
            ViewBindingAdapter.setBackground(this.logoImage, Converters.convertColorToDrawable(stateColorInt));
    }
    if ((dirtyFlags & 0x25L) != 0) {

            Space.setLayoutHeight(this.mboundView0, backgroundLayoutHeight);
            TextViewBindingAdapter.setText(this.subtitleText, stateSecondText);
            this.subtitleText.setVisibility(stateSecondTextJavaLangObjectNullViewVISIBLEViewGONE);
            this.backgroundImage.setVisibility(stateBackgroundVisibility);
    }
    // The click listener is attached only on full invalidation. It reads state and viewModel at
    // the moment of the tap.
    if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView0.setOnClickListener(mCallback4);
    }
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (189 == variableId) {
            setState((via.driver.ui.fragment.auth.LineSelectionViewModel.SearchItem) variable);
        }
        else if (300 == variableId) {
            setViewModel((via.driver.ui.fragment.auth.LineSelectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
