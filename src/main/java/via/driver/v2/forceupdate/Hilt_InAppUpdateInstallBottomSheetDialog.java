/*
 * Abstract base that supplies Hilt injection to InAppUpdateInstallBottomSheetDialog, a
 * CustomBottomSheetFragment subclass. On attach it wraps the host context once and then injects
 * the concrete dialog through the fragment component, which is created on first use. The wrapped
 * context is what getContext returns and what this fragment's inflater is cloned with. The default
 * ViewModel factory goes through Hilt. Because the wrapper is never replaced, a repeat attach must
 * come from the same activity.
 */
package via.driver.v2.forceupdate;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.update.InAppUpdateDialogInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import via.driver.v2.stops.CustomBottomSheetFragment;

public abstract class Hilt_InAppUpdateInstallBottomSheetDialog<Binding extends ViewDataBinding
        > extends CustomBottomSheetFragment<Binding> implements GeneratedComponentManagerHolder {

    private ContextWrapper componentContext;

    private boolean disableGetContext;

    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    /**
     * Package-private constructor; the drag, expand and wrap flags are forwarded untouched to
     * CustomBottomSheetFragment.
     */
    Hilt_InAppUpdateInstallBottomSheetDialog(boolean isDraggable, boolean isExpandable, boolean isWrapped) {
        super(isDraggable, isExpandable, isWrapped);
    }

    private void ensureContext() {
        if (componentContext == null) {
            // Only the first call builds the wrapper and reads the get-context flag; both values
            // stay for the rest of the instance's life.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        // Lazily created under a lock with a second null check, so racing callers still get the
        // same manager instance.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        // Guards against injecting twice when both attach overloads fire for one attach.
        if (!injected) {
            injected = true;
            ((InAppUpdateDialogInjector) generatedComponent()).injectInstallBottomSheet((InAppUpdateInstallBottomSheetDialog) UnsafeCasts.unsafeCast(this));
        }
    }

    // ~ Methods form Fragment.

    @Override
    public Context getContext() {
        // Returns null while no host context exists, unless Hilt's get-context fix is turned off.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the default factory to Hilt, which returns the factory used for this dialog's view
        // models.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper must exist before inject, since generatedComponent is reached through this
        // fragment.
        ensureContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        final ContextWrapper wrapper = componentContext;
        // Fails when an earlier attach left a wrapper whose activity differs from the one now
        // given.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should"
                        + " not be retained.");
        ensureContext();
        inject();
    }
}
