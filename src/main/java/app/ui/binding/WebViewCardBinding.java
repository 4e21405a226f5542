/*
 * setViewModel and the three LiveData callbacks each mark one dirty bit; executeBindings copies
 * the bits, re-reads from the model only the values those bits cover, re-registers observers on
 * whatever LiveData the current model returns, and writes the web view, a plain View and a
 * MaterialCardView. Alpha and visibility always go to the plain view and the card together. The
 * click listener is attached to the plain view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.driver.model.eventbasedwebviews.EventBasedWebViewCallbackListener;

import adapters.BindingAdapters;
import callback.ClickHandler;
import webview.events.EventBasedWebViewViewModel;

/**
 * Binds an EventBasedWebViewViewModel. Three observed LiveData values drive the alpha, url and
 * visibility of the card, and the model also supplies a web callback listener. As
 * ClickHandler.Listener, this class receives mCallback1's clicks in onClick.
 */
public class WebViewCardBinding extends WebViewBinding3 implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // dirty flags: 0x1 alpha, 0x2 url, 0x4 visibility, 0x8 viewModel, 0x10 invalidate all
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.view.View mboundView1;
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView2;
    // listeners
    private final View.OnClickListener mCallback1;

    public WebViewCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Local field 0. LiveData changes arrive with fieldId 0; any other id returns false, so no
     * rebind follows, while true makes ViewDataBinding schedule executeBindings.
     */
    private boolean onAlphaChanged(androidx.lifecycle.LiveData<java.lang.Float> ViewModelOverrideEndpoint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Local field 1, feeding the URL; same fieldId rule as onAlphaChanged.
     */
    private boolean onUrlChanged(androidx.lifecycle.LiveData<java.lang.String> ViewModelRetryDelayMs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Local field 2, feeding the visibility of both views.
     */
    private boolean onVisibilityChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLowFrequencyIntervalMs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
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
        synchronized(this) {
            // Assignment collapses the initial -1 and any pending bits to 0x10, which every mask
            // in executeBindings includes, so all branches run and the listener is attached.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers must match the indices given to updateLiveDataRegistration in
        // executeBindings; the 3 passed to the base constructor covers these slots 0 to 2.
        switch (localFieldId) {
            case 0 :
                return onAlphaChanged((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
            case 1 :
                return onUrlChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onVisibilityChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable EventBasedWebViewViewModel viewModel) {
        // Only 0x8 is set, but 0x8 is in the alpha, URL, visibility and listener masks, so a new
        // model refreshes all four and moves each observer to its LiveData.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // viewModel is read once into a local, so it cannot change between the null check and the
        // call. With no view model a click does nothing.
        EventBasedWebViewViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.getAuthToken();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EventBasedWebViewViewModel viewModel = this.viewModel;
        float alpha = 0f;
        EventBasedWebViewCallbackListener callbackListener;
        java.lang.String url;
        int visibility;

        // 0x1f is any bit; when none is set, each write below is skipped, since each is guarded by
        // a mask that is then zero.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is alpha, viewModel or full invalidation. For example, a URL change alone sets
            // 0x2, which skips this block and the alpha write, so both views keep their current
            // alpha.
            if ((dirtyFlags & 0x19L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Float> viewModelOverrideEndpoint;
                if (viewModel != null) {
                    viewModelOverrideEndpoint = viewModel.getOverrideEndpoint();
                } else {
                    viewModelOverrideEndpoint = null;
                }
                // Registering in slot 0 replaces any earlier registration there, dropping an
                // observer left on a previous model's LiveData; a null LiveData clears the slot.
                // Observation follows the binding's lifecycle owner, so updates reach
                // onFieldChange only while one is set.
                updateLiveDataRegistration(0, viewModelOverrideEndpoint);
                // safeUnbox turns a null or unset value into 0f, making both views fully
                // transparent.
                alpha = safeUnbox(viewModelOverrideEndpoint != null ? viewModelOverrideEndpoint.getValue() : null);
            }
            // Read straight from the model, not observed, so it changes only when the model is
            // replaced or everything is invalidated.
            callbackListener = (dirtyFlags & 0x18L) != 0 && viewModel != null ? viewModel.getMarkerSizePx() : null;
            if ((dirtyFlags & 0x1aL) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelRetryDelayMs;
                if (viewModel != null) {
                    viewModelRetryDelayMs = viewModel.getRetryDelayMs();
                } else {
                    viewModelRetryDelayMs = null;
                }
                updateLiveDataRegistration(1, viewModelRetryDelayMs);
                if (viewModelRetryDelayMs != null) {
                    url = viewModelRetryDelayMs.getValue();
                } else {
                    url = null;
                }
            } else {
                url = null;
            }
            long visibilityDirty = dirtyFlags & 0x1cL;
            if (visibilityDirty != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLowFrequencyIntervalMs;
                if (viewModel != null) {
                    viewModelLowFrequencyIntervalMs = viewModel.getLowFrequencyIntervalMs();
                } else {
                    viewModelLowFrequencyIntervalMs = null;
                }
                updateLiveDataRegistration(2, viewModelLowFrequencyIntervalMs);
                // A null LiveData or unset value unboxes to false, giving View.GONE.
                boolean visible = safeUnbox(viewModelLowFrequencyIntervalMs != null ? viewModelLowFrequencyIntervalMs.getValue() : null);
                if (visibilityDirty != 0) {
                    dirtyFlags |= visible ? 64L : 32L;
                }
                if (visible) {
                    visibility = View.VISIBLE;
                } else {
                    visibility = View.GONE;
                }
            } else {
                visibility = 0;
            }
        } else {
            callbackListener = null;
            url = null;
            visibility = 0;
        }
        if ((0x18L & dirtyFlags) != 0) {
            BindingAdapters.setWebCallback(this.webView, callbackListener);
        }
        if ((0x1aL & dirtyFlags) != 0) {
            BindingAdapters.pushUrlUpdate(this.webView, url);
        }
        // View.setAlpha exists from API 11.
        if ((0x19L & dirtyFlags) != 0 && getBuildSdkInt() >= 11) {
            this.mboundView1.setAlpha(alpha);
            this.mboundView2.setAlpha(alpha);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.mboundView1.setVisibility(visibility);
            this.mboundView2.setVisibility(visibility);
        }
        // The listener is attached only on a full invalidation. It does not depend on the model,
        // since onClick reads viewModel when the click happens.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
        }
    }

    private WebViewCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the EventBasedWebView in slot 3 goes to the base class; 3 is the number of LiveData
        // slots observed through onFieldChange.
        super(bindingComponent, root, 3
            , (via.driver.model.eventbasedwebviews.EventBasedWebView) bindings[3]
            );
        this.webView.setTag(null);
        mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView1 = (android.view.View) bindings[1];
        mboundView1.setTag(null);
        mboundView2 = (com.google.android.material.card.MaterialCardView) bindings[2];
        mboundView2.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the rebind it requests finds a listener to attach.
        mCallback1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false so the caller can see the variable is not part of this
        // layout; a non-model object for 57 fails the cast.
        if (57 == variableId) {
            setViewModel((EventBasedWebViewViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
