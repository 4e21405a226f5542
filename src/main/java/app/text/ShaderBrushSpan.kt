package app.text

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.text.platform.setAlpha

internal class ShaderBrushSpan(val shaderBrush: ShaderBrush, private val alpha: Float) : CharacterStyle(), UpdateAppearance {
    /**
     * Holds the target size despite its name; because it is snapshot state, shaderState recomputes
     * when it changes.
     */
    private val colorState = mutableStateOf(Size.Unspecified)
    /**
     * Lazily created shader based on the size of the brush. This invalidates the cache
     * whenever the target size changes
     */
    private val shaderState: State<Shader?> = derivedStateOf {
        // An unspecified size, or one with zero width or height, gives null, so the paint ends up
        // with no shader.
        if (size.isUnspecified || size.isEmpty()) null else shaderBrush.createShader(size)
    }

    /**
     * Size used to decide how large the brush bounds is when creating the [android.graphics.Shader]
     * When this value changes, we recreate the shader.
     */
    var size: Size
        get() {
            return colorState.value
        }
        set(value) {
            colorState.value = value
        }

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.setAlpha(alpha)
        // Returns the cached shader unless size has changed since it was last read.
        textPaint.shader = shaderState.value
    }
}
