package interpolator

import android.view.animation.Interpolator

/**
 * Maps a seek bar's position (0..1) to a speed fraction (0..1) that grows with the square of the
 * position, so the lower half of the bar gives fine control of slow speeds: 0.5 gives 0.25.
 */
class SeekInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float {
        val position = input.coerceIn(0f, 1f)
        return position * position
    }
}
