/*
 * Lets the payment confirmation bottom sheet receive Hilt injection. A FragmentComponentManager is
 * built once, behind a lock, on first use. onAttach wraps the host context and then injects the
 * fragment a single time through PaymentConfirmationInjector. getContext, onGetLayoutInflater and
 * getDefaultViewModelProviderFactory each route through that component, so the fragment, its
 * inflated views and its view models share one set of bindings. The constructor's three flags go
 * unchanged to CustomBottomSheetFragment.
 */
package via.driver.v2.stops.payment;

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

import payment.PaymentConfirmationInjector;

import via.driver.v2.stops.CustomBottomSheetFragment;

public abstract class Hilt_PaymentConfirmationFragment<Binding extends ViewDataBinding> extends CustomBottomSheetFragment<Binding> implements GeneratedComponentManager<Object> {

  private ContextWrapper componentContext;
  private boolean componentContextReady;

  /**
   * Declared volatile so a thread skipping the lock in getComponentManager still sees a fully
   * constructed manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  Hilt_PaymentConfirmationFragment(boolean showLoading, boolean showErrorSnackBar, boolean activateErrorHandling) {
    super(showLoading, showErrorSnackBar, activateErrorHandling);
  }

  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Stores whether the fix is disabled; getContext reads this flag to decide whether to keep
      // returning the wrapper after detach.
      componentContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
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

  /**
   * Creates the component manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  private boolean injected = false;
  protected void inject() {
    // The flag is set before the injector runs, so a repeated attach, or a reentrant call during
    // injection, does not inject again.
    if (!injected) {
      injected = true;
    ((PaymentConfirmationInjector) generatedComponent()).inject(UnsafeCasts.<PaymentConfirmationFragment>unsafeCast(this));
    }
  }
  @Override
  public Context getContext() {
      // When the fragment has no underlying context and this flag is false, null is returned
      // instead of a stale wrapper.
      if (super.getContext() == null && !componentContextReady) {
          return null;
      } else {
        initComponentContext();
        return componentContext;
     }
  }
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory delegates to the superclass factory for view models it does not
    // create itself.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries a wrapper, so inflated views resolve dependencies through this
    // fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Throws IllegalStateException when the fragment is attached to an activity other than the one
    // its existing wrapper was built from.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }
}
