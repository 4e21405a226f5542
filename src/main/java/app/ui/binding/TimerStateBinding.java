/*
 * Binds a stop-timer status layout from three variables: a loading flag, a message string and a
 * StopTimerUiData state. Each setter stores its value, sets one bit in dirtyFlags, notifies its
 * property id and requests a rebind. executeBindings then recomputes visibilities, timer text and
 * the icon only for the groups whose bits are set. Nothing is observed, so onFieldChange has no
 * work to do and always returns false.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import adapters.BindingAdapters;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.res.ResourceIds;
import app.stoptimer.StopTimerState;
import app.stoptimer.StopTimerUiData;
import app.stoptimer.TimerMessageType;

public class TimerStateBinding extends LoadingStateBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includes = null;
        // The timer layout is found by its resource id through this map and placed at index 6 of
        // the seven-slot bindings array; the others come from tagged views.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(ResourceIds.timer_layout, 6);
    }

    /**
     * Bit map: 1 loading, 2 uiState, 4 message, 8 full rebind; higher bits are only set on
     * executeBindings' local copy.
     */
    private long dirtyFlags;

    public TimerStateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIdMap));
    }

    private TimerStateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed-field slots are requested, because the three variables are plain values
        // rather than LiveData.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[6], (ConstraintLayout) bindings[0], (ProgressBar) bindings[1], (TextView) bindings[5], (TextView) bindings[4], (ImageView) bindings[2], (TextView) bindings[3]);
        // The -1 is replaced by invalidateAll below, which resets the flags to the full-rebind bit
        // 8.
        this.dirtyFlags = -1L;
        this.errorLayout.setTag(null);
        this.progressBar.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.iconView.setTag(null);
        this.actionView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean z = true;
            if (this.dirtyFlags == 0) {
                z = false;
            }
            return z;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is in each of the masks 9, 10 and 12, so it forces every view group to be
            // rewritten.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observable fields are registered, so there is never a field change to
        // handle.
        return false;
    }

    @Override
    public void setLoading(@Nullable Boolean loading) {
        // The other setters follow the same steps, each with its own bit (message 4, uiState 2)
        // and property id (271, 272).
        this.mLoading = loading;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(184);
        super.requestRebind();
    }

    @Override
    public void setMessage(@Nullable String message) {
        this.mMessage = message;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(271);
        super.requestRebind();
    }

    @Override
    public void setUiState(@Nullable StopTimerUiData uiState) {
        this.mUiState = uiState;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(272);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copy and clear under the lock so that setter calls during binding schedule another pass
        // instead of being dropped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean bool = this.mLoading;
        StopTimerUiData uiStateValue = this.mUiState;
        String str = this.mMessage;
        // 9 is the loading bit plus the full-rebind bit.
        long loadingDirty = dirtyFlags & 9;
        int progressBarVisibility = 0;
        int errorLayoutVisibility;
        if (loadingDirty != 0) {
            // A null flag unboxes to false, so the errorLayout is hidden until loading is set to
            // true.
            boolean loadingValue = ViewDataBinding.safeUnbox(bool);
            if (loadingDirty != 0) {
                if (loadingValue) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
            // VISIBLE (0) while loading, GONE (8) otherwise.
            errorLayoutVisibility = loadingValue ? 0 : 8;
        } else {
            errorLayoutVisibility = 0;
        }
        long uiStateDirty = dirtyFlags & 10;
        int subtitleViewVisibility;
        int titleViewVisibility;
        int iconImRes;
        String displayedTime;
        if (uiStateDirty != 0) {
            boolean isTimerActive;
            TimerMessageType viewType;
            boolean loadingShiftTimerRunning;
            StopTimerState timerState;
            // With no uiState, every flag reads false and the text is null, so the progress bar,
            // title and subtitle are GONE and the icon resource is 0.
            if (uiStateValue != null) {
                isTimerActive = uiStateValue.isTimerActive();
                displayedTime = uiStateValue.getDisplayedTime();
                viewType = uiStateValue.getViewType();
                loadingShiftTimerRunning = uiStateValue.isLoadingShiftTimerRunning();
                timerState = uiStateValue.getTimerState();
            } else {
                loadingShiftTimerRunning = false;
                timerState = null;
                displayedTime = null;
                viewType = null;
                isTimerActive = false;
            }
            if (uiStateDirty != 0) {
                if (isTimerActive) {
                    dirtyFlags |= 2048;
                } else {
                    dirtyFlags |= 1024;
                }
            }
            if ((10 & dirtyFlags) != 0) {
                if (loadingShiftTimerRunning) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            // Example: an active timer in TIMER_RUNNING whose loading-shift timer is not running
            // shows the progress bar and subtitle and hides the title.
            subtitleViewVisibility = isTimerActive ? 0 : 8;
            titleViewVisibility = loadingShiftTimerRunning ? 0 : 8;
            boolean isTimerRunning = timerState == StopTimerState.TIMER_RUNNING;
            if ((10 & dirtyFlags) != 0) {
                if (isTimerRunning) {
                    dirtyFlags |= 512;
                } else {
                    dirtyFlags |= 256;
                }
            }
            // A null view type gives resource 0, which is passed on to setImageResourceAlt.
            iconImRes = viewType != null ? viewType.getIcon() : 0;
            progressBarVisibility = isTimerRunning ? 0 : 8;
        } else {
            subtitleViewVisibility = 0;
            iconImRes = 0;
            displayedTime = null;
            titleViewVisibility = 0;
        }
        // 12 is the message bit plus the full-rebind bit.
        long messageDirty = dirtyFlags & 12;
        if ((9 & dirtyFlags) != 0) {
            this.errorLayout.setVisibility(errorLayoutVisibility);
        }
        if ((dirtyFlags & 10) != 0) {
            this.progressBar.setVisibility(progressBarVisibility);
            this.titleView.setVisibility(titleViewVisibility);
            // The same displayedTime string goes to both the title and subtitle views; only their
            // visibilities differ.
            TextViewBindingAdapter.setText(this.titleView, displayedTime);
            this.subtitleView.setVisibility(subtitleViewVisibility);
            TextViewBindingAdapter.setText(this.subtitleView, displayedTime);
            BindingAdapters.setImageResourceAlt(this.iconView, iconImRes);
        }
        if (messageDirty != 0) {
            TextViewBindingAdapter.setText(this.actionView, str);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than 184, 271 or 272, which are the ids the setters
        // notify.
        boolean variableSet = true;
        if (184 == variableId) {
            setLoading((Boolean) variable);
        }
        else if (271 == variableId) {
            setMessage((String) variable);
        }
        else if (272 == variableId) {
            setUiState((StopTimerUiData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
