/*
 * Static adapters, exposed to Java and binding layouts through @JvmStatic, that apply bound values
 * to one view each: Picasso images with placeholder fallbacks, formatted text, guideline
 * positions, password masking, button progress and selection looks, app bar elevation animators
 * and animated icons. The object keeps no state of its own, so the adapters can be called in any
 * order. The one setting shared across calls is the Picasso singleton's indicator flag.
 */
package adapters

import android.animation.AnimatorInflater
import android.content.res.ColorStateList
import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.res.AnimatorIds
import app.sheets.setOnLongPressListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.MemoryPolicy
import androidx.appcompat.content.res.AppCompatResources
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import java.util.Locale

object BindingAdapters2 {

    /**
     * With no URL, a nonzero placeholder is laid over the view as its foreground and loading goes
     * on; with no usable placeholder, the call returns at once. When the load succeeds, background
     * and foreground are both cleared so only the loaded image shows. When it fails, a given
     * placeholder goes back on as the foreground.
     */
    @JvmStatic
    fun setImageUrl(view: ImageView, iconUrl: String?, placeholderRes: Int?) {
        if (iconUrl.isNullOrEmpty()) {
            if (placeholderRes != null && placeholderRes != 0)
                view.foreground = AppCompatResources.getDrawable(view.context, placeholderRes)
            else return
        }

        val picasso = Picasso.get()
        // Turns off debug corner indicators on the shared Picasso singleton, so the setting holds
        // for every later load in the app too.
        picasso.setIndicatorsEnabled(false)
        // takeUnless turns an empty string into null, because Picasso rejects an empty path with
        // an exception.
        picasso.load(iconUrl.takeUnless { it.isNullOrEmpty() }).into(view, object : Callback {
            override fun onSuccess() {
                view.background = null
                view.foreground = null
            }
            override fun onError(e: Exception?) {
                if (placeholderRes != null)
                    view.foreground = AppCompatResources.getDrawable(view.context, placeholderRes)
            }
        })
    }

    /**
     * Wraps the lambda in a Runnable so the long-press helper can run it once the given hold
     * duration has passed.
     */
    @JvmStatic
    fun setLongTapListener(view: View, onCustomLongTap: () -> Unit, customLongTapDuration: Long) {
        view.setOnLongPressListener(customLongTapDuration,
            Runnable { invokeCustomLongTap(onCustomLongTap) })
    }

    private fun invokeCustomLongTap(onCustomLongTap: () -> Unit) {
        onCustomLongTap()
    }

    /**
     * Marks the button selected, tints it with the given colour and lays the banner drawable over
     * it (0 for no banner).
     */
    @JvmStatic
    fun setSelectionState(button: MaterialButton, selected: Boolean, color: Int, bannerRes: Int) {
        button.isSelected = selected
        // valueOf gives one colour for every state, so the selected flag set above does not change
        // the tint.
        button.backgroundTintList = ColorStateList.valueOf(color)
        button.foreground = if (bannerRes != 0) AppCompatResources.getDrawable(button.context, bannerRes) else null
    }

    /**
     * Each call inflates a fresh state-list animator, raised when the flag is true and flat
     * otherwise, and replaces whatever animator the app bar had.
     */
    @JvmStatic
    fun setAppBarElevation(appBarLayout: AppBarLayout, setElevation: Boolean) {
        if (setElevation) {
            appBarLayout.stateListAnimator =
                AnimatorInflater.loadStateListAnimator(appBarLayout.context, AnimatorIds.appBarElevated)
        } else if (!setElevation) {
            appBarLayout.stateListAnimator =
                AnimatorInflater.loadStateListAnimator(appBarLayout.context, AnimatorIds.appBarFlat)
        }
    }
    @JvmStatic
    fun setViewEnabled(view: View, enabled: Boolean) {
        view.isEnabled = enabled
    }
    /**
     * The bound stringToFormat is the pattern and the resource text is its argument. With "Open
     * %s", a resource reading "Settings" and lowerText true, the view shows "Open settings". A
     * resource id of 0 leaves the text unchanged.
     */
    @JvmStatic
    fun setFormattedText(textView: TextView, stringToFormat: String, resourceText: Int, lowerText: Boolean) {
        if (resourceText != 0) {
            var formatString = textView.context.resources.getString(resourceText)
            formatString = if (lowerText) formatString.lowercase(Locale.ROOT) else formatString
            val result: String = String.format(stringToFormat, formatString)
            textView.text = result
        }
    }
    /**
     * Uses the same pattern-first formatting as setFormattedText, but the argument arrives as a
     * ready string rather than a resource id.
     */
    @JvmStatic
    fun setFormattedTextWithArg(textView: TextView, stringToFormat: String, argText: String?, lowerText: Boolean) {
        // A missing or empty argument leaves the current text unchanged.
        if (!argText.isNullOrEmpty()) {
            val argument: String = if (lowerText)  argText.lowercase(Locale.ROOT)  else argText
            val result: String = String.format(stringToFormat, argument)
            textView.text = result
        }
    }
    @JvmStatic
    fun setGuidelinePercent(guideline: Guideline, dimenId: Int) {
        if (dimenId == 0) return

        val value = TypedValue()
        // resolveRefs true follows references to the final value. value.float then expects a
        // float-typed resource; for example, 0.35 places the guideline 35% across the parent.
        guideline.context.resources.getValue(dimenId, value, true)
        val params = guideline.layoutParams as ConstraintLayout.LayoutParams
        params.guidePercent = value.float
        // Assigning the params back makes the guideline request a new layout; changing the field
        // alone would not.
        guideline.layoutParams = params
    }

    @JvmStatic
    fun setGuidelineBegin(guideline: Guideline, begin: Int) {
        // The begin distance is in pixels from the parent's start (or top) edge.
        guideline.setGuidelineBegin(begin)
    }

    @JvmStatic
    fun setImageUri(imageView: ImageView, uri: Uri?, placeholder: Drawable) {
        // The placeholder is shown only when no URI is given; it is not passed to Picasso for
        // loading or errors.
        if (uri != null)
            // NO_CACHE skips the memory-cache lookup, so a changed file behind the same URI is
            // read again. fit waits for the view's measured size, and centerCrop fills that size,
            // cropping any overflow.
            Picasso.get().load(uri).memoryPolicy(MemoryPolicy.NO_CACHE).fit().centerCrop()
                .into(imageView)
        else
            imageView.setImageDrawable(placeholder)
    }

    @JvmStatic
    fun setPasswordVisible(textView: TextView, hidePassword: Boolean) {
        // true masks each character; false shows the text as typed.
        textView.transformationMethod = when (hidePassword) {
            true -> PasswordTransformationMethod.getInstance()
            false -> HideReturnsTransformationMethod.getInstance()
        }
    }

    /**
     * The button takes no presses while loading. The spinner keeps the current label beside it,
     * and hideProgress puts that same label back.
     */
    @JvmStatic
    fun setButtonLoading(button: MaterialButton, isLoading: Boolean, progressRes: Int) {
        button.isEnabled = !isLoading

        if (isLoading) button.showProgress {
            buttonText = button.text.toString()
            progressColor = progressRes
        } else button.hideProgress(button.text.toString())
    }
    /**
     * Unlike setButtonLoading, this leaves isEnabled alone. The icon is cleared with resource 0
     * while the spinner shows with no text margin, and it is handed back to
     * BindingAdapters.setIconRes when loading ends.
     */
    @JvmStatic
    fun setButtonLoadingWithIcon(button: MaterialButton, isLoading: Boolean, progressRes: Int, icon: Int) {
        if (isLoading) {
            button.setIconResource(0)

            button.showProgress {
                buttonText = button.text.toString()
                textMarginPx = 0
                progressColor = progressRes
            }
        } else {
            BindingAdapters.setIconRes(button, icon)

            button.hideProgress(button.text.toString())
        }
    }
    @JvmStatic
    fun setButtonText(pb: via.driver.ui.view.LinearProgressButton, text: String) {
        pb.setButtonText(text)
    }

    /**
     * The image's drawable must be an AnimatedVectorDrawable, or the cast throws. The drawable
     * starts once on every call. With showAnimation, an end callback replays it countRepeat more
     * times and then hides the view if hideOnFinish is true; for example, countRepeat 2 gives
     * three plays in all.
     */
    @JvmStatic
    fun playAnimatedIcon(
        imageView: ImageView,
        showAnimation: Boolean,
        hideOnFinish: Boolean?,
        countRepeat: Int
    ) {
        val animatedDrawable = imageView.drawable as AnimatedVectorDrawable

        if (showAnimation) {
            var remaining = countRepeat
            // Clearing first stops callbacks left by earlier bindings from also replaying the
            // drawable or hiding the view.
            animatedDrawable.clearAnimationCallbacks()
            animatedDrawable.registerAnimationCallback(object : Animatable2.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable?) {
                    super.onAnimationEnd(drawable)
                    if (remaining > 0) {
                        animatedDrawable.start()
                        remaining--
                    } else if (hideOnFinish == true) {
                        imageView.visibility = View.GONE
                    }
                }
            })
        }
        animatedDrawable.start()
    }
}
