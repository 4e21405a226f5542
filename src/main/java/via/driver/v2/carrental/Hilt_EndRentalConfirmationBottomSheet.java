/*
 * Adds Hilt injection to EndRentalConfirmationBottomSheet, which extends
 * CustomBottomSheetFragment. onAttach wraps the host context, then inject() uses
 * componentManager() to get the component, casts it to EndRentalConfirmationBottomSheetInjector
 * and calls injectEndRentalConfirmationBottomSheet once per instance. The stored wrapper is then
 * what getContext returns and what onAttach(Activity) checks later hosts against. Inflated views
 * get a context built from this fragment.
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

import rental.EndRentalConfirmationBottomSheetInjector;

import via.driver.v2.stops.CustomBottomSheetFragment;

public abstract class Hilt_EndRentalConfirmationBottomSheet<Binding extends ViewDataBinding> extends CustomBottomSheetFragment<Binding> implements GeneratedComponentManager {
  /**
   * Stays null until the first initializeComponentContext call, and keeps the first host's wrapper
   * for the rest of the fragment's life.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector call, so a repeat attach, or both overloads firing, does not inject a
   * second time.
   */
  private boolean injected = false;

  /**
   * Holds the FragmentGetContextFix flag read when the wrapper is built; its default of false
   * makes getContext return null before attach.
   */
  private boolean disableGetContext;

  /**
   * Package-private constructor; the three flags are handed to CustomBottomSheetFragment as given.
   */
  Hilt_EndRentalConfirmationBottomSheet(boolean useDarkBackground,
      boolean handleBackDrivePress, boolean handleVolumeKeyDivePress) {
    super(useDarkBackground, handleBackDrivePress, handleVolumeKeyDivePress);}

  private void initializeComponentContext() {
    if(componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Double-checked locking on a volatile field, so createComponentManager runs at most once even
   * with concurrent callers.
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
   * Needs a component that implements EndRentalConfirmationBottomSheetInjector and an instance of
   * EndRentalConfirmationBottomSheet; otherwise the casts throw.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((EndRentalConfirmationBottomSheetInjector) generatedComponent()).injectEndRentalConfirmationBottomSheet((EndRentalConfirmationBottomSheet) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Example: before attach, both the host context and the flag are unset, so null comes back;
    // after detach with the flag true, the old wrapper is returned.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Default view models go through DefaultViewModelFactories, with the superclass factory as
    // delegate.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The wrapper is created before inject(), so the host context is in place before the component
   * is fetched.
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
    // The inflater is cloned into a wrapper made from the inflater and this fragment, so views
    // inflated here use that context.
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
    // The first attach passes because the wrapper is null; a later attach fails if the stored
    // wrapper belongs to a different activity.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
