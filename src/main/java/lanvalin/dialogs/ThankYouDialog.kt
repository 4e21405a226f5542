/*
 * Composes a centred headline of the thank-you text on a rounded card in the surface colour. The
 * card is stretched to full width and padded clear of the navigation bar.
 */
package lanvalin.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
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
import design.system.DesignSystemTheme
import via.driver.R

/**
 * Confirmation shown after a report was sent. It has no button: the hosting dialog closes itself
 * when the feedback view model hides it.
 */
@Composable
fun ThankYouDialog() {
    // The text is read through StringHelper with the application context, taken from the current
    // composition's context.
    val applicationContext = LocalContext.current.applicationContext
    // Modifier order matters here: the rounded background comes before the navigation-bar and
    // content paddings, so the card's colour also fills the area behind those paddings.
    Text(
        text = StringHelper.getString(applicationContext, R.string.bug_report_thank_you),
        modifier = Modifier
            .background(DesignSystemTheme.colors.surface, RoundedCornerShape(12.dp))
            .wrapContentHeight(Alignment.Bottom)
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 32.dp),
        textAlign = TextAlign.Center,
        style = DesignSystemTheme.labels.headline
    )
}
