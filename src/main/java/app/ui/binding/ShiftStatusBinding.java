/*
 * Binds a notification-style panel to the state LiveData of an auto-switch-shift view model,
 * showing a title, a subtitle and an animation or image. Setting the view model marks bit 0x2, and
 * each new value from the observed LiveData marks bit 0x1 through onFieldChange. Either way,
 * executeBindings re-reads the whole state and rewrites every view. The LiveData is re-registered
 * in slot 0 on each pass, so replacing the view model moves observation to the new state.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import adapters.BindingAdapters;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.airbnb.lottie.LottieAnimationView;

import autoswitch.NotificationContent;
import via.driver.v2.switchShift.AutoSwitchShiftViewModel;

public class ShiftStatusBinding extends AutoSwitchShiftBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // dirty bits: 0x1 state, 0x2 viewModel, 0x4 invalidate all
    private long dirtyFlags = -1;

    public ShiftStatusBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // With no id map, all 4 views are found by tag: 0 root, 1 animation, 2 subtitle, 3 title.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ShiftStatusBinding(DataBindingComponent bindingComponent,
                           View root, Object[] bindings) {
      // Local field count 1 reserves the single observation slot, which is used for the state
      // LiveData.
      super(bindingComponent, root, 1
          , (LottieAnimationView) bindings[1]
          , (ConstraintLayout) bindings[0]
          , (TextView) bindings[3]
          , (TextView) bindings[2]
          );
        // Lookup tags are cleared once the views are resolved, and the root is tagged with this
        // binding.
        this.animationView.setTag(null);
        this.container.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Schedules the first full bind so the views reflect the initial state.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only registered field, and it holds the state LiveData.
                return onItemChanged((LiveData<NotificationContent>) object, fieldId);
        }
        return false;
    }
    private boolean onItemChanged(LiveData<NotificationContent> item, int fieldId) {
        switch (fieldId) {
            // Field id 0 marks the state bit and reports the change, so a rebind follows; any
            // other id returns false.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable AutoSwitchShiftViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AutoSwitchShiftViewModel viewModel = this.viewModel;
        String itemTitle = null;
        String itemSubtitle = null;
        int rootVisibility = 0;
        int titleVisibility = 0;
        int itemImageResId = 0;
        int itemAnimationResId = 0;
        boolean itemIsAnimated = false;

        // Mask 0x7 covers state, view model and invalidate all, so any change leads to a full
        // re-read.
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData<NotificationContent> state = (viewModel != null) ? viewModel.getState() : null;
            // Registering a null LiveData drops the previous observer, so clearing the view model
            // stops updates.
            updateLiveDataRegistration(0, state);
            NotificationContent item = (state != null) ? state.getValue() : null;
            boolean itemShowTitle = false;
            boolean itemIsVisible = false;

            // With no view model, LiveData or value, the strings stay null and both visibility
            // flags stay false, so the container and title are hidden.
            if (item != null) {
                itemTitle = item.getTitle();
                itemShowTitle = item.showTitle();
                itemIsVisible = item.isVisible();
                itemAnimationResId = item.getAnimationResId();
                itemSubtitle = item.getSubtitle();
                itemImageResId = item.getImageResId();
                itemIsAnimated = item.isAnimated();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (itemShowTitle) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (itemIsVisible) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // Example: an item that is visible but has showTitle false gives a VISIBLE container
            // and a GONE title, while the subtitle and animation are still set.
            titleVisibility = itemShowTitle ? View.VISIBLE : View.GONE;
            rootVisibility = itemIsVisible ? View.VISIBLE : View.GONE;
        }
        // All five writes run together on any change; there is no per-view dirty check.
        if ((0x7L & dirtyFlags) != 0) {
            BindingAdapters.setLottieOrImage(this.animationView, itemAnimationResId, itemImageResId, itemIsAnimated);
            this.container.setVisibility(rootVisibility);
            this.subtitleView.setText(itemSubtitle);
            TextViewBindingAdapter.setText(this.titleView, itemTitle);
            this.titleView.setVisibility(titleVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((AutoSwitchShiftViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
