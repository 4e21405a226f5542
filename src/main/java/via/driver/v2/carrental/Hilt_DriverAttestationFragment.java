/*
 * Adds Hilt injection to DriverAttestationFragment as a BaseFragment subclass. When the fragment
 * attaches, the host context is wrapped in componentContext. inject() asks componentManager() for
 * the component, casts it to DriverAttestationFragmentInjector and calls
 * injectDriverAttestationFragment, guarded by the injected flag. The same wrapper is then returned
 * by getContext, and onGetLayoutInflater clones the inflater into a context built from this
 * fragment.
 */
package via.driver.v2.carrental;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import rental.DriverAttestationFragmentInjector;

import via.driver.v2.BaseFragment;

public abstract class Hilt_DriverAttestationFragment<Binding extends ViewDataBinding> extends BaseFragment<Binding> implements GeneratedComponentManager {
  /**
   * Assigned once, on the first initializeComponentContext call, and reused by getContext and by
   * the host check in onAttach(Activity).
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject(); because it becomes true before the injector call, an exception thrown during
   * injection leaves it true and injection is not attempted again.
   */
  private boolean injected = false;

  /**
   * False by default, so before the wrapper exists getContext reports null whenever the host
   * context is null.
   */
  private boolean disableGetContext;

  private void initializeComponentContext() {
    if(componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * The fast path reads the volatile field without locking; only the first callers take
   * componentManagerLock, and the inner null check keeps the manager to one instance.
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
   * If the component does not implement DriverAttestationFragmentInjector, the cast throws
   * ClassCastException before any injection happens.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((DriverAttestationFragmentInjector) generatedComponent()).injectDriverAttestationFragment((DriverAttestationFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Example: after detach, super.getContext() is null; with the fix flag false this returns
    // null, and with it true it returns the earlier wrapper.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // DefaultViewModelFactories wraps the superclass factory for default view model creation.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The order matters: inject() needs the fragment attached, and the wrapper is built before it.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries a wrapper of the original inflater and this fragment, so views
    // inflated here get that context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Rejects a second attach to an activity other than the one the stored wrapper was built for;
    // the first attach passes because wrapper is null.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
