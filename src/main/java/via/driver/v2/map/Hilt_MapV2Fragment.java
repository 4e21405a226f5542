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

/**
 * Base for MapV2Fragment: captures a component context and injects the fragment once, when it is
 * first attached.
 */
public abstract class Hilt_MapV2Fragment<Binding extends ViewDataBinding
> extends BaseMapFragment<Binding> implements e8.c_2 {

    private ContextWrapper componentContext;

    private boolean disableGetContext;

    private volatile f_2 componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    /**
     * Fills the two fields once. The first attach's values persist after a detach.
     */
    private void ensureContext() {
        if (componentContext == null) {
            componentContext = f_2.b(super.getContext(), this);
            disableGetContext = X7.a_2.a(super.getContext());
        }
    }

    /**
     * The volatile field and locked re-check keep createComponentManager to one call across
     * threads.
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
     * The flag is set first, so two attach callbacks inject only once.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((MapV2FragmentInjector) s0()).inject((MapV2Fragment) e_2.a(this));
        }
    }

    // ~ Methods form Fragment.

    @Override
    public Context getContext() {
        // Returns null before attach, unless disableGetContext was set on an earlier attach.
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
        // super.onAttach must come first so ensureContext has a base context to wrap.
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
        // Only a first attach, or a repeat with the same activity behind the stored context,
        // passes. The stored context is never rebuilt.
        d_2.c(wrapper == null || f_2.d(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should"
                        + " not be retained.");
        ensureContext();
        inject();
    }
}
