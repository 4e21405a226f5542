/*
 * Shows a text label over a linear progress indicator. When a positive timeout is configured, the
 * indicator drains over that timeout and then runs onTimeoutFinishedListener, or clicks the button
 * if no listener is set. The countdown animator is created in onAttachedToWindow and can resume
 * from initialButtonState. On detach its position goes to stateListener before it is cancelled, so
 * both must be set before the matching lifecycle event. Clicks handled through setOnClickListener
 * cancel the countdown first.
 */
package via.driver.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import listener.AnimatorEndListener
import com.google.android.material.progressindicator.LinearProgressIndicator
import java.util.concurrent.TimeUnit
import via.driver.R

class LinearProgressButton(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    private val text: String?
    private val timeoutSeconds: Int
    private val textView: TextView
    private var animator: ValueAnimator? = null

    var initialButtonState: LinearProgressButtonState? = null
    var stateListener: StateListener? = null
    var onTimeoutFinishedListener: (() -> Unit)? = null

    init {
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.LinearProgressButton, 0, 0)

        try {
            text = array.getString(R.styleable.LinearProgressButton_linear_progress_button_text)
            // A missing timeout attribute leaves timeoutSeconds at 0, and any value of 0 or less
            // means onAttachedToWindow creates no countdown.
            timeoutSeconds = array.getInteger(R.styleable.LinearProgressButton_linear_progress_button_timeout_seconds, 0)
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading an attribute
            // throws.
            array.recycle()
        }

        LayoutInflater.from(context).inflate(R.layout.view_progress_button, this)

        textView = findViewById<TextView>(R.id.linear_progress_button_text)!!
        textView.text = text
    }

    private fun updateProgress(indicator: LinearProgressIndicator, animation: ValueAnimator) {
        indicator.progress = animation.animatedValue as Int
    }

    private fun onTimeoutFinished(button: LinearProgressButton) {
        // invoke() returns Unit, so the elvis fallback runs only when no listener is set.
        // performClick then reaches the wrapper installed by setOnClickListener, which cancels the
        // already ended animator and forwards the click.
        onTimeoutFinishedListener?.invoke() ?: button.performClick()
    }

    private fun handleClick(button: LinearProgressButton, listener: OnClickListener?, view: View) {
        button.cancelAnimation()
        listener?.onClick(view)
    }

    private fun cancelAnimation() {
        // Listeners are removed before cancel because ValueAnimator.cancel() also dispatches
        // onAnimationEnd, which would otherwise run onTimeoutFinished as if the timeout had
        // elapsed.
        animator?.removeAllListeners()
        animator?.cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val indicator = findViewById<LinearProgressIndicator>(R.id.linear_progress_button_indicator)!!

        if (timeoutSeconds > 0) {
            // Progress counts down from full to empty over the timeout
            animator = ValueAnimator.ofInt(10000, 0).apply {
                repeatCount = 0

                initialButtonState?.let {
                    duration = it.durationInMs
                    // Seeking before start() resumes from the saved state. With durationInMs 30000
                    // and durationPlayedInMs 12000, the bar starts at 6000 of 10000 and empties
                    // over the remaining 18 seconds.
                    currentPlayTime = it.durationPlayedInMs
                } ?: run {
                    duration = TimeUnit.SECONDS.toMillis(timeoutSeconds.toLong())
                }

                interpolator = LinearInterpolator()
                addUpdateListener { updateProgress(indicator, it) }
                addListener(AnimatorEndListener(null) { onTimeoutFinished(this@LinearProgressButton) })
                start()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.let {
            stateListener?.onStateChanged(
                LinearProgressButtonState(
                    durationInMs = it.duration,
                    durationPlayedInMs = it.currentPlayTime
                )
            )

            // The snapshot is read before cancelling, so it records the position the running
            // countdown had reached.
            cancelAnimation()
        }
    }

    fun setButtonText(text: String) {
        textView.text = text
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // Even a null listener installs this wrapper, so a click still cancels the countdown.
        super.setOnClickListener { handleClick(this, listener, it) }
    }
}
