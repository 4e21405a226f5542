/*
 * Shows a non-cancelable sheet for an unexpected scan, bound to studentsScanningViewModel. The
 * sheet closes itself when that view model's reset event fires.
 */
package via.driver.v2.calraTia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.StudentsScanningBinding5
import via.driver.v2.stops.CustomBottomSheetFragment

class UnexpectedScanFragment : CustomBottomSheetFragment<StudentsScanningBinding5>(false, true, true) {

    companion object {
        fun newInstance(): UnexpectedScanFragment {
            return UnexpectedScanFragment()
        }
    }

    override val bindingInflater: (inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) -> StudentsScanningBinding5
        get() = StudentsScanningBinding5::inflate

    override fun setupViews(savedInstanceState: Bundle?) {
        initViews()
        // Back presses and outside taps do not close the sheet, so it closes through the reset
        // event observed below.
        isCancelable = false
    }

    private fun initViews() {
        bindViewModel()
        observeDismiss()
    }

    private fun bindViewModel() {

        binding.apply {
            setViewModel(studentsScanningViewModel)
            // The fragment itself, not its view lifecycle, becomes the binding's lifecycle owner,
            // so LiveData expressions in the layout update while the sheet is shown.
            this.lifecycleOwner = this@UnexpectedScanFragment
        }

    }

    private fun observeDismiss() {
        studentsScanningViewModel.getResetEvent().observe(viewLifecycleOwner) {
            dismiss()
        }
    }

}
