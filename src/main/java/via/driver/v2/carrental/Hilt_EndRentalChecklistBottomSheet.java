/*
 * Adds Hilt injection to EndRentalChecklistBottomSheet, which extends CustomBottomSheetFragment.
 * Injection happens on attach: the host context is wrapped once, then inject() takes the component
 * from the lazily built FragmentComponentManager, casts it to
 * EndRentalChecklistBottomSheetInjector and injects this sheet. After attach, getContext returns
 * the wrapper, the layout inflater is cloned around this fragment, and default view models are
 * obtained through DefaultViewModelFactories.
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

import rental.EndRentalChecklistBottomSheetInjector;

import via.driver.v2.stops.CustomBottomSheetFragment;

public abstract class Hilt_EndRentalChecklistBottomSheet<Binding extends ViewDataBinding> extends CustomBottomSheetFragment<Binding> implements GeneratedComponentManager {
  /**
   * Created lazily by initializeComponentContext and never reset, so a later host is checked
   * against this wrapper rather than replacing it.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Becomes true just before the injector call, so injection runs once per instance even when both
   * onAttach overloads are invoked.
   */
  private boolean injected = false;

  /**
   * Read from FragmentGetContextFix when the wrapper is created; until then it stays false.
   */
  private boolean disableGetContext;

  /**
   * Package-private, so subclasses must live in this package; the three flags go unchanged to
   * CustomBottomSheetFragment.
   */
  Hilt_EndRentalChecklistBottomSheet(boolean useDarkBackground, boolean handleBackDrivePress,
      boolean handleVolumeKeyDivePress) {
    super(useDarkBackground, handleBackDrivePress, handleVolumeKeyDivePress);}

  private void initializeComponentContext() {
    if(componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Lazy creation with double-checked locking on componentManagerLock; the volatile field lets
   * other threads see the finished manager.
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
   * The component is cast to EndRentalChecklistBottomSheetInjector and the sheet to
   * EndRentalChecklistBottomSheet; a mismatch in either throws ClassCastException.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((EndRentalChecklistBottomSheetInjector) generatedComponent()).injectEndRentalChecklistBottomSheet((EndRentalChecklistBottomSheet) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Returns null while detached unless the fix flag is true, in which case the wrapper kept from
    // an earlier attach is returned.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  /**
   * DefaultViewModelFactories builds the default factory, with the superclass factory passed in as
   * its delegate.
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
    // Each call clones the inflater with a new wrapper made from the inflater and this fragment.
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
    // Fails with the given message if the stored wrapper's activity differs from the one now
    // attaching; a null wrapper means first attach and passes.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
