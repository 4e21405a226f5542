package via.driver.v2.map

import android.view.View
import app.ui.binding.CarRentalBinding14

/** Hides the view exposed by the binding. */
internal class ViewHider(
    private val binding: CarRentalBinding14
) : Function0<Unit> {
    override fun invoke() = hideView()
    
    private fun hideView() {
        // GONE rather than INVISIBLE, so the view also gives up its layout space.
        binding.getView().visibility = View.GONE
    }
}
