/*
 * Abstract base that gives InAppUpdateFragment Hilt injection while extending
 * CustomBottomSheetFragment. Attaching wraps the host context once and then injects the concrete
 * subclass through a fragment component that is built lazily on first request. The same wrapper is
 * returned from getContext and also wraps this fragment's inflater, so views and callers reach the
 * component too. ViewModels come from a Hilt-supplied factory, and a state check stops reuse of
 * one instance under a different activity.
 */
package via.driver.v2.forceupdate;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.update.InAppUpdateFragmentInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import via.driver.v2.stops.CustomBottomSheetFragment;

public abstract class Hilt_InAppUpdateFragment<Binding extends ViewDataBinding
> extends CustomBottomSheetFragment<Binding> implements GeneratedComponentManagerHolder {

    private ContextWrapper componentContext;

    private boolean disableGetContext;

    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it; the three flags pass
     * unchanged to CustomBottomSheetFragment.
     */
    Hilt_InAppUpdateFragment(boolean isDraggable, boolean isExpandable, boolean isWrapped) {
        super(isDraggable, isExpandable, isWrapped);
    }

    private void ensureContext() {
        // Runs only once per instance: later attaches keep the first wrapper and the flag value
        // read then.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * The volatile read skips the lock once the manager exists; the lock only serialises the very
     * first creation.
     */
    public final FragmentComponentManager componentManager() {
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
        // Set before the injector call so the second attach callback of the same attach does not
        // inject again.
        if (!injected) {
            injected = true;
            ((InAppUpdateFragmentInjector) generatedComponent()).injectInAppUpdateFragment((InAppUpdateFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    // ~ Methods form Fragment.

    @Override
    public Context getContext() {
        // A host context of null gives null unless Hilt's get-context fix is disabled, in which
        // case the kept wrapper is returned.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's DefaultViewModelFactories receives the superclass factory and returns the factory
        // this fragment's view models are built with.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps this fragment's inflater in a Hilt context so views it inflates can reach the
        // fragment component.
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
        // Passes only on a first attach, or when FragmentComponentManager.d of the captured context is this same
        // activity.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should"
                        + " not be retained.");
        ensureContext();
        inject();
    }
}
