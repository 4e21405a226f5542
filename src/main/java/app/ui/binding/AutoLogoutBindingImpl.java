package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import callback.ClickHandler;
import app.res.ResourceIds;
import via.driver.v2.autoLogout.AutoLogoutViewModel;

/**
 * Shows a countdown progress bar with logout and cancel buttons that forward taps to the view
 * model.
 */
public class AutoLogoutBindingImpl extends AutoLogoutBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * The root layout and logout button are held here rather than in the base, and come from slots
     * 0 and 1.
     */
    @NonNull
    private final Button logoutButton;
    // listeners
    @NonNull
    private final View.OnClickListener cancelSelectedListener;
    @NonNull
    private final View.OnClickListener confirmSelectedListener;
    // dirty bits: 0x1 countdownSeconds, 0x2 viewModel, 0x4 invalidate all
    private long dirtyFlags = -1;
    static {
      // Slots 4 to 6 are found by id. Slots 0 to 3 (root, logout, progress, cancel) are found by
      // tag.
      sViewsWithIds.put(ResourceIds.riderIcon, 4);
      sViewsWithIds.put(ResourceIds.titleView, 5);
      sViewsWithIds.put(ResourceIds.layoutRoot, 6);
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
                return onProgressChanged((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks the countdown dirty. Any other id returns false.
     */
    private boolean onProgressChanged(LiveData<Integer> progressBind, int fieldId) {
        switch (fieldId) {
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
    public void setViewModel(@Nullable AutoLogoutViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Source ids match the ClickHandler ids created in the constructor: 1 is logout, 2 is
        // cancel. A tap with no view model is dropped.
        switch(sourceId) {
            case 1: {
                final AutoLogoutViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onLogoutTapped();
                }
                break;
            }
            case 2: {
                final AutoLogoutViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onCancelTapped();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AutoLogoutViewModel viewModel = this.viewModel;
        int countdownProgress = 0;

        // Any bit re-reads the countdown and re-registers slot 0 against the current view model. A
        // null LiveData or value unboxes to 0, so the bar shows 0.
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData<Integer> countdownSeconds = (viewModel != null) ? viewModel.getCountdownSeconds() : null;
            updateLiveDataRegistration(0, countdownSeconds);
            countdownProgress = ViewDataBinding.safeUnbox(countdownSeconds != null ? countdownSeconds.getValue() : null);
        }
        // The listener instances never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.cancelButton.setOnClickListener(this.cancelSelectedListener);
            this.logoutButton.setOnClickListener(this.confirmSelectedListener);
        }
        if ((0x7L & dirtyFlags) != 0) {
            this.progressBar.setProgress(countdownProgress);
        }
    }

    public AutoLogoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AutoLogoutBindingImpl(DataBindingComponent bindingComponent,
                            View root, Object[] bindings) {
        // One LiveData slot: 0 is the countdown. The indices cast here must match the id map above
        // and the tag order.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[6]
            , (MaterialButton) bindings[3]
            , (ImageView) bindings[4]
            , (TextView) bindings[5]
            , (ProgressBar) bindings[2]
            );
        // initialize views
        this.cancelButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.logoutButton = (Button) bindings[1];
        this.logoutButton.setTag(null);
        this.progressBar.setTag(null);

        setRootTag(root);
        // listeners
        this.cancelSelectedListener = new ClickHandler(this, 2);
        this.confirmSelectedListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((AutoLogoutViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
