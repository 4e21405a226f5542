/*
 * Holds the login form's state for data binding: three validation items, the password and phone
 * requirement flags, an error message, loading, signup visibility and input enablement. Each
 * setter stores its value, then calls notifyPropertyChanged with its own fixed id so the bound
 * views refresh. isValid combines the validation items with the requirement flags. The getters
 * only read and never notify.
 */
package via.driver.ui.fragment.auth;

import androidx.databinding.BaseObservable;

public class UsernameFormState extends BaseObservable {

  /**
   * Each validation item starts as a fresh default SearchItem until a setter replaces it.
   */
  private LineSelectionViewModel.SearchItem usernameValidation = new LineSelectionViewModel.SearchItem();
  private LineSelectionViewModel.SearchItem passwordValidation = new LineSelectionViewModel.SearchItem();
  private LineSelectionViewModel.SearchItem secondaryValidation = new LineSelectionViewModel.SearchItem();

  private boolean phoneRequired;
  private boolean passwordRequired;
  private String errorMessage;
  private boolean loading;
  private boolean signupVisible;
  private boolean inputEnabled;

  public LineSelectionViewModel.SearchItem getSecondaryValidation() {
    return secondaryValidation;
  }

  public boolean isPhoneRequired() {
    return phoneRequired;
  }

  public boolean isPasswordRequired() {
    return passwordRequired;
  }

  public LineSelectionViewModel.SearchItem getUsernameValidation() {
    return usernameValidation;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public boolean isSignupVisible() {
    return signupVisible;
  }

  public LineSelectionViewModel.SearchItem getPasswordValidation() {
    return passwordValidation;
  }

  public boolean isLoading() {
    return loading;
  }

  public boolean isInputEnabled() {
    return inputEnabled;
  }

  public boolean isValid() {
    // Username validity is always needed; password and secondary validity matter only when
    // required. Example: passwordRequired true, password item not selected, so false whatever the
    // others are.
    return usernameValidation.getSelected()
        && (passwordValidation.getSelected() || !passwordRequired)
        && (secondaryValidation.getSelected() || !phoneRequired);
  }

  public void setSecondaryValidation(LineSelectionViewModel.SearchItem secondaryValidation) {
    // Replacing the item notifies its property; later changes inside the same item are not
    // notified by this class.
    this.secondaryValidation = secondaryValidation;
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

  public void setUsernameValidation(LineSelectionViewModel.SearchItem usernameValidation) {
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

  public void setPasswordValidation(LineSelectionViewModel.SearchItem passwordValidation) {
    this.passwordValidation = passwordValidation;
    notifyPropertyChanged(292);
  }

  public void setInputEnabled(boolean inputEnabled) {
    this.inputEnabled = inputEnabled;
    notifyPropertyChanged(258);
  }
}
