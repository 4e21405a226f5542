/*
 * Serves as the INITIAL auth screen: it inflates AuthFormBinding, binds nothing, has no title or
 * subtitle resources, and resets sessionModel each time the fragment starts.
 */
package via.driver.ui.fragment.auth

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.AuthFormBinding

/**
 * Empty container for default auth "View".
 *
 */
class InitialAuthFragment : BaseAuthFragment<AuthFormBinding>() {

    /**
     * Runs on every start, including a return from background, not only on first creation.
     */
    override fun onStart() {
        super.onStart()

        // Reset
        sessionModel.reset()
    }

    override fun setupFragmentComponents() {
        // Nothing to initialize
    }

    override fun getCurrentNavigationState(): AuthScreen = AuthScreen.INITIAL

    override fun getPendingUserId(): Int? = null

    override fun getPendingCityId(): Int? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> AuthFormBinding
        get() = AuthFormBinding::inflate
}
