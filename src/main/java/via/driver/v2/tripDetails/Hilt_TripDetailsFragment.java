/*
 * Adds Hilt dependency injection to a BaseFragment for the trip details screen. When the fragment
 * attaches, initContext wraps the host context through FragmentComponentManager. inject then
 * passes this fragment, as a TripDetailsFragment, to the TripDetailsInjector obtained from
 * generatedComponent, which builds the component manager on first use. getContext and the layout
 * inflater both hand out the wrapped context, and the default ViewModel factory is routed through
 * Hilt's fragment factory.
 */
package via.driver.v2.tripDetails;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import trip.details.TripDetailsInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import via.driver.v2.BaseFragment;

public abstract class Hilt_TripDetailsFragment<Binding extends ViewDataBinding> extends BaseFragment<Binding> implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;

    private final Object lock = new Object();

    /**
     * Fragment.onAttach(Context) itself calls onAttach(Activity) when the host is an activity, so
     * both overloads run inject during one attach. This flag keeps injection to a single call.
     */
    private boolean injected = false;

    /**
     * Only set inside initContext, so it can be true only once the wrapper exists. getContext then
     * returns that wrapper even after the fragment's own context becomes null.
     */
    private boolean hasLibraryContext;

    private void initContext() {
        if (contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasLibraryContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the unlocked check skips the lock once the manager exists, and
        // the second check inside the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private volatile FragmentComponentManager componentManager;

    /**
     * Creates the FragmentComponentManager for this Fragment; called lazily from {@link #componentManager()}.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so a failure inside inject is not retried on a
            // later attach.
            injected = true;
            ((TripDetailsInjector) generatedComponent()).inject((TripDetailsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // If both super.getContext() == null and hasLibraryContext is false, this method returns null.
        if (super.getContext() == null && !hasLibraryContext) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated from the clone see the context from FragmentComponentManager instead of the raw
        // one.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Returns the generated component held by the component manager.
     */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A fragment attached again to a different activity fails here, since its wrapper still
        // points at the first activity. The first attach passes because this runs from within
        // super.onAttach(Context), before the wrapper is built.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
