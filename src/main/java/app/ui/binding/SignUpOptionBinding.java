/*
 * Binds one list row to a SearchItem: the first text fills the title, the second text fills a
 * subtitle that is hidden when absent, and the color becomes the logo image's drawable. The item
 * is observed as an Observable in slot 0, and each property change id maps to its own dirty bit,
 * so executeBindings refreshes only the matching view. A click on the row hands the current item
 * to the LineSelectionViewModel's onItemChosen. Setters and observers set bits and request
 * rebinds, and executeBindings snapshots and clears the bits first.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import adapters.BindingAdapters;
import app.res.DimenIds;
import callback.ClickHandler;

public class SignUpOptionBinding extends AuthLayoutBinding implements ClickHandler.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final android.view.View.OnClickListener clickListener;

    public SignUpOptionBinding(
              @NonNull DataBindingComponent bindingComponent,
              @NonNull View root) {
        // Four views, all located by tag: index 0 is the root, 1 the image view, 2 and 3 the text
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SignUpOptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed field: the SearchItem, in slot 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , null
            );
        this.logoImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask that updates a view, so the first pass fills all of them
                // and attaches the row listener.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onStateChanged((via.driver.ui.fragment.auth.LineSelectionViewModel.SearchItem) object, fieldId);
        }
        return false;
    }
    private boolean onStateChanged(via.driver.ui.fragment.auth.LineSelectionViewModel.SearchItem State, int fieldId) {
        // Property ids map to bits as the masks in executeBindings use them: 29 to 0x4 for the
        // color, 243 to 0x8 for the second text, 64 to 0x10 for the first text. 0, a change of the
        // whole item, sets 0x1, which all three masks include.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 29: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 243: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 64: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setState(@Nullable via.driver.ui.fragment.auth.LineSelectionViewModel.SearchItem state) {
        // Registering before storing moves the observer from the previous item to this one, so
        // property changes on the old item no longer trigger rebinds.
        updateRegistration(0, state);
        this.state = state;
        synchronized(this) {
            // 0x1 is in masks 0x25, 0x29 and 0x31, so a new item refreshes the title, subtitle and
            // logo together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable via.driver.ui.fragment.auth.LineSelectionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 is in no mask of executeBindings; the view model is read only when the row
            // is clicked.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock so that bits set during this pass wait for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        via.driver.ui.fragment.auth.LineSelectionViewModel.SearchItem state = this.state;
        java.lang.String stateFirstText = null;
        boolean stateSecondTextNull = false;
        java.lang.String stateSecondText;
        int subtitleVisibility;
        int stateColorInt;

        if ((dirtyFlags & 0x3dL) != 0) {
            long secondTextFlags = dirtyFlags & 0x29L;
            boolean secondTextNull;
            if (secondTextFlags != 0) {
                if (state != null) {
                    // read state.SecondText
                    stateSecondText = state.getSecondText();
                } else {
                    stateSecondText = null;
                }
                // Example: second text "2 stops" gives VISIBLE and secondTextNull false; null
                // gives GONE and true.
                secondTextNull = stateSecondText == null;
                boolean hasSecondText = stateSecondText != null;
                if (secondTextFlags != 0) {
                    if (hasSecondText) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                subtitleVisibility = hasSecondText ? android.view.View.VISIBLE : android.view.View.GONE;
            } else {
                stateSecondText = null;
                subtitleVisibility = 0;
                secondTextNull = false;
            }
            int colorInt = 0;
            if ((dirtyFlags & 0x25L) != 0 && state != null) {
                // read state.ColorInt
                colorInt = state.getColorInt();
            }
            if ((dirtyFlags & 0x31L) != 0 && state != null) {
                // read state.FirstText
                stateFirstText = state.getFirstText();
            }
            // When only the color changed, the second-text branch is skipped and secondTextNull
            // stays false, but the subtitle block below does not run then, so the value goes
            // unused.
            stateColorInt = colorInt;
            stateSecondTextNull = secondTextNull;
        } else {
            stateSecondText = null;
            stateColorInt = 0;
            subtitleVisibility = 0;
        }

        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, stateFirstText);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextView titleView = this.titleText;
            // The title's max-width adapter gets the dimension in pixels and whether the second
            // text is absent.
            BindingAdapters.setMaxWidth(titleView, titleView.getResources().getDimension(DimenIds.sign_up_option_title_max_width), stateSecondTextNull);
            TextViewBindingAdapter.setText(this.subtitleText, stateSecondText);
            this.subtitleText.setVisibility(subtitleVisibility);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // Converters wraps the color int in a ColorDrawable; with no item the color is 0.
            ImageViewBindingAdapter.setImageDrawable(this.logoImage, Converters.convertColorToDrawable(stateColorInt));
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Set once on full invalidation; the listener reads the current item at click time, so
            // it need not be reset when the item changes.
            this.rootLayout.setOnClickListener(clickListener);
        }
    }
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        via.driver.ui.fragment.auth.LineSelectionViewModel.SearchItem myState = this.state;
        via.driver.ui.fragment.auth.LineSelectionViewModel myViewModel = this.viewModel;






        // myState may be null when no item was set, and it is passed on as is; with no view model
        // the click does nothing.
        if (myViewModel != null) {
            myViewModel.onItemChosen(myState);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 189 reaches setState and 300 reaches setViewModel; any other id returns false.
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
