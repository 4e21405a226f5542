/*
 * Binds a stop's action data to a Material button in a layout of four views, updating only the
 * parts whose inputs changed. The setters for the stop, the blocked flag and the click listener
 * each record a bit in mDirtyFlags and request a rebind. executeBindings then takes and clears
 * those bits under the lock, calls each stop getter only when its bit calls for it, and applies
 * icon, tint, text, enabled state and visibility. Clicks pass through ClickHandler to onClick,
 * which hands the current stop to the listener.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import adapters.BindingAdapters;
import callback.ClickHandler;
import app.res.ColorRes;
import via.driver.v2.stoplessTasks.StoplessTasksClickListener;
import via.driver.v2.stops.StopTask.VelveRen2;

public class StopPointButtonsBinding extends StopTaskActionsBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener mCallback;
    /**
     * Bit 1 is blocked, 2 the stop, 4 the listener and 8 a full invalidation; higher bits are set
     * only inside executeBindings, to choose which stop getters run.
     */
    private long mDirtyFlags = -1L;

    public StopPointButtonsBinding(DataBindingComponent bindingComponent, View[] roots) {
        // mapBindings locates the four views of the layout, and the private constructor casts them
        // by index.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }

    private StopPointButtonsBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0, (Barrier) bindings[3], (MaterialButton) bindings[2], (MaterialButton) bindings[1], (View) bindings[0]);
        this.barrier.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.divider.setTag(null);
        this.setRootTag(roots);
        // 1 is the source id that ClickHandler passes back to onClick, which does not use it.
        this.mCallback = new ClickHandler(this, 1);
        // Marks everything dirty so that the first executeBindings applies every value and
        // attaches the click listener.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 8, but every mask tested in executeBindings (11, 10 and 8) contains 8,
            // so every branch runs.
            this.mDirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setStoplessTask(StoplessTasksClickListener stoplessTask) {
        this.mStoplessTask = stoplessTask;
        synchronized (this) {
            // No mask in executeBindings tests bit 4, so a new listener changes no view; onClick
            // reads the field at click time instead.
            this.mDirtyFlags |= 4L;
        }
        // 26, 162 and 281 are the same ids that setVariable dispatches on.
        this.notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setBlocked(Boolean blocked) {
        this.mBlocked = blocked;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(162);
        super.requestRebind();
    }

    @Override
    public void setStop(VelveRen2 stop) {
        this.mStop = stop;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(281);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        StoplessTasksClickListener stoplessTask = this.mStoplessTask;
        VelveRen2 stop = this.mStop;
        // Without a listener the click is dropped; the stop passed on may be null.
        if (stoplessTask != null) {
            stoplessTask.onActionItemClick(stop);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing the flags under the lock means a setter that runs during binding
        // sets fresh bits for the next pass instead of losing them.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Boolean blocked = this.mBlocked;
        VelveRen2 stop = this.mStop;
        boolean stopDefined = false;
        int actionButtonIcon;
        int tintColorRes;
        int buttonText;
        int textColorRes;
        boolean dividerIsSelectable;
        int dividerColor;
        // Mask 11 covers blocked, stop or all; mask 10 covers stop or all.
        if ((dirtyFlags & 11L) != 0L) {
            stopDefined = stop != null;
            if ((dirtyFlags & 10L) != 0L) {
                if (stopDefined) {
                    // 174240 is the sum of 32, 128, 2048, 8192, 32768 and 131072, the bits that
                    // gate the six getter calls below. 87120 sets the next lower bit of each, and
                    // none of those gate a call, so with no stop every getter is skipped.
                    dirtyFlags |= 174240L;
                } else {
                    dirtyFlags |= 87120L;
                }
            }

            if ((dirtyFlags & 11L) != 0L) {
                if (stopDefined) {
                    // Bit 512 gates isInProgressState; it is set even when only blocked changed,
                    // because visibility depends on both.
                    dirtyFlags |= 512L;
                } else {
                    dirtyFlags |= 256L;
                }
            }
        }

        // Example: a new non-null stop sets bit 2, which adds 2048, so getActionButtonIcon runs.
        // Otherwise the icon is 0.
        if ((dirtyFlags & 2048L) != 0L && stop != null) {
            actionButtonIcon = stop.getActionButtonIcon();
        } else {
            actionButtonIcon = 0;
        }

        // The label resource ends up as the button's text colour resource, not as its text.
        if ((dirtyFlags & 131072L) != 0L && stop != null) {
            textColorRes = stop.getActionButtonLabelRes();
        } else {
            textColorRes = 0;
        }

        boolean actionButtonShown = (dirtyFlags & 512L) != 0L && stop != null ? stop.isInProgressState() : false;
        if ((dirtyFlags & 128L) != 0L && stop != null) {
            buttonText = stop.getActionButtonText();
        } else {
            buttonText = 0;
        }

        // getActionButtonSrc becomes the background tint resource.
        if ((dirtyFlags & 8192L) != 0L && stop != null) {
            tintColorRes = stop.getActionButtonSrc();
        } else {
            tintColorRes = 0;
        }

        // getActionButtonDescRes becomes the icon tint resource.
        if ((dirtyFlags & 32L) != 0L && stop != null) {
            dividerColor = stop.getActionButtonDescRes();
        } else {
            dividerColor = 0;
        }

        if ((dirtyFlags & 32768L) != 0L && stop != null) {
            dividerIsSelectable = stop.isTaskEnabled();
        } else {
            dividerIsSelectable = false;
        }

        // With no stop, every value except the icon tint falls back to 0 or false. When neither
        // the stop nor everything is dirty, the values are zeroed but not applied, because the
        // adapters below also need mask 10.
        if ((dirtyFlags & 10L) != 0L) {
            if (stopDefined) {
                dividerColor = dividerColor;
            } else {
                // Without a stop, the icon tint falls back to the default icon color (the tint
                // adapter takes its resource) rather than resource 0.
                dividerColor = ColorRes.defaultIconTint;
            }

            if (stopDefined) {
                buttonText = buttonText;
            } else {
                buttonText = 0;
            }

            if (stopDefined) {
                actionButtonIcon = actionButtonIcon;
            } else {
                actionButtonIcon = 0;
            }

            if (!stopDefined) {
                tintColorRes = 0;
            }

            if (!stopDefined) {
                dividerIsSelectable = false;
            }

            if (stopDefined) {
                textColorRes = textColorRes;
            } else {
                textColorRes = 0;
            }
        } else {
            actionButtonIcon = 0;
            dividerIsSelectable = false;
            buttonText = 0;
            dividerColor = 0;
            textColorRes = 0;
            tintColorRes = 0;
        }

        // The button is visible only when the stop allows it and the binding is not blocked.
        boolean blockedOrBuilding;
        boolean buttonIsVisible;
        if ((dirtyFlags & 11L) != 0L) {
            // Example: a stop in progress gives true and sets bit 2097152; a null stop, or one not
            // in progress, gives false and sets bit 1048576.
            buttonIsVisible = stopDefined && actionButtonShown;
            if ((dirtyFlags & 11L) != 0L) {
                if (buttonIsVisible) {
                    dirtyFlags |= 2097152L;
                } else {
                    dirtyFlags |= 1048576L;
                }
            }
        } else {
            buttonIsVisible = false;
        }

        if ((dirtyFlags & 2097152L) != 0L) {
            // safeUnbox turns a null blocked into false, so null counts as not blocked.
            blockedOrBuilding = !ViewDataBinding.safeUnbox(blocked);
        } else {
            blockedOrBuilding = false;
        }

        int buttonVisibility;
        if ((dirtyFlags & 11L) != 0L) {
            if (buttonIsVisible) {
                blockedOrBuilding = blockedOrBuilding;
            } else {
                blockedOrBuilding = false;
            }

            if ((dirtyFlags & 11L) != 0L) {
                if (blockedOrBuilding) {
                    dirtyFlags |= 524288L;
                } else {
                    dirtyFlags |= 262144L;
                }
            }

            // 0 and 8 are View.VISIBLE and View.GONE. A stop in progress with blocked false or
            // null shows the button; blocked true, or no stop, hides it.
            if (blockedOrBuilding) {
                buttonVisibility = 0;
            } else {
                buttonVisibility = 8;
            }
        } else {
            buttonVisibility = 0;
        }

        if ((10L & dirtyFlags) != 0L) {
            // The primary and secondary buttons receive only the icon; every other value goes to
            // the divider view, cast to MaterialButton.
            BindingAdapters.setIconRes(this.primaryButton, actionButtonIcon);
            BindingAdapters.setIconRes(this.secondaryButton, actionButtonIcon);
            ((MaterialButton) this.divider).setEnabled(dividerIsSelectable);
            BindingAdapters.setBackgroundTintRes((MaterialButton) this.divider, tintColorRes);
            BindingAdapters.setIconRes((MaterialButton) this.divider, actionButtonIcon);
            BindingAdapters.setIconTintRes((MaterialButton) this.divider, dividerColor);
            BindingAdapters.setButtonTextRes((MaterialButton) this.divider, buttonText);
            BindingAdapters.setTextColorRes((MaterialButton) this.divider, textColorRes);
        }

        // The click listener is attached only when bit 8 is set, that is, after invalidateAll.
        if ((8L & dirtyFlags) != 0L) {
            ((MaterialButton) this.divider).setOnClickListener(this.mCallback);
        }

        // Visibility is re-applied when either blocked or the stop changes, since it depends on
        // both.
        if ((11L & dirtyFlags) != 0L) {
            ((MaterialButton) this.divider).setVisibility(buttonVisibility);
        }

    }

    static {
        // With no included layouts and no extra id-mapped views, mapBindings receives null for
        // both.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than 26, 162 or 281; a value of the wrong type makes the
        // cast throw ClassCastException.
        boolean variableSet = true;
        if (26 == variableId) {
            setStoplessTask((StoplessTasksClickListener) variable);
        }
        else if (162 == variableId) {
            setBlocked((Boolean) variable);
        }
        else if (281 == variableId) {
            setStop((VelveRen2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
