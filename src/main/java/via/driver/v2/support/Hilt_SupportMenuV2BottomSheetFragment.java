/*
 * Adds a second injection step on top of SupportMenuBaseBottomSheetFragment, handing the fragment
 * to onSupportMenuV2Opened on the component. It keeps its own context wrapper and flags, separate
 * from any the parent holds, and sends getContext and the layout inflater through that wrapper.
 * Each onAttach overload calls super first, then builds the wrapper and injects.
 */
package via.driver.v2.support;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import support.SupportMenuV2Listener;

public abstract class Hilt_SupportMenuV2BottomSheetFragment
        extends SupportMenuBaseBottomSheetFragment {
  /**
   * Wraps whatever super.getContext() returns at the time; it is made once and kept.
   */
  private ContextWrapper componentContext;
  private boolean contextChecked;
  private boolean injected = false;

  private void ensureComponentContext() {
    if (this.componentContext == null) {
      this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Overrides the parent's inject, so the parent's onAttach also calls this version. injected
   * then makes the later call here a no-op.
   */
  @Override
  protected void inject() {
    if (!this.injected) {
      this.injected = true;
      ((SupportMenuV2Listener) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
              .generatedComponent())
              .onSupportMenuV2Opened((SupportMenuV2BottomSheetFragment)UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Returns null while the host context is null and no wrapper has yet recorded the flag;
    // otherwise returns the stored wrapper.
    if (super.getContext() == null && !this.contextChecked) {
      return null;
    }
    this.ensureComponentContext();
    return this.componentContext;
  }

  @Override
  public void onAttach(final Context context) {
    super.onAttach(context);
    this.ensureComponentContext();
    this.inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
    final LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater uses a wrapper around the original, so inflated views see the component
    // context.
    return original
            .cloneInContext(FragmentComponentManager.createContextWrapper(original, this));

  }

  @Override
  public void onAttach(final Activity activity) {
    super.onAttach(activity);
    final ContextWrapper componentContext = this.componentContext;
    // Rejects an attach to a different activity than the one behind the stored wrapper.
    Preconditions.checkState(componentContext == null ||
                    FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be " +
                    "retained.");
    this.ensureComponentContext();
    this.inject();
  }

}
