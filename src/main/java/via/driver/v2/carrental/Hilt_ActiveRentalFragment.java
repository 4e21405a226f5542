/*
 * Adds Hilt injection to ActiveRentalFragment as a BaseFragment subclass. Attaching is the entry
 * point: initializeComponentContext wraps the host context one time, and inject() takes the
 * component from componentManager(), casts it to ActiveRentalFragmentInjector and calls
 * injectActiveRentalFragment. getContext and the host check in onAttach(Activity) then use the
 * stored wrapper. The inflater and the default view model factory are wrapped again on each call.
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

import rental.ActiveRentalFragmentInjector;

import via.driver.v2.BaseFragment;

public abstract class Hilt_ActiveRentalFragment<Binding extends ViewDataBinding> extends BaseFragment<Binding> implements GeneratedComponentManager {
  /**
   * Null until initializeComponentContext first runs; it is never replaced after that, so a new
   * host cannot swap in a different wrapper.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Flipped before injectActiveRentalFragment runs, which limits injection to one pass even if
   * both onAttach overloads fire.
   */
  private boolean injected = false;

  /**
   * Holds the FragmentGetContextFix result read at initialization; its default of false makes
   * getContext return null before attach.
   */
  private boolean disableGetContext;

  private void initializeComponentContext() {
    if(componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * componentManager is volatile and is rechecked under componentManagerLock, so concurrent
   * callers share one FragmentComponentManager.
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
   * The component must implement ActiveRentalFragmentInjector and this object must be an
   * ActiveRentalFragment, or the casts throw.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ActiveRentalFragmentInjector) generatedComponent()).injectActiveRentalFragment((ActiveRentalFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // A null host context yields null unless the fix flag read at initialization is true, in which
    // case the stored wrapper is returned.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  /**
   * Default view model creation goes through DefaultViewModelFactories, which receives the
   * superclass factory to delegate to.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The wrapper is created before inject(), so generatedComponent() runs only after the host
   * context is known.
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
    // A null wrapper means first attach and passes; otherwise the wrapper's activity must match
    // the one now attaching.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
