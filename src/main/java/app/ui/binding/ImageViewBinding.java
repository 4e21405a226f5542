/*
 * Binds one image view, held in the base class's divider field, to a stop, a blocked flag and a
 * stopless-task listener. Setters mark bits in mDirtyFlags and request a rebind. executeBindings
 * takes and clears those bits under the lock and derives the icon, enabled state, pickup or
 * drop-off content description and visibility from the stop and the blocked flag. A tap goes
 * through ClickHandler to onClick, which hands the current stop to the listener.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import callback.ClickHandler;
import app.res.ResourceIds2;
import via.driver.v2.stoplessTasks.StoplessTasksClickListener;
import via.driver.v2.stops.StopTasks.VelveRen2;

public class ImageViewBinding extends StopTaskActionsBinding implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final View.OnClickListener mCallback;
    /**
     * Dirty bits: 1 blocked, 2 stop, 4 listener, 8 full invalidation; the field starts as all ones
     * until the constructor's invalidateAll sets 8.
     */
    private long mDirtyFlags = -1L;

    public ImageViewBinding(DataBindingComponent bindingComponent, View[] roots) {
        // Multi-root layout: mapBindings scans all roots into one slot, and the first root is
        // passed on as the base class root.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 1, sIncludes, sViewsWithIds));
    }

    private ImageViewBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Local field count 0 means nothing is observed, which is why onFieldChange returns false.
        super(bindingComponent, roots[0], 0, null, null, null, (View) bindings[0]);
        this.divider.setTag(null);
        setRootTag(roots);
        this.mCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setStoplessTask(StoplessTasksClickListener stoplessTask) {
        this.mStoplessTask = stoplessTask;
        synchronized (this) {
            // Bit 4 is in none of executeBindings' masks; onClick reads the listener at tap time
            // instead.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setBlocked(Boolean blocked) {
        this.mBlocked = blocked;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(162);
        super.requestRebind();
    }

    @Override
    public void setStop(VelveRen2 stop) {
        this.mStop = stop;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(281);
        super.requestRebind();
    }

    @Override
    public final void onClick(int num, View view) {
        StoplessTasksClickListener stoplessTasksClickListener = this.mStoplessTask;
        // Both values are read at tap time, so the latest stop is passed; the click id is ignored
        // because there is only one listener.
        VelveRen2 velveRen = this.mStop;
        if (stoplessTasksClickListener != null) {
            stoplessTasksClickListener.onActionItemClick(velveRen);
        }
    }

    @Override
    protected void executeBindings() {
        String pickABoolean;
        long dirtyFlags;
        boolean z;
        boolean booleanValue;
        boolean startedBoolean;
        int i;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Boolean blockedJava = this.mBlocked;
        VelveRen2 stopJava = this.mStop;
        // 11 is 8 + 2 + 1: full invalidation, a stop change or a blocked change. The inner mask 10
        // leaves out blocked, because the icon, enabled state and description depend only on the
        // stop.
        if ((dirtyFlags & 11) != 0) {
            if ((dirtyFlags & 10) != 0) {
                if (stopJava != null) {
                    i = stopJava.getIconRes();
                    z = stopJava.isPickup();
                    booleanValue = stopJava.isActionEnabled();
                } else {
                    i = 0;
                    z = false;
                    booleanValue = false;
                }
                if ((dirtyFlags & 10) != 0) {
                    if (z) {
                        // 128 marks pickup and 64 drop-off; both are recorded only in this local
                        // copy.
                        dirtyFlags |= 128;
                    } else {
                        dirtyFlags |= 64;
                    }
                }
                // A null stop counts as not a pickup, so the drop-off description is used.
                pickABoolean = this.divider.getResources().getString(z ? ResourceIds2.pickupDescription : ResourceIds2.dropoffDescription);
            } else {
                pickABoolean = null;
                booleanValue = false;
                i = 0;
            }
            startedBoolean = stopJava != null ? stopJava.isStarted() : false;
            if ((dirtyFlags & 11) != 0) {
                if (startedBoolean) {
                    // 32 records a started stop; only then is the blocked flag read below.
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
        } else {
            pickABoolean = null;
            booleanValue = false;
            i = 0;
            startedBoolean = false;
        }
        int visibility = 0;
        boolean stopped = false;
        if ((32 & dirtyFlags) != 0) {
            // safeUnbox maps a null blocked flag to false, so an unset flag counts as not blocked.
            stopped = !safeUnbox(blockedJava);
        }
        if ((dirtyFlags & 11) != 0) {
            // Shown only for a started stop that is not blocked.
            if (!startedBoolean) {
                stopped = false;
            }
            if ((dirtyFlags & 11) != 0) {
                if (stopped) {
                    dirtyFlags |= 512;
                } else {
                    dirtyFlags |= 256;
                }
            }
            // Example: a started stop with blocked null gives 0 (VISIBLE); blocked true gives 4
            // (INVISIBLE), which hides the icon but keeps its space.
            visibility = stopped ? 0 : 4;
        }
        if ((dirtyFlags & 10) != 0) {
            ((ImageView) this.divider).setEnabled(booleanValue);
            BindingAdapters.setImageResourceAlt((ImageView) this.divider, i);
            if (getBuildSdkInt() >= 4) {
                ((ImageView) this.divider).setContentDescription(pickABoolean);
            }
        }
        // The listener is attached once, on full invalidation.
        if ((dirtyFlags & 8) != 0) {
            ((ImageView) this.divider).setOnClickListener(this.mCallback);
        }
        if ((dirtyFlags & 11) != 0) {
            ((ImageView) this.divider).setVisibility(visibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 26, 162 and 281 match the ids the setters notify; any other id returns false.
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
