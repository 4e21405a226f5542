/*
 * Adds Hilt injection to RentalErrorFragment, which extends CustomBottomSheetFragment. Attaching
 * wraps the host context in componentContext. inject() then fetches the component through the
 * lazily created FragmentComponentManager, casts it to RentalErrorFragmentInjector and injects the
 * fragment behind the injected flag. getContext and onGetLayoutInflater then supply wrapped
 * contexts, and default view models come from DefaultViewModelFactories.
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

import rental.RentalErrorFragmentInjector;

import via.driver.v2.stops.CustomBottomSheetFragment;

public abstract class Hilt_RentalErrorFragment<Binding extends ViewDataBinding> extends CustomBottomSheetFragment<Binding> implements GeneratedComponentManager {
  /**
   * Filled on first initialization and kept afterwards; onAttach(Activity) compares the activity
   * it wraps with each later host.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject() and is set before the injector runs, so a thrown injection is not repeated on
   * a later attach.
   */
  private boolean injected = false;

  /**
   * Captured together with the wrapper; because it starts false, getContext returns null for a
   * fragment that has not attached.
   */
  private boolean disableGetContext;

  /**
   * Package-private, so only classes in this package can extend it; the three flags pass straight
   * to CustomBottomSheetFragment.
   */
  Hilt_RentalErrorFragment(boolean useDarkBackground, boolean handleBackDrivePress,
      boolean handleVolumeKeyDivePress) {
    super(useDarkBackground, handleBackDrivePress, handleVolumeKeyDivePress);}

  private void initializeComponentContext() {
    if(componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Creates the manager on first use; the second null check inside componentManagerLock keeps it
   * to one instance under races.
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
   * The casts assume the component implements RentalErrorFragmentInjector and that this object is
   * a RentalErrorFragment; if either does not hold, they throw ClassCastException.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((RentalErrorFragmentInjector) generatedComponent()).injectRentalErrorFragment((RentalErrorFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // With no host context, this returns null unless the flag read at initialization is true; in
    // that case the earlier wrapper is returned.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  /**
   * The default factory comes from DefaultViewModelFactories, which is given the superclass
   * factory to fall back on.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call wraps a clone of the inflater with a context built from the inflater and this
    // fragment.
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
    // The wrapper's activity must be the one now attaching; a null wrapper, on first attach, skips
    // the comparison.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
