/*
 * Abstract base that adds Hilt field injection to RentalWebViewFragment on top of
 * ViaWebViewFragment. Attach wraps the host context once and then injects the concrete subclass
 * through a fragment component. That component comes from a manager created lazily on first
 * request. getContext returns the wrapper, this fragment's inflater is cloned around another
 * wrapper, and view models come from a Hilt factory. All of this state is per instance and never
 * reset, so a second attach to another activity fails.
 */
package via.driver.v2.legacyrental;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import injection.RentalWebViewFragmentInjector;

import via.driver.v2.webview.ViaWebViewFragment;

public abstract class Hilt_RentalWebViewFragment extends ViaWebViewFragment implements GeneratedComponentManagerHolder {

    /**
     * Created once by ensureContext and kept for the life of the fragment object.
     */
    private ContextWrapper componentContext;

    /**
     * Hilt's get-context fix flag; true means getContext keeps returning the wrapper after detach.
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
     * Volatile plus double-checked locking: one manager per fragment even if the first calls race.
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
        // Flag set first, so the second attach callback of the same attach skips injection.
        if (!injected) {
            injected = true;
            ((RentalWebViewFragmentInjector) generatedComponent()).inject((RentalWebViewFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    // ~ Methods form Fragment.

    @Override
    public Context getContext() {
        // The flag stays false until ensureContext first runs, so an unattached fragment always
        // gets null here.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Gives the superclass factory to Hilt's DefaultViewModelFactories and returns the factory
        // it builds.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Context is wrapped before inject because injection goes through the component tied to
        // this fragment.
        ensureContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get a context that can reach the Hilt component.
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
        // Fails on a repeat attach whose activity differs from FragmentComponentManager.d of the stored context, since
        // that context is kept for good.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should"
                        + " not be retained.");
        ensureContext();
        inject();
    }
}
