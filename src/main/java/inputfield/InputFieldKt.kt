/*
 * Draws a text field built on BasicTextField, wrapped in the Material outlined decoration box and
 * coloured from DesignSystemTheme. The caller owns the text: value comes in and each edit goes
 * back out through onValueChange. One interaction source is passed to the text field, the
 * decoration box and the border box. That shared source is how focus reaches both the label colour
 * and the border thickness.
 */
package inputfield

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import design.system.DesignSystemTheme

/**
 * A null visualTransformation becomes VisualTransformation.None in both places it is passed on.
 * The keyboard always shows a Done action, and the border is never drawn in its error state.
 * Because remember has no keys, the interaction source chosen on first composition is kept, so
 * passing a different interactionSource later has no effect.
 */
@Composable
fun InputField(
        modifier: Modifier = Modifier,
        value: String = "",
        onValueChange: (String) -> Unit,
        enabled: Boolean = true,
        singleLine: Boolean = false,
        visualTransformation: VisualTransformation? = VisualTransformation.None,
        interactionSource: MutableInteractionSource? = null,
        label: (@Composable () -> Unit)? = null,
        placeholder: (@Composable () -> Unit)? = null,
        leadingIcon: (@Composable () -> Unit)? = null,
        trailingIcon: (@Composable () -> Unit)? = null,
    ) {
    // Falls back to a locally remembered source when the caller supplies none.
    val rememberedInteractionSource = remember { interactionSource ?: MutableInteractionSource() }
    // Only background, focused and unfocused border, cursor and focused label colours come from
    // the theme; the rest keep the outlinedTextFieldColors defaults. The same colors object goes
    // to both the decoration box and the border box, so they match.
    val colors = TextFieldDefaults.outlinedTextFieldColors(
        backgroundColor = DesignSystemTheme.colors.inputBackground,
        focusedBorderColor = DesignSystemTheme.colors.inputBorderFocused,
        unfocusedBorderColor = DesignSystemTheme.colors.inputBorderUnfocused,
        cursorColor = DesignSystemTheme.colors.cursor,
        focusedLabelColor = DesignSystemTheme.colors.labelFocused,
    )
    // The decoration box lays out the label, placeholder and icons around innerTextField. Its
    // border uses a 12 dp rounded shape, with a thickness of 0 dp when unfocused and 1 dp when
    // focused.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
        singleLine = singleLine,
        visualTransformation = visualTransformation ?: VisualTransformation.None,
        interactionSource = rememberedInteractionSource,
        decorationBox = { innerTextField ->
            TextFieldDefaults.OutlinedTextFieldDecorationBox(
                value = value,
                innerTextField = innerTextField,
                enabled = enabled,
                singleLine = singleLine,
                visualTransformation = visualTransformation ?: VisualTransformation.None,
                interactionSource = rememberedInteractionSource,
                label = label,
                placeholder = placeholder,
                leadingIcon = leadingIcon,
                trailingIcon = trailingIcon,
                colors = colors,
                border = {
                    TextFieldDefaults.BorderBox(
                        enabled = enabled,
                        isError = false,
                        interactionSource = rememberedInteractionSource,
                        colors = colors,
                        shape = RoundedCornerShape(12.dp),
                        unfocusedBorderThickness = 0.dp,
                        focusedBorderThickness = 1.dp,
                    )
                },
            )
        },
    )
}
