/*
 * Wires dependencies into VehicleInspectionFragment. On attach it wraps the host context, creates
 * a component manager on first use and injects through VehicleInspectionComponent. Both onAttach
 * overloads call super first, then initializeComponentContext, then inject, so the wrapper is
 * built from the live host context and only the first of them injects. getContext and
 * onGetLayoutInflater hand out wrappers tied to this fragment.
 */
package via.driver.v2.carrental;

import app.rental.VehicleInspectionComponent;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import via.driver.v2.BaseFragment;

public abstract class Hilt_VehicleInspectionFragment<Binding extends ViewDataBinding> extends
    BaseFragment<Binding>
    implements GeneratedComponentManagerHolder {

  /**
   * Built once and kept after detach; initializeComponentContext never replaces it.
   */
  private ContextWrapper componentContext;

  /**
   * Set only when componentContext is first built; if true, getContext keeps returning the old
   * wrapper once the host context is gone.
   */
  private boolean contextLoaded;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before the inject call, so the onAttach overload that runs second skips injection.
   */
  private boolean injected = false;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextLoaded = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // This second check under componentLock, with the volatile field, stops two threads from
        // each creating a manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @NonNull
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The unsafe cast assumes this object is a VehicleInspectionFragment; generatedComponent
      // builds the component on its first call.
      injected = true;
      ((VehicleInspectionComponent) generatedComponent()).inject(UnsafeCasts.<VehicleInspectionFragment>unsafeCast(this));
    }
  }

  @Override
  @Nullable
  public Context getContext() {
    // Report no context while detached unless the context fix is disabled
    if ((super.getContext() == null) && !contextLoaded) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  @NonNull
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through the clone get a context tied to this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    // Throws IllegalStateException if an earlier attach built componentContext for a different
    // activity.
    Preconditions.checkState(
        componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initializeComponentContext();
    inject();
  }
}
