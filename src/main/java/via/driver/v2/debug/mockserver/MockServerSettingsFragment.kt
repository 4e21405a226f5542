/*
 * Declares an empty bottom-sheet dialog with a factory that Java can call as a static method.
 */
package via.driver.v2.debug.mockserver

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class MockServerSettingsFragment : BottomSheetDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = MockServerSettingsFragment()
    }
}
