/*
 * Adds Hilt injection to CameraFragment on top of CustomBottomSheetFragment. On attach,
 * initializeComponentContext wraps the host context. inject() then takes the component from a
 * lazily created FragmentComponentManager, casts it to CameraViewInjector and injects the fragment
 * one time. Afterwards getContext hands out that wrapper, onGetLayoutInflater wraps the inflater
 * in the same way, and default view models are obtained through DefaultViewModelFactories.
 */
package via.driver.v2.camera;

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

import driver.camera.CameraViewInjector;

import via.driver.v2.stops.CustomBottomSheetFragment;

public abstract class Hilt_CameraFragment<Binding extends ViewDataBinding> extends CustomBottomSheetFragment<Binding> implements GeneratedComponentManager {
  /**
   * Built by the first initializeComponentContext call and kept from then on; onAttach(Activity)
   * checks later hosts against the activity it wraps.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector runs, so calls from both onAttach overloads, or a repeat attach,
   * inject only once, and a failed injection is not retried.
   */
  private boolean injected = false;

  /**
   * Left false until initialization, which is why getContext returns null before any host context
   * exists.
   */
  private boolean disableGetContext;

  /**
   * Package-private, so only classes in this package can extend it; the three flags pass unchanged
   * to CustomBottomSheetFragment.
   */
  Hilt_CameraFragment(boolean useDarkBackground, boolean handleBackDrivePress,
      boolean handleVolumeKeyDivePress) {
    super(useDarkBackground, handleBackDrivePress, handleVolumeKeyDivePress);}

  private void initializeComponentContext() {
    if(componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Double-checked locking: the volatile read skips the lock once the manager exists, and the
   * second check under componentManagerLock keeps createComponentManager to a single call per
   * fragment.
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
   * A component that does not implement CameraViewInjector makes this cast throw
   * ClassCastException, as does an instance that is not a CameraFragment.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((CameraViewInjector) generatedComponent()).inject((CameraFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Unattached with the flag false gives null; after detach with the flag true, the earlier
    // wrapper is returned even though the host context is gone.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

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
    // Each call clones the inflater so that views inflated here get a context wrapper built from
    // the inflater and this fragment.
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
    // The check passes on first attach because wrapper is null; a later attach to a different
    // activity fails with this message.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
