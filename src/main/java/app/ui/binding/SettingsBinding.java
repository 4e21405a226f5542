/*
 * Binds six variables (premium, expanded, show icon, show title, show divider and status color) to
 * a row made of two icons, two text views, a divider and a bottom layout. Each setter ORs its own
 * bit into mDirtyFlags (1 premium, 2 expanded, 4 icon, 8 title, 16 divider, 32 status color), and
 * invalidateAll sets 64. executeBindings copies and clears the mask, then ORs in higher internal
 * bits recording which branch each boolean took, so later steps know which colors and drawables to
 * resolve. Each view update at the end runs only when the mask meets the bits of the variables it
 * reads, and every such mask includes 64.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.ViewBindingAdapter;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import app.res.ColorRes;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.ResourceIds;
import res.Strings;
import via.driver.ui.view.Space;

public class SettingsBinding extends RideCardBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  /**
   * Every bit starts set, so hasPendingBindings() reports pending work until the constructor's invalidateAll() narrows the
   * flags to the full-rebind bit.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // middle_container and content_container are captured at slots 6 and 7 with nothing bound to
    // them, so the parent can hold references to them.
    sViewsWithIds.put(ResourceIds.middle_container, 6);
    sViewsWithIds.put(ResourceIds.content_container, 7);
  }

  public SettingsBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills 8 slots; each cast in the private constructor must match the view type at
    // that index, or construction throws.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (RelativeLayout) bindings[7],
        (ImageView) bindings[3], (ImageView) bindings[2], (RelativeLayout) bindings[6], (RelativeLayout) bindings[0],
        (TextView) bindings[5], (TextView) bindings[4], (View) bindings[1]);
    this.mLeftIcon.setTag(null);
    this.mRightIcon.setTag(null);
    this.mBottomLayout.setTag(null);
    this.mTitleView.setTag(null);
    this.mSubtitleView.setTag(null);
    this.mDividerView.setTag(null);
    setRootTag(root);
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
      // Bit 64 is part of every view-update mask in executeBindings, so the first pass after
      // construction sets every view.
      this.mDirtyFlags = 64L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setShowDivider(boolean ShowDivider) {
    this.mShowDivider = ShowDivider;
    synchronized (this) {
      this.mDirtyFlags |= 16L;
    }
    notifyPropertyChanged(96);
    super.requestRebind();
  }

  @Override
  public void setShowTitle(boolean ShowTitle) {
    this.mShowTitle = ShowTitle;
    synchronized (this) {
      this.mDirtyFlags |= 8L;
    }
    notifyPropertyChanged(116);
    super.requestRebind();
  }

  @Override
  public void setShowIcon(boolean ShowIcon) {
    this.mShowIcon = ShowIcon;
    synchronized (this) {
      this.mDirtyFlags |= 4L;
    }
    notifyPropertyChanged(147);
    super.requestRebind();
  }

  @Override
  public void setPremium(boolean IsPremium) {
    this.mIsPremium = IsPremium;
    synchronized (this) {
      this.mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(158);
    super.requestRebind();
  }

  @Override
  public void setExpanded(boolean IsExpanded) {
    this.mIsExpanded = IsExpanded;
    synchronized (this) {
      this.mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(182);
    super.requestRebind();
  }

  @Override
  public void setStatusColor(int StatusColor) {
    this.mStatusColor = StatusColor;
    synchronized (this) {
      this.mDirtyFlags |= 32L;
    }
    notifyPropertyChanged(240);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0L;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The fields are copied to locals once, and the whole pass reads only the copies; isPremium is
    // later rewritten locally without touching the field.
    boolean isPremium = mIsPremium;
    boolean isExpanded = mIsExpanded;
    boolean showIcon = mShowIcon;
    boolean showTitle = mShowTitle;
    boolean showDivider = mShowDivider;
    int statusColor = mStatusColor;
    int showButtonViewInt0 = 0;
    String showTitleJavaLangString0 = null;
    float showDividerFloat0 = 0;
    boolean isPremiumBoolean0 = false;
    Drawable showIconDrawable0 = null;
    int showTitleButtonViewInt0 = 0;
    Drawable showIconDrawable1 = null;
    Drawable showIconDrawable2 = null;
    int showDividerButtonViewInt0 = 0;
    int showIconInt0 = 0;
    int isPremiumInt0 = 0;
    // Mask 0x41 is the premium bit or the full-rebind bit. A non-premium row maps to 4
    // (INVISIBLE), which later hides the left icon and the divider while keeping their space.
    if ((dirtyFlags & 0x41L) != 0) {
      if ((dirtyFlags & 0x41L) != 0) {
        if (isPremium) {
          dirtyFlags |= 0x400000;
        } else {
          dirtyFlags |= 0x200000;
        }
      }
      showButtonViewInt0 = isPremium ? 0 : 4;
    }
    if ((dirtyFlags & 0x4fL) != 0) {
      if ((dirtyFlags & 0x4fL) != 0) {
        if (isExpanded) {
          dirtyFlags |= 0x10000000L;
        } else {
          dirtyFlags |= 0x8000000;
        }
      }
    }
    if ((dirtyFlags & 0x4cL) != 0) {
      if ((dirtyFlags & 0x4cL) != 0) {
        if (showIcon) {
          dirtyFlags |= 0x4000;
        } else {
          dirtyFlags |= 0x2000;
        }
      }
      if ((dirtyFlags & 0x4000000L) != 0) {
        if (showIcon) {
          dirtyFlags |= 0x100000;
        } else {
          dirtyFlags |= 0x80000;
        }
      }
      if ((dirtyFlags & 0x44L) != 0) {
        if (showIcon) {
          dirtyFlags |= 0x40000000;
        } else {
          dirtyFlags |= 0x20000000;
        }
      }
      if ((dirtyFlags & 0x44L) != 0) {
        // Showing the icon hides the title: showIcon true gives 8 (GONE) for mTitleView, and false
        // gives 0 (VISIBLE).
        showIconInt0 = showIcon ? 8 : 0;
      }
    }
    if ((dirtyFlags & 0x48L) != 0) {
      if ((dirtyFlags & 0x80000L) != 0) {
        if (showTitle) {
          dirtyFlags |= 0x400;
        } else {
          dirtyFlags |= 0x200;
        }
      }
      if ((dirtyFlags & 0x80000000L) != 0) {
        if (showTitle) {
          dirtyFlags |= 0x10000;
        } else {
          dirtyFlags |= 0x8000;
        }
      }
      if ((dirtyFlags & 0x48L) != 0) {
        if (showTitle) {
          dirtyFlags |= 0x40000;
        } else {
          dirtyFlags |= 0x20000;
        }
      }
      if ((dirtyFlags & 0x2000L) != 0) {
        if (showTitle) {
          dirtyFlags |= 0x1000000;
        } else {
          dirtyFlags |= 0x800000;
        }
      }
      // The title text is the enabled or disabled string chosen by showTitle, looked up whenever
      // the title bit or the full bit is set.
      showTitleJavaLangString0 = mTitleView.getResources().getString(
          showTitle ? Strings.title_enabled : Strings.title_disabled);
    }
    if ((dirtyFlags & 0x5cL) != 0) {
      if ((dirtyFlags & 0x50L) != 0) {
        if (showDivider) {
          dirtyFlags |= 0x100;
        } else {
          dirtyFlags |= 0x80;
        }
      }
      if ((dirtyFlags & 0x5cL) != 0) {
        if (showDivider) {
          dirtyFlags |= 0x4000000;
        } else {
          dirtyFlags |= 0x2000000;
        }
      }
      if ((dirtyFlags & 0x50L) != 0) {
        // Bottom padding uses spacing_expanded when the divider is shown and spacing_default
        // otherwise, but only under the divider or full bits (0x50).
        showDividerFloat0 = showDivider ? mBottomLayout.getResources().getDimension(
            DimenIds.spacing_expanded) : mBottomLayout.getResources().getDimension(DimenIds.spacing_default);
      }
    }
    if ((dirtyFlags & 0x8000000L) != 0) {
      if ((dirtyFlags & 0x41L) != 0) {
        if (isPremium) {
          dirtyFlags |= 0x400000;
        } else {
          dirtyFlags |= 0x200000;
        }
      }
    }
    if ((dirtyFlags & 0x4000000L) != 0) {
      if ((dirtyFlags & 0x4cL) != 0) {
        if (showIcon) {
          dirtyFlags |= 0x4000;
        } else {
          dirtyFlags |= 0x2000;
        }
      }
      if ((dirtyFlags & 0x4000000L) != 0) {
        if (showIcon) {
          dirtyFlags |= 0x100000;
        } else {
          dirtyFlags |= 0x80000;
        }
      }
      if ((dirtyFlags & 0x44L) != 0) {
        if (showIcon) {
          dirtyFlags |= 0x40000000;
        } else {
          dirtyFlags |= 0x20000000;
        }
      }
    }
    // Worked case: premium false, expanded true, dirty 0x40. The block below forces isPremium
    // true, isPremiumBoolean0 becomes true, and the subtitle gets the accent color. The left icon
    // still stays INVISIBLE, because its visibility was derived from the field value earlier.
    if ((dirtyFlags & 0x4fL) != 0) {
      // from here on isPremium also covers the expanded state
      if (isExpanded) {
        isPremium = true;
      }
      if ((dirtyFlags & 0x4fL) != 0) {
        if (isPremium) {
          dirtyFlags |= 0x1000;
        } else {
          dirtyFlags |= 0x800;
        }
      }
    } else {
      isPremium = false;
    }
    if ((dirtyFlags & 0x800L) != 0) {
      if ((dirtyFlags & 0x4cL) != 0) {
        if (showIcon) {
          dirtyFlags |= 0x4000;
        } else {
          dirtyFlags |= 0x2000;
        }
      }
      if ((dirtyFlags & 0x4000000L) != 0) {
        if (showIcon) {
          dirtyFlags |= 0x100000;
        } else {
          dirtyFlags |= 0x80000;
        }
      }
      if ((dirtyFlags & 0x44L) != 0) {
        if (showIcon) {
          dirtyFlags |= 0x40000000;
        } else {
          dirtyFlags |= 0x20000000;
        }
      }
    }
    if ((dirtyFlags & 0x4fL) != 0) {
      // The subtitle is highlighted when premium, expanded or showIcon holds. When none do, bit
      // 0x80000000 is set, and the next block then picks the subtitle color from showTitle.
      isPremiumBoolean0 = isPremium ? true : showIcon;
      if ((dirtyFlags & 0x4fL) != 0) {
        if (isPremiumBoolean0) {
          dirtyFlags |= 0x100000000L;
        } else {
          dirtyFlags |= 0x80000000L;
        }
      }
    }
    // The mask 0x80082000 combines internal bits set earlier: the non-highlighted subtitle bit and
    // the bits recorded when showIcon was false. Only then are the title-dependent colors and the
    // left icon resolved.
    if ((dirtyFlags & 0x80082000L) != 0) {
      if ((dirtyFlags & 0x80000L) != 0) {
        if (showTitle) {
          dirtyFlags |= 0x400;
        } else {
          dirtyFlags |= 0x200;
        }
      }
      if ((dirtyFlags & 0x80000000L) != 0) {
        if (showTitle) {
          dirtyFlags |= 0x10000;
        } else {
          dirtyFlags |= 0x8000;
        }
      }
      if ((dirtyFlags & 0x48L) != 0) {
        if (showTitle) {
          dirtyFlags |= 0x40000;
        } else {
          dirtyFlags |= 0x20000;
        }
      }
      if ((dirtyFlags & 0x2000L) != 0) {
        if (showTitle) {
          dirtyFlags |= 0x1000000;
        } else {
          dirtyFlags |= 0x800000;
        }
      }
      // With bit 0x80000 set, the bottom layout color follows showTitle (active or inactive); with
      // 0x80000000 set, the subtitle color does too. Otherwise each stays 0.
      showTitleButtonViewInt0 = (dirtyFlags & 0x80000L) != 0 ? ViewDataBinding.getColorFromResource(mBottomLayout,
          showTitle ? ColorRes.color_active : ColorRes.color_inactive) : 0;
      isPremiumInt0 = (dirtyFlags & 0x80000000L) != 0 ? ViewDataBinding.getColorFromResource(mSubtitleView,
          showTitle ? ColorRes.color_active : ColorRes.color_inactive) : 0;
      if ((dirtyFlags & 0x2000L) != 0) {
        Context context;
        int drawableId;
        // With showIcon false, the left icon shows ic_enabled or ic_disabled according to
        // showTitle.
        if (showTitle) {
          context = mLeftIcon.getContext();
          drawableId = DrawableIds.ic_enabled;
        } else {
          context = mLeftIcon.getContext();
          drawableId = DrawableIds.ic_disabled;
        }
        showIconDrawable1 = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableId);
      }
    }
    // The left icon is ic_selected when showIcon is true, or otherwise the showTitle drawable
    // resolved above. The null fallback is never applied, because the setter below uses the same
    // 0x4c mask.
    showIconDrawable2 = (dirtyFlags & 0x4cL) != 0
        ? showIcon ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mLeftIcon.getContext(), DrawableIds.ic_selected) : showIconDrawable1
        : showIconDrawable0;
    // Bit 0x4000000 records that the divider was shown. If showIcon is also true, the highlight
    // color overrides the showTitle color. When the bit is clear, the value resets to 0.
    if ((dirtyFlags & 0x4000000L) != 0) {
      if (showIcon) {
        showTitleButtonViewInt0 = ViewDataBinding.getColorFromResource(mBottomLayout, ColorRes.color_highlight);
      }
    } else {
      showTitleButtonViewInt0 = 0;
    }
    if ((dirtyFlags & 0x4fL) != 0) {
      if (isPremiumBoolean0) {
        isPremiumInt0 = ViewDataBinding.getColorFromResource(mSubtitleView, ColorRes.color_accent);
      }
    } else {
      isPremiumInt0 = 0;
    }
    if ((dirtyFlags & 0x5cL) != 0) {
      // A hidden divider always paints the bottom layout with the background color; for example,
      // with showDivider and showIcon both true, the layout gets the highlight color.
      showDividerButtonViewInt0 = !showDivider ? ViewDataBinding.getColorFromResource(mBottomLayout, ColorRes.color_background)
          : showTitleButtonViewInt0;
    }
    if ((dirtyFlags & 0x4cL) != 0) {
      androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(mLeftIcon, showIconDrawable2);
    }
    if ((dirtyFlags & 0x41L) != 0) {
      mLeftIcon.setVisibility(showButtonViewInt0);
      mDividerView.setVisibility(showButtonViewInt0);
    }
    if ((dirtyFlags & 0x60L) != 0) {
      // statusColor goes unchanged to BindingAdapters.setImageResourceId on the right icon,
      // updated on bit 32 or the full bit.
      BindingAdapters.setImageResourceId(mRightIcon, statusColor);
    }
    if ((dirtyFlags & 0x50L) != 0) {
      BindingAdapters.setBottomPadding(mBottomLayout, showDividerFloat0);
    }
    if ((dirtyFlags & 0x5cL) != 0) {
      // convertColorToDrawable wraps the int in a ColorDrawable, so a computed color of 0 gives a
      // transparent background.
      ViewBindingAdapter.setBackground(mBottomLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(showDividerButtonViewInt0));
    }
    if ((dirtyFlags & 0x44L) != 0) {
      mTitleView.setVisibility(showIconInt0);
    }
    if ((dirtyFlags & 0x48L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(mTitleView, showTitleJavaLangString0);
    }
    if ((dirtyFlags & 0x4fL) != 0) {
      mSubtitleView.setTextColor(isPremiumInt0);
    }
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (96 == variableId) {
            // Each cast unboxes the Object, so a null or a differently typed value throws instead
            // of binding; an unknown id returns false.
            setShowDivider((boolean) variable);
        }
        else if (116 == variableId) {
            setShowTitle((boolean) variable);
        }
        else if (147 == variableId) {
            setShowIcon((boolean) variable);
        }
        else if (158 == variableId) {
            setPremium((boolean) variable);
        }
        else if (182 == variableId) {
            setExpanded((boolean) variable);
        }
        else if (240 == variableId) {
            setStatusColor((int) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
