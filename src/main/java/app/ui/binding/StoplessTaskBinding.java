/*
 * Binds a toolbar with a search field for stopless task details. Its inputs are a Boolean visible
 * flag, the details view model, and that model's search-active LiveData, each with its own dirty
 * bit. executeBindings reads the bits under the lock and re-observes the current LiveData. From
 * these it decides which icon group is shown, the search field and motion state, and the action
 * button's look from the model's button state. Six click handlers, routed through onClick by
 * source id, forward clicks to the view model when one is set.
 */
package app.ui.binding;

import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import adapters.BindingAdapters;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.res.ResourceIds;


import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import callback.ClickHandler;
import via.driver.v2.stoplessTasks.StoplessTasksDetailsViewModel;
import buttons.ButtonState;

public class StoplessTaskBinding extends ToolbarLayoutBinding implements ClickHandler.Listener {

    /**
     * There are no included layouts. mapBindings finds bound views by tag and the four views below
     * by resource id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @NonNull
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // The toolbar, search background and two barriers are found by id at indices 9 to 12 and
        // passed straight to the superclass; executeBindings never writes them.
        viewIds.put(ResourceIds.toolbar, 9);
        viewIds.put(ResourceIds.search_background, 10);
        viewIds.put(ResourceIds.icons_barrier, 11);
        viewIds.put(ResourceIds.search_barrier, 12);
    }

    @NonNull
    private final View.OnClickListener onStartClick;
    @NonNull
    private final View.OnClickListener onDoneClick;
    @NonNull
    private final View.OnClickListener onDividerClick;
    @NonNull
    private final View.OnClickListener onBackClick;
    @NonNull
    private final View.OnClickListener onDeleteClick;
    @NonNull
    private final View.OnClickListener onRetryClick;
    /**
     * Bits: 0x1 search-active LiveData changed, 0x2 visible, 0x4 view model, 0x8 full invalidate.
     * Higher bits are set inside executeBindings to record branches. The value starts at -1, so
     * hasPendingBindings is true before the first pass.
     */
    private long dirtyFlags = -1L;

    public StoplessTaskBinding(@NonNull DataBindingComponent bindingComponent,
                               @NonNull View root) {
        // Thirteen slots: indices 0 to 8 are tagged views with bindings, and 9 to 12 come from
        // viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, viewIds));
    }

    private StoplessTaskBinding(@NonNull DataBindingComponent bindingComponent,
                                @NonNull View root,
                                @NonNull Object[] bindings) {
        // A local field count of 1 gives one observation slot, used for the search-active
        // LiveData.
        super(
                bindingComponent,
                root,
                1,
                (ImageView) bindings[4],
                (View) bindings[3],
                (ImageView) bindings[2],
                (Barrier) bindings[11],
                (ImageView) bindings[6],
                (ImageView) bindings[5],
                (View) bindings[10],
                (EditText) bindings[8],
                (Barrier) bindings[12],
                (MaterialToolbar) bindings[9],
                (AppBarLayout) bindings[0],
                (MotionLayout) bindings[1],
                (MaterialButton) bindings[7]);
        this.closeButton.setTag(null);
        this.divider.setTag(null);
        this.titleIcon.setTag(null);
        this.startIcon.setTag(null);
        this.endIcon.setTag(null);
        this.searchField.setTag(null);
        this.appBar.setTag(null);
        this.motionLayout.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        // Source ids as wired in executeBindings: 1 titleIcon, 2 divider, 3 closeButton, 4
        // endIcon, 5 startIcon, 6 actionButton. The action taken for each id is decided in
        // onClick, not by the field name.
        this.onBackClick = new ClickHandler(this, 6);
        this.onDividerClick = new ClickHandler(this, 2);
        this.onDoneClick = new ClickHandler(this, 4);
        this.onDeleteClick = new ClickHandler(this, 5);
        this.onStartClick = new ClickHandler(this, 1);
        this.onRetryClick = new ClickHandler(this, 3);
        // 0x8 matches the 0xf, 0xd and 0xc masks and the listener block, so the first pass writes
        // every view.
        invalidateAll();
    }

    /**
     * Called when the observed LiveData changes. Bit 0x1 matches mask 0xd but not 0xc, so only the
     * search-related views are refreshed.
     */
    private boolean onChangeVisible(LiveData<Boolean> visible,
                                    int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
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
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId,
                                    Object object,
                                    int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVisible((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Stores the flag, marks bit 0x2 and notifies property id 91, the same id that setVariable
     * maps to this setter.
     */
    @Override
    public void setVisible(@Nullable Boolean visible) {
        this.visible = visible;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    public void setTask(@Nullable StoplessTasksDetailsViewModel task) {
        // Stored in viewModel. Marking bit 0x4 makes the next pass fetch both the search-active
        // LiveData and the button state from the new object.
        this.viewModel = task;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId,
                              View callbackArg0) {
        // Each case reads viewModel at click time, so a model set after binding still receives
        // clicks, and a null model makes the click a no-op. Ids 2 and 3 both clear the search; 1
        // resets the auto-close timer, 4 opens search, 5 goes back from search and 6 opens the
        // scanner.
        StoplessTasksDetailsViewModel task;
        switch (sourceId) {
            case 1:
                task = this.viewModel;
                if (task != null) {
                    task.resetAutoCloseTimer();
                    break;
                }
                break;
            case 2:
                task = this.viewModel;
                if (task != null) {
                    task.clearSearch();
                    break;
                }
                break;
            case 3:
                task = this.viewModel;
                if (task != null) {
                    task.clearSearch();
                    break;
                }
                break;
            case 4:
                task = this.viewModel;
                if (task != null) {
                    task.openSearch();
                    break;
                }
                break;
            case 5:
                task = this.viewModel;
                if (task != null) {
                    task.onSearchBackPressed();
                    break;
                }
                break;
            case 6:
                task = this.viewModel;
                if (task != null) {
                    task.onOpenScannerClicked();
                    break;
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are read and zeroed together, so changes made during this pass set new bits and
        // schedule another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        Boolean visible = this.visible;
        StoplessTasksDetailsViewModel task = this.viewModel;

        long allDirty = dirtyFlags & 0xfL;
        int closeVisibility = 0;
        boolean isVisible;
        if (allDirty != 0L) {
            // safeUnbox turns a null visible into false, so an unset flag hides both icon groups.
            isVisible = ViewDataBinding.safeUnbox(visible);
            if (allDirty != 0L) {
                if (isVisible) {
                    // 0xa0 sets 0x80 and 0x20. Bit 0x20 is what later lets the edit icons show,
                    // and it is set only when visible.
                    dirtyFlags |= 0xa0L;
                } else {
                    dirtyFlags |= 0x50L;
                }
            }
        } else {
            isVisible = false;
        }

        long searchDirty = dirtyFlags & 0xdL;
        LiveData<Boolean> searchActive = null;
        Boolean searchActiveValue;
        int actionButtonVisibility;
        Typeface buttonTypeface;
        boolean buttonClickable;
        String buttonText;
        boolean isSearchActive;
        int buttonTextColor;
        // The button state is read only when the task changed; otherwise it falls back to defaults.
        buttonStateBlock:
        {
            // Any of bits 0x1, 0x4 or 0x8 re-reads the search state from the current view model.
            if (searchDirty != 0L) {
                if (task != null) {
                    searchActive = task.getSearchActive();
                } else {
                    searchActive = null;
                }
                // Observation slot 0 is switched to the current LiveData, so its later value
                // changes come back through onFieldChange as bit 0x1.
                updateLiveDataRegistration(0, searchActive);
                if (searchActive != null) {
                    searchActiveValue = searchActive.getValue();
                } else {
                    searchActiveValue = null;
                }
                isSearchActive = ViewDataBinding.safeUnbox(searchActiveValue);
                if (searchDirty != 0L) {
                    if (isSearchActive) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                // The action button is VISIBLE only while search is active. It is GONE otherwise,
                // including when there is no model or the value is null.
                actionButtonVisibility = isSearchActive ? 0 : 8;
                // With only bit 0x1 set, the fallback values below are computed but never written,
                // because the button apply block also requires 0xc.
                if ((dirtyFlags & 0xcL) != 0L) {
                    ButtonState buttonState;
                    if (task != null) {
                        buttonState = task.getButtonState();
                    } else {
                        buttonState = null;
                    }
                    if (buttonState != null) {
                        buttonTextColor = buttonState.getTextColor();
                        buttonTypeface = buttonState.getTypeface();
                        buttonClickable = buttonState.isClickable();
                        buttonText = buttonState.getText();
                        break buttonStateBlock;
                    }
                }
                buttonTextColor = 0;
                buttonClickable = false;
                buttonTypeface = null;
                buttonText = null;
            } else {
                actionButtonVisibility = 0;
                isSearchActive = false;
                buttonTextColor = 0;
                buttonClickable = false;
                buttonText = null;
                searchActiveValue = null;
                buttonTypeface = null;
            }
        }

        boolean showEditIcons;
        // This step is needed when only visible changed, because bit 0x2 is outside 0xd and the
        // block above left isSearchActive false. Example: setVisible(true) while search is active
        // sets 0xa0, this step reads true, and in the end the edit icons are hidden and the close
        // icons shown.
        if ((0xa0L & dirtyFlags) != 0L) {
            LiveData<Boolean> searchActive1 = task != null ? task.getSearchActive() : searchActive;
            updateLiveDataRegistration(0, searchActive1);
            isSearchActive = ViewDataBinding.safeUnbox(searchActive1 != null ? searchActive1.getValue() : searchActiveValue);
            if ((dirtyFlags & 0xdL) != 0L) {
                if (isSearchActive) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((0x20L & dirtyFlags) != 0L) {
                showEditIcons = !isSearchActive;
            } else {
                showEditIcons = false;
            }
        } else {
            showEditIcons = false;
        }

        long visibilityDirty = dirtyFlags & 0xfL;
        int editVisibility;
        // Edit icons (titleIcon and endIcon) show only when visible and search is inactive. Close
        // icons (closeButton, divider and startIcon) show only when visible and search is active.
        // When not visible, both groups are hidden.
        if (visibilityDirty != 0L) {
            if (!isVisible) {
                showEditIcons = false;
            }
            boolean showCloseIcons;
            if (isVisible) {
                showCloseIcons = isSearchActive;
            } else {
                showCloseIcons = false;
            }
            if (visibilityDirty != 0L) {
                dirtyFlags |= showEditIcons ? 2048L : 1024L;
            }
            if ((dirtyFlags & 0xfL) != 0L) {
                dirtyFlags |= showCloseIcons ? 512L : 256L;
            }
            if (showEditIcons) {
                editVisibility = 0;
            } else {
                editVisibility = 8;
            }
            if (!showCloseIcons) {
                closeVisibility = 8;
            }
        } else {
            editVisibility = 0;
        }

        // 0x8 is set only by invalidateAll, so the listeners and the bring-to-front call are
        // applied once.
        if ((0x8L & dirtyFlags) != 0L) {
            this.closeButton.setOnClickListener(this.onRetryClick);
            this.divider.setOnClickListener(this.onDividerClick);
            this.titleIcon.setOnClickListener(this.onStartClick);
            this.startIcon.setOnClickListener(this.onDeleteClick);
            this.endIcon.setOnClickListener(this.onDoneClick);
            BindingAdapters.setBringToFront(this.actionButton, Boolean.TRUE);
        }
        if ((0xfL & dirtyFlags) != 0L) {
            this.closeButton.setVisibility(closeVisibility);
            this.divider.setVisibility(closeVisibility);
            this.titleIcon.setVisibility(editVisibility);
            this.startIcon.setVisibility(closeVisibility);
            this.endIcon.setVisibility(editVisibility);
        }
        if ((0xdL & dirtyFlags) != 0L) {
            this.searchField.setEnabled(isSearchActive);
            // The motion layout state follows the search flag, and the search field is enabled
            // only while search is active.
            BindingAdapters.setMotionState(this.motionLayout, isSearchActive);
            this.actionButton.setVisibility(actionButtonVisibility);
        }
        if ((0xcL & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.actionButton, buttonText);
            this.actionButton.setTextColor(buttonTextColor);
            BindingAdapters.setButtonTypeface(this.actionButton, buttonTypeface);
            this.actionButton.setIconTint(Converters.convertColorToColorStateList(buttonTextColor));
            // onBackClick is passed along with the button state's clickable flag, so the state
            // controls whether the action button reacts.
            ViewBindingAdapter.setOnClick(this.actionButton, this.onBackClick, buttonClickable);
        }
    }

    /**
     * Ids 91 and 300 map to setVisible and setTask, and any other id returns false. A value of the
     * wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (91 == variableId) {
            setVisible((Boolean) variable);
        }
        else if (300 == variableId) {
            setTask((StoplessTasksDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
