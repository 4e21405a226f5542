/*
 * Username and password login screen built on BarcodeLoginFragment. With a saved session it also
 * creates a PasswordLoginViewModel and a consent model and handles Cognito states itself. Without
 * one, those states go to the base class. Keyboard visibility, editor actions and the view model's
 * reset signal are turned into motion-layout focus states through viewModel.emitFocusEvent, and a
 * completed transition to the username state gives the email field focus. All observers are bound
 * to the view lifecycle.
 */
package via.driver.ui.fragment.auth;

import app.storage.KeyboardUtils;

import kotlin.jvm.functions.Function3;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import app.common.AuthChallengeError;
import app.common.ViewModelFactoryKt;
import app.res.ResourceIds;
import res.StringIds;

import app.ui.binding.LoginFormBinding8;

import via.driver.network.CognitoNetworkCallState;
import via.driver.network.NetworkCallState;

public class UsernameFragment extends BarcodeLoginFragment<LoginFormBinding8> {

  /**
   * Created only in setupViewModel, which runs only when a saved session exists.
   */
  private PasswordLoginViewModel passwordViewModel;

  private void setupViewModel() {
    passwordViewModel = ViewModelProviders.of(
        this,
        ViewModelFactoryKt.viewModelFactory(this::createPasswordViewModel)
    ).get(PasswordLoginViewModel.class);

    // Network states go through onEnterPasswordResponse, so loading is updated before the base
    // handling.
    passwordViewModel.getNetworkState().observe(getViewLifecycleOwner(), this::onEnterPasswordResponse);
    // Each password value is passed to viewModel.onDriverIdChanged through storeUsername.
    passwordViewModel.getPasswordLiveData().observe(
        getViewLifecycleOwner(),
        (String s) -> storeUsername(s)
    );
    getBinding().setPasswordPresenter(passwordViewModel);

    initConsentViewModel();
    getBinding().setAuthRouter(consentModel);
  }

  private void setupKeyboardAction() {
    loginModel.getCanSubmit()
        .observe(getViewLifecycleOwner(), (Boolean b) -> onKeyboardVisibilityChanged(b));

    // The NEXT editor action is wired only when a saved session exists.
    if (viewModel.hasSavedSession()) {
      getBinding().passwordInput.setOnEditorActionListener(
          (TextView view, int actionId, KeyEvent event) ->
              onEditorAction(view, actionId, event)
      );
    }
  }

  private void setupMotionListener() {
    getBinding().motionLayout.setTransitionListener(new MotionLayout.TransitionListener() {
      @Override
      public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {
      }

      @Override
      public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
        // The email field is made focusable before focus is requested, so the request can succeed
        // once the username state is reached.
        if (currentId == ResourceIds.state_username_focused) {
          getBinding().emailInput.setFocusableInTouchMode(true);
          getBinding().emailInput.setFocusable(true);
          getBinding().emailInput.requestFocus();
        }
      }

      @Override
      public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {
      }

      @Override
      public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {
      }
    });
  }

  private void observeResetEvents() {
    viewModel.getEventSignal().observe(
        getViewLifecycleOwner(),
        (Void v) -> onResetEvent(v)
    );
  }

  private ViewModel createPasswordViewModel() {
    return new PasswordLoginViewModel(
        new ConfirmRequestSender(),
        sessionModel.getShouldEncryptPassword(),
        getCurrentFlowName()
    );
  }

  @Override
  public Function3<LayoutInflater, ViewGroup, Boolean, LoginFormBinding8> getBindingInflater() {
    return LoginFormBinding8::inflate;
  }

  private void storeUsername(String username) {
    viewModel.onDriverIdChanged(username);
  }

  private void onKeyboardVisibilityChanged(Boolean visible) {
    if (visible) {
      // The email field is checked first; if neither field has focus, a visible keyboard changes
      // nothing.
      if (getBinding().emailInput.hasFocus()) {
        focusUsernameField();
      } else if (getBinding().passwordInput.hasFocus()) {
        if (viewModel.hasSavedSession()) {
          setPhoneFocusState(true);
        } else {
          setFocusState(true);
        }
      }
    } else {
      clearFocusState();
    }
  }

  private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    // Any other action returns false, so the default editor handling still runs.
    if (actionId == EditorInfo.IME_ACTION_NEXT) {
      submitUsername();
      return true;
    }
    return false;
  }

  private void onResetEvent(Void v) {
    submitUsername();
  }

  private void submitUsername() {
    focusUsernameField();
  }

  private void clearFocusState() {
    // Hiding the keyboard emits the phone-focused transition with dismiss set to false.
    setPhoneFocusState(false);
  }

  private void setFocusState(boolean focused) {
    viewModel.emitFocusEvent(ResourceIds.login_motion_layout, ResourceIds.state_focused, focused);
  }

  private void focusUsernameField() {
    viewModel.emitFocusEvent(ResourceIds.login_motion_layout, ResourceIds.state_username_focused, true);
  }

  private void setPhoneFocusState(boolean focused) {
    viewModel.emitFocusEvent(ResourceIds.login_motion_layout, ResourceIds.state_phone_focused, focused);
  }

  @Override
  void onCodeRequestSent() {
    viewModel.setLoadingState(false);
    // Clears the password network state once the code request is sent, with loading turned off
    // first.
    passwordViewModel.clearNetworkState();
  }

  @Override
  public void onEnterPasswordResponse(CognitoNetworkCallState state) {
    viewModel.setLoadingState(state.getState() == NetworkCallState.State.PENDING);
    super.onEnterPasswordResponse(state);
  }

  @Override
  protected AuthScreen getCurrentNavigationState() {
    return AuthScreen.USERNAME;
  }

  @Override
  protected void onLoginStarted() {
    viewModel.loginWithPasswordInput(passwordViewModel.getPassword());
  }

  @Override
  protected Integer getPendingCityId() {
    return StringIds.username_pending_city_id;
  }

  @Override
  protected Integer getPendingUserId() {
    return StringIds.username_pending_user_id;
  }

  @Override
  protected void onCognitoStateChanged(CognitoNetworkCallState state) {
    // HANDLED states are dropped before updatePendingState, so an already handled state changes
    // nothing here.
    if (state.getState() == NetworkCallState.State.HANDLED) {
      return;
    }
    super.updatePendingState(state);

    if (viewModel.hasSavedSession()) {
      if (state.hasChallenge()) {
        handleChallenge(state.getChallenge());
      } else if (state.getState() == NetworkCallState.State.SUCCESS) {
        // The email is saved before the login model is told login completed.
        viewModel.saveLastEmail();
        loginModel.onLoginComplete();
      } else if (state.getState() == NetworkCallState.State.FAILURE) {
        // States other than challenge, success and failure do nothing further with a saved
        // session.
        super.onCognitoStateChanged(state);
      }
    } else {
      super.onCognitoStateChanged(state);
    }
  }

  @Override
  protected void setupFragmentComponents() {
    getBinding().setFlowHandler(viewModel);
    getBinding().setLoginViewModel(cognitoModel);
    getBinding().setListener(loginModel);

    if (viewModel.hasSavedSession()) {
      setupViewModel();
    }
    // The done action is bound to the email field with a saved session and to the password field
    // without one.
    KeyboardUtils.bindDoneAction(
        viewModel.hasSavedSession() ? getBinding().emailInput : getBinding().passwordInput,
        getBinding().primaryButton
    );

    // Observers are set up first; clearFocusState then starts the screen in the unfocused phone
    // state.
    setupKeyboardAction();
    clearFocusState();
    observeResetEvents();
    setupMotionListener();
  }

  @Override
  void handleChallenge(AuthChallengeError challenge) {
    sessionModel.onAuthChallenge(challenge);
  }
}
