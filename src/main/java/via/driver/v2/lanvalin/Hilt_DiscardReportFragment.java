package via.driver.v2.lanvalin;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import component.ComponentManager;
import context.ContextUtils;
import functional.FragmentCasts;
import functional.GeneratedComponentManager;
import functional.Preconditions;
import viewmodel.HiltViewModelFactories;

/**
 * Injects DiscardReportFragment once on attach and serves a component-wrapped context.
 */
public abstract class Hilt_DiscardReportFragment extends BottomSheetDialogFragment implements GeneratedComponentManager {
  private ContextWrapper componentContext;

  /**
   * Volatile so the double-checked creation below publishes a fully built manager.
   */
  private volatile ComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Both onAttach overloads call inject(); this flag keeps injection to one run.
   */
  private boolean injected = false;

  private boolean disableGetContext;

  private void initializeComponentContext() {
    if(componentContext == null) {
      componentContext = ComponentManager.createContextWrapper(super.getContext(), this);
      // Kept so getContext() still returns the wrapper after detach when the base was an activity.
      disableGetContext = ContextUtils.isActivityContext(super.getContext());
    }
  }

  public final ComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ComponentManager createComponentManager() {
    return new ComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so a failed injection is not retried.
      injected = true;
      ((DiscardReportFragmentInjector) generatedComponent()).injectDiscardReportFragment((DiscardReportFragment) FragmentCasts.cast(this));
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return HiltViewModelFactories.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    // Super runs first, so super.getContext() is set before the wrapper is built.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(ComponentManager.createLayoutInflater(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Re-attaching to a different activity than the wrapper's fails here.
    Preconditions.checkState(wrapper == null || ComponentManager.getActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
