package via.driver.ui.fragment.auth;

import androidx.databinding.BaseObservable;

/**
 * Bindable form state. Each setter notifies only its own binding property, so only views bound to
 * that field refresh.
 */
public class UsernameFormState extends BaseObservable {

  /**
   * Validation items start as fresh instances, so isValid can call isSelected before any setter
   * runs.
   */
  private InputValidation.SearchItem usernameValidation = new InputValidation.SearchItem();
  private InputValidation.SearchItem passwordValidation = new InputValidation.SearchItem();
  private InputValidation.SearchItem secondaryValidation = new InputValidation.SearchItem();

  private boolean phoneRequired;
  private boolean passwordRequired;
  private String errorMessage;
  private boolean loading;
  private boolean signupVisible;
  private boolean inputEnabled;

  public InputValidation.SearchItem getSecondaryValidation() {
    return secondaryValidation;
  }

  public boolean isPhoneRequired() {
    return phoneRequired;
  }

  public boolean isPasswordRequired() {
    return passwordRequired;
  }

  public InputValidation.SearchItem getUsernameValidation() {
    return usernameValidation;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public boolean isSignupVisible() {
    return signupVisible;
  }

  public InputValidation.SearchItem getPasswordValidation() {
    return passwordValidation;
  }

  public boolean isLoading() {
    return loading;
  }

  public boolean isInputEnabled() {
    return inputEnabled;
  }

  /**
   * The username must always be selected. Password and secondary items only count when required.
   * Example: phoneRequired false, username and password selected, secondary unselected gives true.
   */
  public boolean isValid() {
    return usernameValidation.isSelected()
        && (passwordValidation.isSelected() || !passwordRequired)
        && (secondaryValidation.isSelected() || !phoneRequired);
  }

  public void setSecondaryValidation(InputValidation.SearchItem secondaryValidation) {
    this.secondaryValidation = secondaryValidation;
    // Each id must match the generated binding id of its property, or bound views stop updating
    // for that field.
    notifyPropertyChanged(63);
  }

  public void setPhoneRequired(boolean phoneRequired) {
    this.phoneRequired = phoneRequired;
    notifyPropertyChanged(76);
  }

  public void setPasswordRequired(boolean passwordRequired) {
    this.passwordRequired = passwordRequired;
    notifyPropertyChanged(83);
  }

  public void setUsernameValidation(InputValidation.SearchItem usernameValidation) {
    this.usernameValidation = usernameValidation;
    notifyPropertyChanged(192);
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
    notifyPropertyChanged(208);
  }

  public void setLoading(boolean loading) {
    this.loading = loading;
    notifyPropertyChanged(223);
  }

  public void setSignupVisible(boolean signupVisible) {
    this.signupVisible = signupVisible;
    notifyPropertyChanged(254);
  }

  public void setPasswordValidation(InputValidation.SearchItem passwordValidation) {
    this.passwordValidation = passwordValidation;
    notifyPropertyChanged(292);
  }

  public void setInputEnabled(boolean inputEnabled) {
    this.inputEnabled = inputEnabled;
    notifyPropertyChanged(258);
  }
}
