package app.designsystem.modifier

import androidx.compose.ui.Modifier

/**
 * Chains the modifier that [modifier] builds only when [condition] holds; otherwise this chain is
 * returned unchanged.
 */
fun Modifier.conditional(condition: Boolean, modifier: (Modifier) -> Modifier): Modifier =
    if (condition) then(modifier(Modifier)) else this
