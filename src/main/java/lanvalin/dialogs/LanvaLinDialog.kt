/*
 * Lays out a full-screen form for a bug report: a header with a close icon, a subtitle, an e-mail
 * field, a description field and a submit button. Each interaction goes to UserFeedbackViewModel.
 * The fields show emailState and descriptionState and send edits back through onEmailChanged and
 * onDescriptionChanged. The close icon calls onSendComplete and the submit button calls
 * onSubmitTapped. Whether submit is enabled depends on both sendingState and the observed
 * submitEnabled LiveData.
 */
package lanvalin.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.common.StringHelper
import app.designsystem.atom.CtaButtonDefaults
import app.designsystem.atom.PlexCtaButton
import app.designsystem.atom.PlexIcon
import via.driver.R
import design.system.DesignSystemTheme
import inputfield.InputField
import via.driver.v2.lanvalin.UserFeedbackViewModel

/**
 * Full-screen bug report form. The e-mail and description fields and the submit button all read
 * from and write to userFeedbackViewModel.
 */
@Composable
fun LanvaLinDialog(userFeedbackViewModel: UserFeedbackViewModel) {
    val applicationContext = LocalContext.current.applicationContext
    // observeAsState without an initial value yields null until the LiveData holds a value, and
    // the submit button treats that null as enabled.
    val isSubmitEnabledState = userFeedbackViewModel.submitEnabled.observeAsState()
    // imePadding comes after the bar paddings and before verticalScroll, so the form shrinks above
    // the keyboard and its content scrolls within the remaining height instead of being covered.
    Column(
        modifier = Modifier
            .background(DesignSystemTheme.colors.surface, RoundedCornerShape(12.dp))
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding()
            .verticalScroll(rememberScrollState())
    ) {
        // The padding follows the background, so the 8dp top gap lies inside the tinted header
        // strip.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(DesignSystemTheme.colors.surfaceVariant, RoundedCornerShape(12.dp))
                .padding(top = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all the width the close icon leaves, and wrapContentWidth
            // centres the text within that share.
            Text(
                text = StringHelper.getString(applicationContext, R.string.bug_report_title),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp)
                    .wrapContentWidth(Alignment.CenterHorizontally),
                color = DesignSystemTheme.colors.onPrimary,
                textAlign = TextAlign.Center,
                style = DesignSystemTheme.labels.title
            )
            // Closing calls onSendComplete directly and shows no discard confirmation from this
            // screen.
            IconButton(onClick = { userFeedbackViewModel.onSendComplete() }) {
                // The contentDescription gives screen readers a label for this button, which shows
                // only an icon.
                PlexIcon(R.drawable.ic_close, contentDescription = StringHelper.getString(applicationContext, R.string.close_screen))
            }
        }
        Spacer(
            modifier = Modifier
                .height(16.dp)
                .fillMaxWidth()
        )
        Text(
            text = StringHelper.getString(applicationContext, R.string.bug_report_subtitle),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            style = DesignSystemTheme.labels.body
        )
        // The field displays emailState and sends each edit to onEmailChanged, and singleLine
        // keeps the input to one line. The padding comes before the background, so the tinted box
        // is inset 16dp horizontally and 8dp vertically.
        InputField(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .background(DesignSystemTheme.colors.surfaceVariant, RoundedCornerShape(12.dp))
                .fillMaxWidth(),
            value = userFeedbackViewModel.emailState,
            onValueChange = { input -> userFeedbackViewModel.onEmailChanged(input) },
            singleLine = true,
            label = {
                Text(text = StringHelper.getString(applicationContext, R.string.bug_report_title_label))
            }
        )
        // defaultMinSize gives the description box a height of at least 144dp, and longer text can
        // still make it taller.
        InputField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .defaultMinSize(minHeight = 144.dp)
                .background(DesignSystemTheme.colors.surfaceVariant, RoundedCornerShape(12.dp)),
            value = userFeedbackViewModel.descriptionState,
            onValueChange = { description -> userFeedbackViewModel.onDescriptionChanged(description) },
            placeholder = {
                Text(text = StringHelper.getString(applicationContext, R.string.bug_report_description_placeholder))
            }
        )
        // Any leftover column height goes to this gap, which pushes the submit button below the
        // fields.
        Spacer(modifier = Modifier.weight(1f))
        // Example: while sendingState is true, the button is off whatever submitEnabled says. With
        // sendingState false or null and submitEnabled null, the button is on.
        PlexCtaButton(
            label = StringHelper.getString(applicationContext, R.string.ok_button_text),
            modifier = Modifier.padding(16.dp),
            buttonColors = CtaButtonDefaults.primaryButtonColors(),
            // Disabled while a report is being sent or while submitting is not allowed
            enabled = userFeedbackViewModel.sendingState.value != true && isSubmitEnabledState.value != false,
            onClick = { userFeedbackViewModel.onSubmitTapped() }
        )
    }
}
