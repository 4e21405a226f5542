/*
 * Abstract base that gives MapV2Fragment Hilt injection while extending BaseMapFragment. On attach
 * it wraps the host context once and then injects the concrete subclass through a fragment
 * component, which is built lazily. getContext returns that wrapper, the inflater is cloned around
 * a wrapper, and view models come from a Hilt factory. The wrapper is never replaced, so a repeat
 * attach from a different activity fails its state check.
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

public abstract class Hilt_MapV2Fragment<Binding extends ViewDataBinding
> extends BaseMapFragment<Binding> implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    private ContextWrapper componentContext;

    private boolean disableGetContext;

    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    private void ensureContext() {
        if (componentContext == null) {
            // Both values are fixed on the first call; later calls leave them untouched.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked under the lock with a volatile field, so only one manager is ever stored.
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
        // Both attach overloads reach here for one attach; the flag makes the second a no-op.
        if (!injected) {
            injected = true;
            ((MapV2FragmentInjector) generatedComponent()).inject((MapV2Fragment) UnsafeCasts.unsafeCast(this));
        }
    }

    // ~ Methods form Fragment.

    @Override
    public Context getContext() {
        // No host context means null, unless the get-context fix is disabled, in which case the
        // kept wrapper is returned.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory is built around the superclass factory and used for this fragment's view
        // models.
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
        // Inflated views see a Hilt-wrapped context rather than the plain one.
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
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should"
                        + " not be retained.");
        ensureContext();
        inject();
    }
}
