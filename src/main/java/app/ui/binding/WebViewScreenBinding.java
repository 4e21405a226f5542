/*
 * Binds a web view screen made of a toolbar, a web view and an included loading header binding.
 * The view model supplies two LiveData values, a script event passed to evaluateScript on the web
 * view and a loading flag passed to the header, each re-registered in its own observed slot
 * whenever it is re-read. showProgress sets the toolbar visibility. invalidateAll,
 * hasPendingBindings and setLifecycleOwner also act on the header, and every pass ends by
 * executing the header's own bindings.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.webview.WebViewViewModel;

public class WebViewScreenBinding extends WebViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The include at root index 0 puts the loading_background_layout binding in slot 3, which
        // the constructor passes on as a LoadingBinding.
        sIncludes.setIncludes(0,
            new String[] {"loading_background_layout"},
            new int[] {3},
            new int[] {LayoutRes.loading_background_layout});
        sViewsWithIds = new SparseIntArray();
        // web_view_container is found by id into slot 4; the constructor reads the toolbar from
        // slot 1, the web view from slot 2 and the root from slot 0.
        sViewsWithIds.put(ResourceIds.web_view_container, 4);
    }
    private final ConstraintLayout rootLayout;

    public WebViewScreenBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WebViewScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 covers observed slots 0 to 2: the script event, the header and the
        // loading LiveData.
        super(bindingComponent, root, 3
            , (LoadingBinding) bindings[3]
            , (Toolbar) bindings[1]
            , (FrameLayout) bindings[4]
            , (WebView) bindings[2]
            );
        setContainedBinding(this.header);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar.setTag(null);
        this.webView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // A full rebind of this screen also resets the header, and hasPendingBindings below stays
        // true while either one has work.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    private boolean onChangeLoadingLayout(LoadingBinding LoadingLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 is set on a change reported for slot 1, the header.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsLoading(androidx.lifecycle.LiveData<Boolean> IsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 re-reads only the loading LiveData, through mask 0x34.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(androidx.lifecycle.LiveData<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Slot 0 holds the script event LiveData registered in executeBindings; bit
                    // 0x1 re-reads it through mask 0x31.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((androidx.lifecycle.LiveData<String>) object, fieldId);
            case 1 :
                return onChangeLoadingLayout((LoadingBinding) object, fieldId);
            case 2 :
                return onChangeIsLoading((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the header uses the same lifecycle owner as this binding.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setShowProgress(boolean ShowProgress) {
        this.showProgress = ShowProgress;
        synchronized(this) {
            // Bit 0x8 is in mask 0x28 only, so this changes the toolbar visibility and nothing
            // else.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(206);
        super.requestRebind();
    }

    @Override
    public void setViewModel(WebViewViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in masks 0x31 and 0x34, so a new model re-fetches and re-registers both
            // LiveData values.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long __originalDirtyFlags;
        synchronized(this) {
            __originalDirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean ShowProgress = showProgress;
        WebViewViewModel ViewModel = viewModel;
        long showProgressDirtyFlags = __originalDirtyFlags & 0x28L;
        int toolbarVisibility;

        if (showProgressDirtyFlags != 0) {
            if (showProgressDirtyFlags != 0) {
                // Example: setShowProgress(true) alone leaves flags 0x8; the toolbar becomes
                // VISIBLE and both LiveData branches below are skipped, while false gives GONE.
                // Bits 0x80 and 0x40 only record the branch taken.
                if (ShowProgress) {
                    __originalDirtyFlags |= 0x80L;
                }
                else {
                    __originalDirtyFlags |= 0x40L;
                }
            }
            toolbarVisibility = ShowProgress ? View.VISIBLE : View.GONE;
        }
        else {
            toolbarVisibility = 0;
        }
        Boolean ViewModelIsLoadingValue = null;
        String ViewModelScriptEventValue;
        // Mask 0x35 is script event, loading, view model and all; each inner mask narrows it to
        // the inputs of one LiveData.
        if ((__originalDirtyFlags & 0x35L) != 0) {
            if ((__originalDirtyFlags & 0x31L) != 0) {
                androidx.lifecycle.LiveData<String> ViewModelScriptEvent;
                if (ViewModel != null) {
                    ViewModelScriptEvent = ViewModel.getScriptEvent();
                }
                else {
                    ViewModelScriptEvent = null;
                }
                // Re-registering on every read follows the current model's LiveData; a null
                // LiveData drops the observation in slot 0.
                updateLiveDataRegistration(0, ViewModelScriptEvent);
                if (ViewModelScriptEvent != null) {
                    ViewModelScriptEventValue = ViewModelScriptEvent.getValue();
                }
                else {
                    ViewModelScriptEventValue = null;
                }
            }
            else {
                ViewModelScriptEventValue = null;
            }
            if ((__originalDirtyFlags & 0x34L) != 0) {
                androidx.lifecycle.LiveData<Boolean> ViewModelIsLoading;
                if (ViewModel != null) {
                    ViewModelIsLoading = ViewModel.getLoading();
                }
                else {
                    ViewModelIsLoading = null;
                }
                // Example: a loading change sets only 0x4, so this branch re-reads it while the
                // script branch is skipped and evaluateScript is not called again.
                updateLiveDataRegistration(2, ViewModelIsLoading);
                if (ViewModelIsLoading != null) {
                    ViewModelIsLoadingValue = ViewModelIsLoading.getValue();
                }
            }
        }
        else {
            ViewModelScriptEventValue = null;
        }
        if ((__originalDirtyFlags & 0x34L) != 0) {
            // A null model or an unset value passes null to the header's setLoading.
            this.header.setLoading(ViewModelIsLoadingValue);
        }
        if ((__originalDirtyFlags & 0x28L) != 0) {
            this.toolbar.setVisibility(toolbarVisibility);
        }
        if ((__originalDirtyFlags & 0x31L) != 0) {
            // Passes the script event value, null when the model or its value is null, whenever
            // mask 0x31 is set.
            BindingAdapters.evaluateScript(this.webView, ViewModelScriptEventValue);
        }
        // Runs last, so the header's pending bindings, including the loading value just set, apply
        // in this same pass.
        ViewDataBinding.executeBindingsOn(header);
    }
    /**
     * Starts with all bits set. invalidateAll() narrows the flags to 0x20 in the constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.scriptEvent
        flag 1 (0x2L): header
        flag 2 (0x4L): viewModel.loading
        flag 3 (0x8L): showProgress
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): all
        flag 6 (0x40L): showProgress ? View.VISIBLE : View.GONE (false)
        flag 7 (0x80L): showProgress ? View.VISIBLE : View.GONE (true)
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (206 == variableId) {
            // Id 206 unboxes its value to boolean, so a null value throws NullPointerException; id
            // 300 takes a WebViewViewModel, and any other id returns false.
            setShowProgress((boolean) variable);
        }
        else if (300 == variableId) {
            setViewModel((WebViewViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
