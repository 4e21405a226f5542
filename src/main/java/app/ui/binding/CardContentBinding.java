/*
 * Binds a ListMenuItem to a card of two images and two texts, recording which item properties
 * changed as bits in dirtyFlags so that each rebind touches only the affected views. Property
 * callbacks arrive through onFieldChange and set single bits, and invalidateAll sets the
 * full-refresh bit 512. executeBindings takes and clears the bits under a lock, reads only the
 * getters it needs, and then writes alpha, click state, image, caption and footer visibility.
 * Clicks on the root layout reach onClick, which hands the bound item to the MenuViewModel. Every
 * read or write of dirtyFlags is synchronized on this binding.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;
import app.menu.ListMenuItem;
import app.menu.MenuViewModel;
import adapters.BindingAdapters;

public class CardContentBinding extends ImagePanelBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener clickListener;
    /**
     * Starts with every bit set, so the binding reports pending work from the start; invalidateAll
     * in the constructor then narrows it to 512.
     */
    private long dirtyFlags = -1;

    public CardContentBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills five slots: slot 0 is the root ConstraintLayout and slots 1 to 4 are
        // the views passed to the superclass.
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CardContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1,
                (ImageView) bindings[4],
                (ImageView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3]);
        // The tag on each bound view is cleared so the layout's binding markers do not linger, and
        // setRootTag then ties this binding to root.
        this.primaryImage.setTag(null);
        this.secondaryImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.captionText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        // Source id 1 is passed in, but onClick ignores sourceId, so every click routed here takes
        // the same path.
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every mask in executeBindings includes 512, so after this call every view is
            // rewritten on the next pass.
            this.dirtyFlags = 512;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only observed field slot 0 is handled, and its object is cast to ListMenuItem; any other
        // slot reports no change.
        switch (localFieldId) {
            case 0:
                return onFieldChange((ListMenuItem) object, fieldId);
        }
        return false;
    }

    private boolean onFieldChange(ListMenuItem ListMenuItem, int fieldId) {
        // Each recognised property id sets its own bit: 0 sets 1, 27 sets 4, 89 sets 8, 90 sets
        // 16, 284 sets 32, 12 sets 64, 222 sets 128 and 46 sets 256. Returning true makes the base
        // class schedule a rebind, while an unknown id returns false and leaves the flags alone.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            case 27:
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
            case 89:
                synchronized (this) {
                    this.dirtyFlags |= 8;
                }
                return true;
            case 90:
                synchronized (this) {
                    this.dirtyFlags |= 16;
                }
                return true;
            case 284:
                synchronized (this) {
                    this.dirtyFlags |= 32;
                }
                return true;
            case 12:
                synchronized (this) {
                    this.dirtyFlags |= 64;
                }
                return true;
            case 222:
                synchronized (this) {
                    this.dirtyFlags |= 128;
                }
                return true;
            case 46:
                synchronized (this) {
                    this.dirtyFlags |= 256;
                }
                return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        // Both fields are read at click time, so the view model receives whatever item is bound at
        // that moment, which may be null. With no view model the click is dropped.
        ListMenuItem ListMenuItem = this.mPhotoPresenter;
        MenuViewModel MenuViewModel = this.mPhotoOptions;

        if (MenuViewModel != null) {
            MenuViewModel.onMenuItemClick(ListMenuItem);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a property change that arrives while
        // views are being written sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean ListMenuItemIsActive = false;
        ListMenuItem ListMenuItem = this.mPhotoPresenter;
        int position = 0;
        String hint = null;
        boolean ListMenuItemIsChecked = false;
        boolean ListMenuItemIsHidden = false;
        String assetName = null;
        boolean ListMenuItemIsExpanded = false;
        float alpha = 0;

        // Each mask is 512 plus 1 plus the bits of the properties it depends on. For example, 537
        // = 512+16+8+1 (ids 90 and 89), 897 = 512+256+128+1 (ids 46 and 222), 545 adds 32, 577
        // adds 64 and 517 adds 4. 1021 is their union.
        if ((dirtyFlags & 1021) != 0) {
            if ((dirtyFlags & 537) != 0) {
                if (ListMenuItem != null) {
                    position = ListMenuItem.getPosition();
                    assetName = ListMenuItem.getLabel();
                }
            }
            if ((dirtyFlags & 897) != 0) {
                // A null item counts as not hidden. The 2048 or 1024 bit recorded here decides
                // below whether isChecked is read at all.
                ListMenuItemIsHidden = ListMenuItem != null && ListMenuItem.isHidden();
                if ((dirtyFlags & 897) != 0) {
                    if (ListMenuItemIsHidden) {
                        dirtyFlags |= 2048;
                    } else {
                        dirtyFlags |= 1024;
                    }
                }
            }
            if ((dirtyFlags & 545) != 0) {
                if (ListMenuItem != null) {
                    hint = ListMenuItem.getHint();
                }
            }
            if ((dirtyFlags & 577) != 0) {
                ListMenuItemIsExpanded = ListMenuItem != null && ListMenuItem.isExpanded();
            }
            if ((dirtyFlags & 517) != 0) {
                ListMenuItemIsActive = ListMenuItem != null && ListMenuItem.isActive();
                if ((dirtyFlags & 517) != 0) {
                    if (ListMenuItemIsActive) {
                        dirtyFlags |= 8192;
                    } else {
                        dirtyFlags |= 4096;
                    }
                }
                // Example: an active item gives alpha 1.0, while an inactive or null item gives
                // 0.5, and that same value is applied to all four views.
                alpha = ListMenuItemIsActive ? 1.0f : 0.5f;
            }
        }

        // isChecked is read only when the item is hidden, so for an item that is not hidden it
        // stays false.
        if ((dirtyFlags & 2048) != 0) {
            if (ListMenuItem != null) {
                ListMenuItemIsChecked = ListMenuItem.isChecked();
            }
        }
        int footerTextVisibility = 0;
        if ((dirtyFlags & 897) != 0) {
            // The footer is VISIBLE only when the item is both hidden and checked. For example,
            // hidden true with checked false gives GONE, and a null item also gives GONE.
            ListMenuItemIsChecked = ListMenuItemIsHidden && ListMenuItemIsChecked;
            if ((dirtyFlags & 897) != 0) {
                if (ListMenuItemIsChecked) {
                    dirtyFlags |= 32768;
                } else {
                    dirtyFlags |= 16384;
                }
            }
            footerTextVisibility = ListMenuItemIsChecked ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 517) != 0) {
            // View.setAlpha exists from API 11 on, so on older builds only the click state below
            // is updated.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.primaryImage.setAlpha(alpha);
                this.secondaryImage.setAlpha(alpha);
                this.captionText.setAlpha(alpha);
                this.footerText.setAlpha(alpha);
            }
            // The root keeps the click listener in both cases, but its clickable flag follows
            // isActive, so an inactive card does not take taps.
            ViewBindingAdapter.setOnClick(this.rootLayout, this.clickListener, ListMenuItemIsActive);
        }

        if ((dirtyFlags & 537) != 0) {
            // The secondary image is loaded from the label and position through BindingAdapters;
            // primaryImage only receives alpha in this method.
            BindingAdapters.loadImage(this.secondaryImage, assetName, position);
        }

        if ((dirtyFlags & 545) != 0) {
            TextViewBindingAdapter.setText(this.captionText, hint);
        }

        if ((dirtyFlags & 577) != 0) {
            BindingAdapters.setExpanded(this.captionText, ListMenuItemIsExpanded);
        }

        if ((dirtyFlags & 897) != 0) {
            this.footerText.setVisibility(footerTextVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted here, and every call returns false whatever the id.
        boolean variableSet = false;
        return variableSet;
    }
}
