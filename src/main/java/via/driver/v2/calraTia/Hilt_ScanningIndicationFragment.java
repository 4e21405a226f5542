/*
 * Wires dependency injection into ScanningIndicationFragment on top of CustomBottomSheetFragment.
 * On attach it builds a context wrapper once, then injects the fragment through
 * ScanningIndicationFragmentInjector, reached via a FragmentComponentManager that is created
 * lazily. getContext and the layout inflater hand out wrappers tied to this fragment, and the
 * view-model factory is wrapped so injected view models can be created.
 */
package via.driver.v2.calraTia;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.calratia.ScanningIndicationFragmentInjector;

import via.driver.v2.stops.CustomBottomSheetFragment;

/**
 * Hilt base class for {@link ScanningIndicationFragment}.
 */
public abstract class Hilt_ScanningIndicationFragment<Binding extends ViewDataBinding> extends CustomBottomSheetFragment<Binding> implements GeneratedComponentManager {
    private final Object componentLock = new Object();
    private ContextWrapper contextWrapper;
    /**
     * Holds the library's get-context flag; when true, getContext keeps returning the wrapper
     * after super.getContext() turns null.
     */
    private boolean injectedContext;
    /**
     * Volatile so the double-checked creation in getComponentManager gives other threads a fully
     * built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean injected = false;

    /**
     * Package-private, so only subclasses in this package can extend it; the three flags go
     * unchanged to CustomBottomSheetFragment.
     */
    Hilt_ScanningIndicationFragment(boolean showDetailsVisible, boolean canDrag, boolean showWhiteBackground) {
        super(showDetailsVisible, canDrag, showWhiteBackground);
    }

    /**
     * Acts only while contextWrapper is null, so a later attach reuses the first wrapper;
     * onAttach(Activity) checks that the activity still matches.
     */
    private void initContextIfNeeded() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injectedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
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
     * The flag is set before injecting, so calls from both onAttach overloads inject only once.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((ScanningIndicationFragmentInjector) generatedComponent()).inject((ScanningIndicationFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Before the first attach, or after detach while the flag is false, this returns null like
        // a plain fragment.
        if (super.getContext() == null && !injectedContext) {
            return null;
        }
        initContextIfNeeded();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextIfNeeded();
        inject();
    }

    /**
     * Views inflated through the cloned inflater see a context wrapped for this fragment rather
     * than the bare host context.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater;
        baseInflater = super.onGetLayoutInflater(savedInstanceState);
        return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Because the wrapper is kept across attaches, reattaching to a different activity fails
        // this check instead of reusing the old activity's context.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextIfNeeded();
        inject();
    }
}
