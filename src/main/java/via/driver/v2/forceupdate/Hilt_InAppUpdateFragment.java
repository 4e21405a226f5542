package via.driver.v2.forceupdate;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.update.InAppUpdateFragmentInjector;

import b8.f_2;

import functional.c_2;
import functional.d_2;
import functional.e_2;

import via.driver.v2.stops.CustomBottomSheetFragment;

/**
 * Base for InAppUpdateFragment: captures a component context and injects the fragment once, when
 * it is first attached.
 */
public abstract class Hilt_InAppUpdateFragment<Binding extends ViewDataBinding
> extends CustomBottomSheetFragment<Binding> implements c_2 {

    private ContextWrapper componentContext;

    private boolean disableGetContext;

    private volatile f_2 componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    /**
     * Passes the three flags unchanged to CustomBottomSheetFragment. This class keeps none of
     * them.
     */
    Hilt_InAppUpdateFragment(boolean isDraggable, boolean isExpandable, boolean isWrapped) {
        super(isDraggable, isExpandable, isWrapped);
    }

    /**
     * Sets both fields only while componentContext is null. After that, the values from the first
     * attach stay, even after a detach.
     */
    private void ensureContext() {
        if (componentContext == null) {
            componentContext = f_2.b(super.getContext(), this);
            disableGetContext = X7.a_2.a(super.getContext());
        }
    }

    /**
     * Double-checked locking through a volatile field: at most one component manager is ever
     * created, even under concurrent calls.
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
     * The injected flag stops a second injection when both onAttach overloads run.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((InAppUpdateFragmentInjector) s0()).injectInAppUpdateFragment((InAppUpdateFragment) e_2.a(this));
        }
    }

    // ~ Methods form Fragment.

    @Override
    public Context getContext() {
        // Before any attach this returns null, unless disableGetContext was set earlier.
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
        // Order matters: super.onAttach sets the base context that ensureContext wraps, and
        // injection needs that context in place.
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
        // Passes only on a first attach, or when f_2.d of the captured context is this same
        // activity.
        d_2.c(wrapper == null || f_2.d(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should"
                        + " not be retained.");
        ensureContext();
        inject();
    }
}
