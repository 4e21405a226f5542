/*
 * Binds a footer block in which a FooterInfo model fills a formatted title line and toggles one
 * link's visibility, while three links forward clicks to a MenuClickListener as RATE, TERMS_OF_USE
 * or PRIVACY_POLICY. The setters OR bit 1 (listener) or bit 2 (model) into mDirtyFlags and request
 * a rebind, and invalidateAll sets bit 4. executeBindings clears the mask under the lock,
 * recomputes model-derived values when bit 2 or 4 is set, and attaches click listeners only on bit
 * 4. Each click passes through a ClickHandler whose source id selects the link type in onClick.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.menu.ui.FooterInfo;
import app.menu.ui.LinkType;
import app.menu.ui.MenuClickListener;
import app.res.ResourceIds;
import res.Strings;
import adapters.BindingAdapters;
import callback.ClickHandler;

public class ItemDetailBinding extends StopDetailsItemBinding implements ClickHandler.Listener {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private final ConstraintLayout mboundView0;

  private final View.OnClickListener mCallback1;

  private final View.OnClickListener mCallback2;

  private final View.OnClickListener mCallback3;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // footer_divider is captured at index 5 even though nothing is bound to it, so the parent can
    // hold a reference to it.
    sViewsWithIds.put(ResourceIds.footer_divider, 5);
  }

  public ItemDetailBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ItemDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are cast to the view types the parent constructor takes, in its parameter order: 4, 5,
    // 3, 1, 2; a type mismatch at any index throws here.
    super(bindingComponent, root, 0, (TextView) bindings[4], (View) bindings[5], (TextView) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
    this.titleText.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.addressText.setTag(null);
    this.timeText.setTag(null);
    this.statusText.setTag(null);
    setRootTag(root);
    // Source ids route the clicks: addressText (mCallback1, id 3) maps to privacy policy, timeText
    // (mCallback2, id 1) to rate, and statusText (mCallback3, id 2) to terms of use.
    this.mCallback1 = new ClickHandler(this, 3);
    this.mCallback2 = new ClickHandler(this, 1);
    this.mCallback3 = new ClickHandler(this, 2);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags == 0) {
        return false;
      }
    }
    return true;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setStopState(MenuClickListener StopState) {
    // The listener is read only at click time in onClick, so its bit 1 drives no view update in
    // executeBindings.
    this.mStopState = StopState;
    synchronized (this) {
      this.mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(26);
    super.requestRebind();
  }

  @Override
  public void setStopModel(FooterInfo StopModel) {
    this.mStopModel = StopModel;
    synchronized (this) {
      this.mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(37);
    super.requestRebind();
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {

    switch (sourceId) {
      case 1: {
        MenuClickListener stopState = mStopState;
        // A null listener turns the click into a no-op instead of a NullPointerException; the same
        // check repeats in every case.
        boolean stopStateJavaLangObjectNull = (stopState) != (null);
        if (stopStateJavaLangObjectNull) {

          stopState.onLinkClicked(LinkType.RATE);
        }
        break;
      }
      case 2: {
        MenuClickListener stopState = mStopState;
        boolean stopStateJavaLangObjectNull = (stopState) != (null);
        if (stopStateJavaLangObjectNull) {

          stopState.onLinkClicked(LinkType.TERMS_OF_USE);
        }
        break;
      }
      case 3: {
        MenuClickListener stopState = mStopState;
        boolean stopStateJavaLangObjectNull = (stopState) != (null);
        if (stopStateJavaLangObjectNull) {

          stopState.onLinkClicked(LinkType.PRIVACY_POLICY);
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0L;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    FooterInfo stopModel = mStopModel;
    boolean stopModelRateVisible = false;
    String mTitleTextFooterVersion = null;
    int stopModelRateVisibleTimeTextVisibleGone = 0;
    String stopModelVersionName = null;
    String stopModelVersionCode = null;

    // 0x6 is the model bit 2 or the full bit 4. With a null model, the feature flag stays false,
    // so timeText gets 8 (GONE) and both format arguments are null.
    if ((dirtyFlags & 0x6L) != 0) {
      if (stopModel != null) {
        stopModelRateVisible = stopModel.getHasFooterFeature();
        stopModelVersionName = stopModel.getYear();
        stopModelVersionCode = stopModel.getCompanyName();

      }
      if ((dirtyFlags & 0x6L) != 0) {
        if (stopModelRateVisible) {
          dirtyFlags |= 0x10L;
        } else {
          dirtyFlags |= 0x8L;
        }
      }

      stopModelRateVisibleTimeTextVisibleGone = stopModelRateVisible ? 0 : 8;
      // The year and the company name fill the footer_version_format string in that order, and the
      // result becomes the title text.
      mTitleTextFooterVersion = this.titleText.getResources().getString(Strings.footer_version_format, stopModelVersionName, stopModelVersionCode);
    }
    if ((dirtyFlags & 0x6L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, mTitleTextFooterVersion);

      this.timeText.setVisibility(stopModelRateVisibleTimeTextVisibleGone);
    }
    // The click listeners and the rate label depend on no variable, so they are set only on a full
    // rebind (bit 4).
    if ((dirtyFlags & 0x4L) != 0) {
      this.addressText.setOnClickListener(mCallback1);

      this.timeText.setOnClickListener(mCallback2);
      BindingAdapters.setViewLabel(this.timeText, this.timeText.getResources().getString(Strings.rate_label));
      this.statusText.setOnClickListener(mCallback3);
    }
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 26 and 37 match the ids the setters pass to notifyPropertyChanged; any other id returns
        // false, telling the caller the variable is not bound here.
        if (26 == variableId) {
            setStopState((MenuClickListener) variable);
        }
        else if (37 == variableId) {
            setStopModel((FooterInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
