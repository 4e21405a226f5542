package via.driver.v2.driveraccount;

import account.DriverAccountOverviewFragmentInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import b8.f_2;

import functional.c_2;
import functional.d_2;
import functional.e_2;

import via.driver.v2.BaseFragment;

/**
 * Base for DriverAccountOverviewFragment: captures a component context and injects the fragment
 * once, when it is first attached.
 */
public abstract class Hilt_DriverAccountOverviewFragment<Binding extends ViewDataBinding
> extends BaseFragment<Binding> implements c_2 {

    private ContextWrapper componentContext;

    private boolean disableGetContext;

    private volatile f_2 componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    /**
     * Runs its body only on the first call; componentContext and disableGetContext keep their
     * first values, even across a detach.
     */
    private void ensureContext() {
        if (componentContext == null) {
            componentContext = f_2.b(super.getContext(), this);
            disableGetContext = X7.a_2.a(super.getContext());
        }
    }

    /**
     * The volatile field lets later reads skip the lock, and the second check under the lock keeps
     * createComponentManager to at most one call.
     */
    public final f_2 componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    /**
     * Both onAttach overloads call this, so the flag keeps injection to a single run.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((DriverAccountOverviewFragmentInjector) s0()).inject((DriverAccountOverviewFragment) e_2.a(this));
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
        return a8.a_2.b(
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
        return inflater.cloneInContext(f_2.c(inflater, this));
    }

    @Override
    public final Object s0() {
        return componentManager().s0();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before ensureContext, because componentContext is never rebuilt once set.
        final ContextWrapper wrapper = componentContext;
        d_2.c(wrapper == null || f_2.d(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should"
                        + " not be retained.");
        ensureContext();
        inject();
    }
}
