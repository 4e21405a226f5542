/*
 * Binds a stop timer screen from three values: a loading flag, a StopTimerUiData state and a
 * message string. Each setter stores its value, sets its dirty bit (0x1 loading, 0x2 UI state, 0x4
 * message) and requests a rebind, while 0x8 marks a full invalidation and appears in every mask.
 * executeBindings takes the bits under the lock, derives visibilities, text and an icon from the
 * changed inputs, and writes only those views. The loading flag drives errorLayout's visibility,
 * the timer state drives the progress bar and subtitle, and the message fills actionView.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import app.res.ResourceIds;
import app.stoptimer.StopTimerState;
import app.stoptimer.StopTimerUiData;
import app.stoptimer.TimerMessageType;

public class TimerBinding extends LoadingStateBinding2 {

    public TimerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills six binding slots; loading_layout is found by its id through
        // sViewsWithIds at index 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.loading_layout, 5);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    private TimerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This layout has no view for one superclass slot, so null is passed for it; the other
        // arguments come from the bindings array by index.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[5]
                , (ConstraintLayout) bindings[0]
                , (ProgressBar) bindings[1]
                , null
                , (TextView) bindings[4]
                , (ImageView) bindings[2]
                , (TextView) bindings[3]

        );
        this.errorLayout.setTag(null);
        this.progressBar.setTag(null);
        this.subtitleView.setTag(null);
        this.iconView.setTag(null);
        this.actionView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // After construction only 0x8 is set, so the first executeBindings runs every branch
            // with the current values, and any unset value counts as null.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setUiState(@Nullable StopTimerUiData uiState) {
        this.mUiState = uiState;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(272);
        super.requestRebind();
    }

    @Override
    public void setMessage(@Nullable String message) {
        this.mMessage = message;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(271);
        super.requestRebind();
    }

    @Override
    public void setLoading(@Nullable Boolean loading) {
        this.mLoading = loading;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(184);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean loading = mLoading;
        StopTimerUiData uiState = mUiState;
        String message = mMessage;
        long loadingFlags = dirtyFlags & 0x9L;
        int uiStateTimerStateTIMERRUNNINGViewVISIBLEViewGONE = 0;
        int loadingLayoutLoadingJavaLangObjectNullVisible;

        if (loadingFlags != 0L) {
            // safeUnbox maps null to false, so an unset loading flag hides errorLayout: after
            // invalidateAll alone, 0x8 & 0x9 is nonzero, loading is null and the layout becomes
            // GONE.
            boolean loadingJavaLangObjectNull = safeUnbox(loading);
            if (loadingFlags != 0L) {
                if (loadingJavaLangObjectNull) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }

            loadingLayoutLoadingJavaLangObjectNullVisible = loadingJavaLangObjectNull
                  ? View.VISIBLE
                  : View.GONE
            ;
        } else {
            loadingLayoutLoadingJavaLangObjectNullVisible = 0;
        }
        long uiStateFlags = dirtyFlags & 0xaL;
        TimerMessageType uiStateViewType = null;
        int uiStateViewTypeIcon;
        String uiStateDisplayedTime;
        if (uiStateFlags != 0L) {
            StopTimerState uiStateTimerState;
            // With no UI state, the timer state, displayed time and view type all stay null, which
            // leads to icon 0, null subtitle text and hidden progress views.
            if (uiState != null) {
                uiStateDisplayedTime = uiState.getDisplayedTime();
                uiStateViewType = uiState.getViewType();
                uiStateTimerState = uiState.getTimerState();
            } else {
                uiStateTimerState = null;
                uiStateDisplayedTime = null;
            }

            uiStateViewTypeIcon = uiStateViewType != null ? uiStateViewType.getIcon() : 0;

            // Reference comparison on the enum: only TIMER_RUNNING shows the progress bar and
            // subtitle, and any other state, or none, yields GONE.
            boolean uiStateTimerStateTIMERRUNNING = (uiStateTimerState) == (StopTimerState.TIMER_RUNNING);
            if (uiStateFlags != 0L) {
                if (uiStateTimerStateTIMERRUNNING) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }

            uiStateTimerStateTIMERRUNNINGViewVISIBLEViewGONE = uiStateTimerStateTIMERRUNNING
                  ? View.VISIBLE
                  : View.GONE
            ;
        } else {
            uiStateDisplayedTime = null;
            uiStateViewTypeIcon = 0;
        }
        // The message is applied when it changed or on a full rebind, so an unset message writes
        // null text to actionView.
        long messageFlags = dirtyFlags & 0xcL;

        if ((dirtyFlags & 0x9L) != 0L) {
            this.errorLayout.setVisibility(loadingLayoutLoadingJavaLangObjectNullVisible);
        }
        if ((dirtyFlags & 0xaL) != 0L) {
            // The progress bar and subtitle share one visibility, so the displayed time is only
            // seen while the timer is running.
            this.progressBar.setVisibility(uiStateTimerStateTIMERRUNNINGViewVISIBLEViewGONE);
            this.subtitleView.setVisibility(uiStateTimerStateTIMERRUNNINGViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.subtitleView, uiStateDisplayedTime);
            BindingAdapters.setImageResourceId(this.iconView, uiStateViewTypeIcon);
        }
        if (messageFlags != 0L) {
            TextViewBindingAdapter.setText(this.actionView, message);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false and leaves all three values untouched.
        boolean variableSet = true;
        if (272 == variableId) {
            setUiState((StopTimerUiData) variable);
        }
        else if (271 == variableId) {
            setMessage((String) variable);
        }
        else if (184 == variableId) {
            setLoading((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
