package via.driver.v2.map;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;

import b8.f_2;

import functional.d_2;
import functional.e_2;

import via.driver.v2.BaseFragment;

/**
 * Base for PreMapFragment: captures a component context and injects the fragment once, when it is
 * first attached.
 */
public abstract class Hilt_PreMapFragment<Binding extends ViewDataBinding
> extends BaseFragment<Binding> implements e8.c_2 {

    private ContextWrapper componentContext;

    private boolean disableGetContext;

    private volatile f_2 componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    /**
     * Later calls keep the context and flag from the first attach, even after a detach.
     */
    private void ensureContext() {
        if (componentContext == null) {
            componentContext = f_2.b(super.getContext(), this);
            disableGetContext = X7.a_2.a(super.getContext());
        }
    }

    /**
     * Checked once without the lock and once inside it, so only one component manager is ever
     * created.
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
     * injected keeps a second onAttach from injecting again.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((PreMapFragmentInjector) s0()).inject((PreMapFragment) e_2.a(this));
        }
    }

    // ~ Methods form Fragment.

    @Override
    public Context getContext() {
        // Before attach this is null, unless disableGetContext was set earlier.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return a8.a_2.b(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // Runs super first so the base context exists for ensureContext and for inject.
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
        final ContextWrapper wrapper = componentContext;
        // A repeat attach must carry the same activity that f_2.d gives for the stored context,
        // which is never replaced.
        d_2.c(wrapper == null || f_2.d(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should"
                        + " not be retained.");
        ensureContext();
        inject();
    }
}
