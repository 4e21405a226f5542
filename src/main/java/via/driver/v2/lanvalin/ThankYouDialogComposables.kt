/*
 * Holds two composable lambdas: the second renders the first, a ThankYouDialog, inside
 * ProvideDesignSystemTheme with a default DesignSystemTheme.
 */
package via.driver.v2.lanvalin

import androidx.compose.runtime.Composable
import lanvalin.dialogs.ThankYouDialog
import design.system.ProvideDesignSystemTheme
import design.system.DesignSystemTheme

internal object ThankYouDialogComposables {
    val lambda1Content: @Composable () -> Unit = {
        ThankYouDialog()
    }

    val lambda2Content: @Composable () -> Unit = {
        ProvideDesignSystemTheme(DesignSystemTheme(), lambda1Content)
    }
}
