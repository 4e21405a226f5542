package rental;

import via.driver.v2.carrental.EndRentalChecklistBottomSheet;

/**
 * Entry point of the generated component for EndRentalChecklistBottomSheet: its Hilt base casts the component to this
 * type and calls injectEndRentalChecklistBottomSheet once, when the sheet is attached.
 */
public interface EndRentalChecklistBottomSheetInjector {
    void injectEndRentalChecklistBottomSheet(EndRentalChecklistBottomSheet endRentalChecklistBottomSheet);
}
