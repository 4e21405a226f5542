/*
 * Draws a themed call-to-action button on top of the material Button and picks its content from
 * the inputs. While loading it shows a small spinner. Otherwise it shows an optional countdown
 * overlay behind either the icon or a centered label with optional supporting text. Colors, shape,
 * minimum height and label style come from buttonColors and style. Both the Button and the extra
 * clickable report presses into one interaction source. The private TimerAnimation runs a one-shot
 * linear countdown from the given progress to zero and then calls the button's onLongClick.
 */
package app.designsystem.atom

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.designsystem.modifier.conditional
import design.system.DesignSystemTheme

/**
 * 🧩 A styled call to action button.
 *
 * @param buttonColors Defines the colors for the button
 * @param isLoading Defines whether the [PlexCtaButton] should display a progress indicator
 * @param enabled Defines whether the [PlexCtaButton] will be enabled
 * @param icon Optional icon to show within the [PlexCtaButton]
 * @param label Label to show within the [PlexCtaButton]
 * @param supportingText Optional supporting text to show within the [PlexCtaButton]
 * @param style The style of the [PlexCtaButton] to show
 * @param innerPadding The contents padding for the [PlexCtaButton] (more specifically a
 * [PlexCtaButton]'s Content Layout). This is different from the [padding] of the button itself.
 * @param modifier Modifiers to apply to the [PlexCtaButton]
 *
 */
@Composable
fun PlexCtaButton(
    label: String? = null,
    supportingText: String? = null,
    innerPadding: PaddingValues? = null,
    icon: (@Composable () -> Unit)? = null,
    modifier: Modifier = Modifier,
    style: CtaButtonStyle = CtaButtonStyleRegular,
    hideLabel: Boolean = false,
    buttonColors: PlexCtaButtonColors,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    onClick: (() -> Unit)? = EmptyClickAction,
    timerRunning: State<Boolean>? = null,
    timerDuration: Int = 0,
    timerProgress: Float = 1.0f,
    onLongClick: () -> Unit = EmptyLongClickAction,
    contentDescription: String? = null,
    padding: PaddingValues = PaddingValues(DesignSystemTheme.dimensions.padding)
) {
    // Remembered so the same source survives recomposition. It is handed to both Button and
    // clickable, so presses from either feed one stream of interactions and one ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Both this onClick and the clickable below call onClick?.invoke(), so a null onClick makes a
    // tap do nothing rather than throw.
    Button(
        onClick = { onClick?.invoke() },
        modifier = modifier
            .conditional(!hideLabel, TextFillWidthModifier)
            .defaultMinSize(minHeight = style.height)
            .height(IntrinsicSize.Min)
            .clip(style.shape)
            .conditional(buttonColors.borderColor != null) {
                // borderColor is read again through ?.let because the null check outside the
                // lambda cannot smart-cast it here. A null color yields a bare Modifier, and the
                // 1dp border follows style.shape.
                buttonColors.borderColor?.let { Modifier.border(1.dp, it, style.shape) } ?: Modifier
            }
            .conditional(contentDescription != null) {
                // clearAndSetSemantics drops the semantics of the child Texts and replaces them
                // with a button role and the given description, so screen readers announce only
                // contentDescription.
                contentDescription?.let { Modifier.clearAndSetSemantics(ContentDescriptionSemantics(it)) } ?: Modifier
            }
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = true, color = buttonColors.pressedBackgroundColor),
                enabled = enabled,
                onClick = { onClick?.invoke() }
            ),
        enabled = enabled,
        interactionSource = interactionSource,
        elevation = CtaButtonDefaults.defaultElevation(),
        shape = style.shape,
        border = null,
        colors = buttonColors,
        contentPadding = padding
    ) {
        // While loading, the spinner replaces all other content, including any icon, label and
        // timer. Its semantics are cleared with an empty block so it is not announced, and it
        // takes the enabled or disabled content color.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(18.dp)
                    .clearAndSetSemantics(ClearSemanticsBlock),
                color = buttonColors.contentColor(enabled).value,
                strokeWidth = 2.dp
            )
        } else {
            // Box stacks its children, so the timer overlay is placed first and drawn beneath the
            // icon or text. hideLabel only decides what is passed through conditional with the
            // fill-width modifiers here and below; the label is still drawn whenever it is
            // non-null.
            Box(
                modifier = Modifier.conditional(!hideLabel, IconFillWidthModifier),
                contentAlignment = Alignment.Center
            ) {
                // The overlay appears only when a timerRunning state is supplied. onLongClick
                // doubles as the callback fired when the countdown reaches zero.
                if (timerRunning != null) {
                    TimerAnimation(
                        timerRunning = timerRunning,
                        timerDuration = timerDuration,
                        timerFinish = onLongClick,
                        existingProgress = timerProgress
                    )
                }
                // A supplied icon replaces the whole text column, so label and supportingText are
                // ignored when icon is non-null.
                if (icon != null) {
                    icon()
                } else {
                    // innerPadding pads only this column and falls back to the theme's horizontal
                    // and vertical padding when null. padding, by contrast, is the Button's own
                    // contentPadding around everything.
                    Column(
                        modifier = Modifier.padding(
                            innerPadding ?: PaddingValues(
                                DesignSystemTheme.dimensions.horizontalPadding,
                                DesignSystemTheme.dimensions.verticalPadding
                            )
                        ),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        if (label != null) {
                            Text(
                                text = label,
                                modifier = Modifier.conditional(!hideLabel, LabelFillWidthModifier),
                                textAlign = TextAlign.Center,
                                style = style.textStyle()
                            )
                        }
                        if (supportingText != null) {
                            // The supporting text is only shown together with a label
                            if (label != null) {
                                // Uses the theme caption style rather than style.textStyle(), so
                                // only the label follows the button style.
                                Text(
                                    text = supportingText,
                                    modifier = Modifier.conditional(!hideLabel, SupportingFillWidthModifier),
                                    textAlign = TextAlign.Center,
                                    style = DesignSystemTheme.typography.caption,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws a linear bar that starts at existingProgress and shrinks to zero over timerDuration
 * milliseconds, then calls timerFinish. For example, existingProgress 0.6 and timerDuration 3000
 * give a bar at 60% that empties in 3 seconds before timerFinish runs.
 */
@Composable
private fun TimerAnimation(
    timerRunning: State<Boolean>,
    timerDuration: Int,
    timerFinish: () -> Unit,
    existingProgress: Float = 1.0f
) {
    // Starts false so that on the first composition progress sits at existingProgress with a 0 ms
    // tween. The effect below flips it, which retargets progress to zero over timerDuration.
    var started by remember { mutableStateOf(false) }
    // The check for 0.0f makes timerFinish run only when the bar has actually emptied, not when an
    // animation settles at any other value.
    val progress by animateFloatAsState(
        targetValue = if (started) 0.0f else existingProgress,
        animationSpec = tween(
            durationMillis = if (started) timerDuration else 0,
            delayMillis = 0,
            easing = LinearEasing
        ),
        finishedListener = { value ->
            if (value == 0.0f) {
                timerFinish()
            }
        }
    )
    // timerRunning only sets the overlay's alpha, fading between 0 and 0.15. The countdown and
    // timerFinish go on whatever its value.
    val alpha by animateFloatAsState(targetValue = if (timerRunning.value) 0.15f else 0.0f)
    // Starts the countdown once the animation enters the composition
    LaunchedEffect(true) {
        // The key true never changes, so this runs once each time TimerAnimation enters the
        // composition. Leaving and re-entering resets started and restarts from existingProgress.
        started = true
    }
    // Clipped to the shape returned by CtaButtonDefaults.getContentPadding() and filling the
    // parent Box, so the bar covers the content area.
    Box(
        modifier = Modifier
            .clip(CtaButtonDefaults.getContentPadding())
            .fillMaxSize()
    ) {
        // With a transparent track and the overlay color at the animated alpha, only the remaining
        // progress is visible. Its semantics are cleared so the bar is not announced.
        LinearProgressIndicator(
            progress = progress,
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .clearAndSetSemantics(EmptySemanticsBlock),
            color = DesignSystemTheme.colors.overlay.copy(alpha = alpha),
            backgroundColor = Color.Transparent
        )
    }
}
