package app.rental;

import via.driver.v2.carrental.RentalTermsAndConditionsWebScreenBottomSheet;

/**
 * Entry point of the generated component for RentalTermsAndConditionsWebScreenBottomSheet: its Hilt base casts the component to this
 * type and calls inject once, when the sheet is attached.
 */
public interface RentalTermsAndConditionsComponent {
    void inject(RentalTermsAndConditionsWebScreenBottomSheet rentalTermsAndConditionsWebScreenBottomSheet);
}
