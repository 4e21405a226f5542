/*
 * Gives the early-leave station reason bottom sheet its Hilt wiring. On attach it wraps the host
 * context in a component-aware ContextWrapper, then casts the lazily created component to
 * EarlyLeaveStationReasonInjector and injects itself once. The same wrapper is returned by
 * getContext and used to clone the layout inflater, and view models come from Hilt's fragment
 * factory layered over the default. The unchecked cast in inject assumes the concrete subclass is
 * EarlyLeaveStationReasonFragment.
 */
package via.driver.v2.stops.earlyleavereason;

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

import app.earlyleave.EarlyLeaveStationReasonInjector;

import via.driver.v2.stops.CustomBottomSheetFragment;

public abstract class Hilt_EarlyLeaveStationReasonFragment<Binding extends ViewDataBinding>
    extends CustomBottomSheetFragment<Binding> implements GeneratedComponentManager<Object> {

  private ContextWrapper componentContext;
  private boolean componentContextReady;

  /**
   * Declared volatile and paired with componentLock, so concurrent first calls to
   * getComponentManager build only one manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  Hilt_EarlyLeaveStationReasonFragment(boolean showLoading, boolean showErrorSnackBar, boolean activateErrorHandling) {
    super(showLoading, showErrorSnackBar, activateErrorHandling);
  }

  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // The null check above makes this run once, so later contexts never change the wrapper or
      // this flag.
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
    // Both onAttach overloads call inject; the flag makes the component injection run only on the
    // first call.
    if (!injected) {
      injected = true;
    ((EarlyLeaveStationReasonInjector) generatedComponent()).inject(UnsafeCasts.<EarlyLeaveStationReasonFragment>unsafeCast(this));
    }
  }
  @Override
  public Context getContext() {
      // Before the first wrap, or after detach while the fix is active, a null underlying context
      // yields null here.
      if (super.getContext() == null && !componentContextReady) {
          return null;
      } else {
        initComponentContext();
        return componentContext;
     }
  }
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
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
    // Views inflated through this clone see a context wrapped for this fragment's component, not
    // just the host activity.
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
    // Throws IllegalStateException if the existing wrapper belongs to a different activity; the
    // first attach passes because the wrapper is still null.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }
}
