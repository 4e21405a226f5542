package rental;

import via.driver.v2.carrental.EndRentalConfirmationBottomSheet;

/**
 * Entry point of the generated component for EndRentalConfirmationBottomSheet: its Hilt base casts the component to this
 * type and calls injectEndRentalConfirmationBottomSheet once, when the sheet is attached.
 */
public interface EndRentalConfirmationBottomSheetInjector {
    void injectEndRentalConfirmationBottomSheet(EndRentalConfirmationBottomSheet endRentalConfirmationBottomSheet);
}
