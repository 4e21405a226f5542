package via.driver.v2.legacyrental;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import b8.f_2;

import functional.c_2;
import functional.d_2;
import functional.e_2;

import injection.RentalWebViewFragmentInjector;

import via.driver.v2.webview.ViaWebViewFragment;

/**
 * Base for RentalWebViewFragment: captures a component context and injects the fragment once, when
 * it is first attached.
 */
public abstract class Hilt_RentalWebViewFragment extends ViaWebViewFragment implements c_2 {

    private ContextWrapper componentContext;

    private boolean disableGetContext;

    private volatile f_2 componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    /**
     * Does nothing once componentContext is set, so the context and flag from the first attach
     * persist.
     */
    private void ensureContext() {
        if (componentContext == null) {
            componentContext = f_2.b(super.getContext(), this);
            disableGetContext = X7.a_2.a(super.getContext());
        }
    }

    /**
     * Double-checked locking: the volatile read avoids locking after creation, and the locked
     * re-check allows one creation only.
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
     * Guarded by injected, so the two onAttach paths inject at most once.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((RentalWebViewFragmentInjector) s0()).inject((RentalWebViewFragment) e_2.a(this));
        }
    }

    // ~ Methods form Fragment.

    @Override
    public Context getContext() {
        // Null before attach, unless disableGetContext was set during an earlier attach.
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
        // super first, so ensureContext sees a non-null base context, and injection follows it.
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
        // Fails on a repeat attach whose activity differs from f_2.d of the stored context, since
        // that context is kept for good.
        d_2.c(wrapper == null || f_2.d(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should"
                        + " not be retained.");
        ensureContext();
        inject();
    }
}
