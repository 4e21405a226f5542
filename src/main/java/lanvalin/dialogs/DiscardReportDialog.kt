/*
 * Shows a confirmation card, aligned to the bottom, that asks whether to discard a bug report,
 * with cancel and discard buttons side by side. Both buttons only pass taps to the
 * UserFeedbackViewModel given by the caller: cancel calls clearSending and discard calls
 * onDiscardConfirmed. Any state change after a tap is decided in the view model, not here. All
 * texts are looked up through StringHelper with the application context.
 */
package lanvalin.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.common.StringHelper
import app.designsystem.atom.PlexCtaButton
import app.designsystem.atom.PlexCtaButtonColors
import via.driver.R
import design.system.DesignSystemTheme
import via.driver.v2.lanvalin.UserFeedbackViewModel

@Composable
fun DiscardReportDialog(userFeedbackViewModel: UserFeedbackViewModel) {
    // Strings are fetched with the application context rather than the composition's own context,
    // so every label comes from app-level resources.
    val applicationContext = LocalContext.current.applicationContext
    // The background comes before the system-bar paddings, so the rounded surface also covers the
    // status and navigation bar areas while the content stays inside them.
    // wrapContentHeight(Alignment.Bottom) keeps the card at its content height and aligns it to
    // the bottom of any taller space.
    Column(
        modifier = Modifier
            .background(DesignSystemTheme.colors.surface, RoundedCornerShape(12.dp))
            .wrapContentHeight(Alignment.Bottom)
            .fillMaxWidth()
            .statusBarsPadding()
            .navigationBarsPadding()
    ) {
        Text(
            text = StringHelper.getString(applicationContext, R.string.bug_report_discard_title_dialog),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 16.dp),
            textAlign = TextAlign.Start,
            style = DesignSystemTheme.labels.headline
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // Both buttons take weight 1f, so they split the row width equally, and the end
            // padding sits inside this button's share. Example: a 360dp row minus 32dp of row
            // padding gives each button a 164dp share, which leaves this one 148dp plus a 16dp
            // gap.
            PlexCtaButton(
                label = StringHelper.getString(applicationContext, R.string.bug_report_cancel_button),
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 16.dp)
                    .fillMaxWidth(),
                buttonColors = PlexCtaButtonColors(
                    DesignSystemTheme.colors.primary,
                    DesignSystemTheme.colors.onPrimary,
                    DesignSystemTheme.colors.primaryDisabled,
                    DesignSystemTheme.colors.onPrimaryDisabled,
                    DesignSystemTheme.colors.primaryBorder
                ),
                onClick = { userFeedbackViewModel.clearSending() }
            )
            // The discard button uses the secondary palette to set it apart from cancel, and it
            // hands the decision to onDiscardConfirmed.
            PlexCtaButton(
                label = StringHelper.getString(applicationContext, R.string.bug_report_discard_button),
                modifier = Modifier.weight(1f).fillMaxWidth(),
                buttonColors = PlexCtaButtonColors(
                    DesignSystemTheme.colors.secondary,
                    DesignSystemTheme.colors.onSecondary,
                    DesignSystemTheme.colors.secondaryDisabled,
                    DesignSystemTheme.colors.onSecondary,
                    DesignSystemTheme.colors.secondaryBorder
                ),
                onClick = { userFeedbackViewModel.onDiscardConfirmed() }
            )
        }
    }
}
