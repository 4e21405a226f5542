/*
 * Hosts promotion and join fragments in a fullscreen window that keeps the screen on, and hides
 * the system UI again on creation, new intents, regained focus and keyboard opening. initViews
 * shows a PromotionFragment built from the intent extras unless state was restored. onStart hooks
 * keyboard events so a JoinFragment can adjust its margins, and shows a DRR dialog through the
 * dialog manager when the config adapter's shown flag is still unset.
 */
package via.driver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import app.ui.binding.FrameBinding3;

import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.ResourceIds2;

import timber.log.Timber;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.ui.dialog.fragment.FullDialogTemplateFragment;
import via.driver.ui.fragment.promo.JoinFragment;
import via.driver.ui.fragment.promo.PromotionFragment;

public class PromoActivity extends BaseAuthenticatedActivity<FrameBinding3> {

  private Fragment getCurrentFragment() {
    return getSupportFragmentManager().findFragmentById(getContainerId());
  }

  private void onKeyboardVisibilityChanged(boolean isOpen) {
    Timber.d("KeyboardVisibilityEvent" + isOpen);

    Fragment currentFragment =
        getSupportFragmentManager().findFragmentById(getContainerId());

    // Only a JoinFragment in the container reacts to the keyboard; other fragments just get the
    // system UI reset when it opens.
    if (currentFragment != null && currentFragment instanceof JoinFragment) {
      ((JoinFragment) currentFragment).adjustLayoutMargins(isOpen);
    }
    if (isOpen) {
      hideSystemUi();
    }
  }

  private void showDrrDialog() {
    // Not auto-closing and with a dismiss button; the message template is filled with the short
    // brand name from the loaded config.
    FullDialogTemplateFragment drrDialog = new FullDialogTemplateFragment.Builder()
        .setTitle(getString(ResourceIds2.drr_dialog_title))
        .setMessage(getString(ResourceIds2.drr_dialog_message, ViaDriverApp.getConfigStore().getConfig().strings.templates.brandNameShort))
        .setLogoResId(DrawableIds.drr_dialog_logo)
        .setButtonText(getString(ResourceIds2.drr_dialog_button))
        .setAutoClosing(false)
        .setDismissButtonVisible(true)
        .build();
    getDialogManager().show(drrDialog, "DRR_DIALOG_TAG");
  }

  @Override
  protected int getContainerId() {
    return ResourceIds.promo_container;
  }

  @Override
  protected int getLayoutId() {
    return LayoutRes.activity_promo;
  }

  public void hideSystemUi() {
    // Applies one fixed combined visibility value to the decor view; it is reapplied from several
    // callbacks, so changing it changes all of them.
    getWindow().getDecorView().setSystemUiVisibility(5894);
  }

  @Override
  protected void initViews() {
    super.initViews();

    // If restoring, no need to recreate fragments that were restored.
    if (!isRestored()) {
      // With no intent the bundle is null, and newInstance receives that null as is.
      Bundle dataBundle = getIntent() != null ? getIntent().getExtras() : null;

      showFragment(PromotionFragment.newInstance(dataBundle), false);
    }
  }

  @Override
  public void onBackPressed() {
    // Back reaches the superclass only for PromotionFragment or JoinFragment; with any other
    // fragment, or none, in the container the press is consumed and does nothing.
    if (getCurrentFragment() instanceof PromotionFragment) {
      super.onBackPressed();
    } else if (getCurrentFragment() instanceof JoinFragment) {
      super.onBackPressed();
    }

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    hideSystemUi();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    hideSystemUi();
  }

  @Override
  protected void onStart() {
    super.onStart();

    KeyboardVisibilityEvent.setEventListener(this, open -> onKeyboardVisibilityChanged(open));

    //this is required for showing DRR popup only once
    if (!AppContext.getConfigAdapter().isDrrDialogShown()) {
      showDrrDialog();
      // Set right after showing, so every later onStart skips the dialog.
      AppContext.getConfigAdapter().setDrrDialogShown(true);
    }

  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus) {
      hideSystemUi();
    }
  }

}
