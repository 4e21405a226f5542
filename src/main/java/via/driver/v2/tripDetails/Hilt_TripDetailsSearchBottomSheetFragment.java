/*
 * Adds Hilt dependency injection to a CustomBottomSheetFragment used for trip details search. On
 * attach, initContext wraps the host context via FragmentComponentManager. inject then hands this
 * fragment, as a TripDetailsSearchBottomSheetFragment, to the TripDetailsSearchInjector from
 * generatedComponent, and the component manager behind it is created lazily under a lock.
 * getContext and the cloned layout inflater both expose the wrapped context, and ViewModels get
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

import trip.details.TripDetailsSearchInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import via.driver.v2.stops.CustomBottomSheetFragment;

public abstract class Hilt_TripDetailsSearchBottomSheetFragment<Binding extends ViewDataBinding> extends CustomBottomSheetFragment<Binding> implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;

    private final Object lock = new Object();

    /**
     * Both onAttach overloads call inject, and onAttach(Context) triggers onAttach(Activity) when
     * an activity hosts the fragment. This flag makes sure injection happens only once.
     */
    private boolean injected = false;

    /**
     * True only after initContext has run with the flag read from the context. In that case
     * getContext keeps returning the cached wrapper once the fragment's own context is gone.
     */
    private boolean hasLibraryContext;

    private void initContext() {
        if (contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasLibraryContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        // The first check avoids locking once the manager exists. The second, inside the lock,
        // keeps two threads that both saw null from creating separate managers.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Volatile, so a thread that reads it outside the lock sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;

    /**
     * Creates the FragmentComponentManager for this Fragment; called lazily from {@link #componentManager()}.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Hands the three behavior flags unchanged to CustomBottomSheetFragment. Being
     * package-private, only classes in this package can extend through it.
     */
    Hilt_TripDetailsSearchBottomSheetFragment(boolean isSkipCollapse, boolean setKeyEventListenerEnabled,
                                              boolean setOutsideTouchEnabled) {
        super(isSkipCollapse, setKeyEventListenerEnabled, setOutsideTouchEnabled);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((TripDetailsSearchInjector) generatedComponent()).inject((TripDetailsSearchBottomSheetFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // If both super.getContext() == null and hasLibraryContext is false, this method returns null.
        if (super.getContext() == null && !hasLibraryContext) {
            return null;
        }
        // When the fragment's own context is null but hasLibraryContext is true, the wrapper
        // already exists and this call does nothing.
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
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
