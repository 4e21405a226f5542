/*
 * Abstract base that supplies Hilt field injection to PreMapFragment, extending BaseFragment.
 * Attach builds one context wrapper around the host context and then injects the concrete subclass
 * through a fragment component. That component is created lazily under a lock. The wrapper is what
 * getContext returns, the inflater is cloned around a Hilt wrapper, and view models use a Hilt
 * factory. Because the wrapper and injected flag persist, attaching again to another activity is
 * rejected.
 */
package via.driver.v2.map;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import via.driver.v2.BaseFragment;

public abstract class Hilt_PreMapFragment<Binding extends ViewDataBinding
> extends BaseFragment<Binding> implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Set once in ensureContext; it outlives detach because nothing clears it.
     */
    private ContextWrapper componentContext;

    /**
     * True when Hilt's get-context fix is disabled; getContext then keeps returning the wrapper
     * after detach.
     */
    private boolean disableGetContext;

    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    private void ensureContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * The volatile field and second null check ensure racing first calls share one manager.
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
        // Marked before injecting, so the second attach callback of one attach does not inject
        // again.
        if (!injected) {
            injected = true;
            ((PreMapFragmentInjector) generatedComponent()).inject((PreMapFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    // ~ Methods form Fragment.

    @Override
    public Context getContext() {
        // Before any ensureContext call the flag is false, so this returns null while detached.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is handed to Hilt, whose factory then builds this fragment's view
        // models.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        // Wraps first, then injects, since injection reaches the component through this fragment.
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated here receive a Hilt-wrapped context.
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
        // A repeat attach must carry the same activity that FragmentComponentManager.d gives for the stored context,
        // which is never replaced.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should"
                        + " not be retained.");
        ensureContext();
        inject();
    }
}
