package via.driver.v2.datatracking;

import tracking.DataTrackingFragmentInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import via.driver.v2.BaseFragment;

/**
 * Base for DataTrackingFragment: captures a component context and injects the fragment
 * once, when it is first attached.
 */
public abstract class Hilt_DataTrackingFragment<Binding extends ViewDataBinding
> extends BaseFragment<Binding> implements GeneratedComponentManagerHolder {

    private ContextWrapper componentContext;

    private boolean disableGetContext;

    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    /**
     * Runs its body only on the first call; componentContext and disableGetContext keep their
     * first values, even across a detach.
     */
    private void ensureContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * The volatile field lets later reads skip the lock, and the second check under the lock keeps
     * createComponentManager to at most one call.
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

    /**
     * Both onAttach overloads call this, so the flag keeps injection to a single run.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((DataTrackingFragmentInjector) generatedComponent()).injectDataTrackingFragment((DataTrackingFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    // ~ Methods form Fragment.

    @Override
    public Context getContext() {
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // super runs first so super.getContext() is set before ensureContext reads it.
        super.onAttach(context);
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
        // Read before ensureContext, because componentContext is never rebuilt once set.
        final ContextWrapper wrapper = componentContext;
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should"
                        + " not be retained.");
        ensureContext();
        inject();
    }
}
