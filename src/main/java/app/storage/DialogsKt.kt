/*
 * Helpers that build and show app dialogs on three bases: the afollestad MaterialDialog builder,
 * the Material Components alert builder, and dialogs whose whole content is a custom or inflated
 * view. Each public entry point funnels into one of a few builders: showDialog wraps buildDialog,
 * createAlertDialog wraps buildAlertDialog, the custom-view and back-press variants (and
 * createLayoutDialog) go through createCustomDialog, and showResultDialog and showLayoutDialog go
 * through buildLayoutDialog. Every dialog here except the one from showMessageDialog is made
 * non-cancelable, so back presses and outside touches don't dismiss it. buildDialog and
 * buildResourceDialog return the dialog unshown; all the other functions show it before returning.
 */
@file:JvmName("DialogsKt")

package app.storage

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.text.HtmlCompat
import app.common.ResourceUtils
import app.common.StringHelper
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.ResourceIds
import app.ui.binding.ButtonTextBinding
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Builds the dialog through buildDialog and shows it at once. JvmOverloads gives Java callers
 * overloads that drop trailing defaulted arguments, but positiveCallback has no default here, so
 * every overload still takes it.
 */
@JvmOverloads
fun showDialog(
    context: Context,
    title: String?,
    content: String?,
    @StringRes positiveText: Int,
    positiveCallback: MaterialDialog.SingleButtonCallback?,
    @StringRes negativeText: Int? = null,
    negativeCallback: MaterialDialog.SingleButtonCallback? = null,
    customView: View? = null,
    @ColorInt positiveColor: Int? = null,
    @ColorInt negativeColor: Int? = null,
): MaterialDialog {
    return buildDialog(context, title, content, positiveText, positiveCallback, negativeText, negativeCallback, customView, positiveColor, negativeColor).apply {
        show()
    }
}

/**
 * Inflates the button-and-text binding, fills its title, subtitle and button, and shows its root
 * through createCustomViewDialog with the standard dialog background. The click listener is
 * attached to the button as given, so this code does not dismiss the dialog on a tap; buttonAction
 * has to do that if it is wanted.
 */
@SuppressLint("InflateParams")
fun createLayoutDialog(
        context: Context,
        layoutInflater: LayoutInflater,
        title: String,
        text: String,
        buttonText: String,
        buttonAction: View.OnClickListener
): androidx.appcompat.app.AlertDialog = ButtonTextBinding
        .inflate(layoutInflater)
        .apply {
            setTitle(title)
            setSubtitle(text)
            setButtonText(buttonText)
            setClickListener(buttonAction)
        }
        .root
        .let { createCustomViewDialog(context, it, DrawableIds.dialog_background) }

/**
 * Passing true to progress makes the dialog an indeterminate progress dialog. Unlike the other
 * helpers, cancelable is not set here, so the builder's default applies.
 */
fun showMessageDialog(context: Context, @StringRes content: Int): MaterialDialog {
    val builder = MaterialDialog.Builder(context).progress(true, 100)
    builder.content(content)
    return builder.build().apply {
        show()
    }
}

/**
 * Returns the dialog without showing it, so the caller must call show().
 */
@JvmOverloads
fun buildDialog(
    context: Context,
    title: String?,
    content: String?,
    @StringRes positiveText: Int,
    positiveCallback: MaterialDialog.SingleButtonCallback? = null,
    @StringRes negativeText: Int? = null,
    negativeCallback: MaterialDialog.SingleButtonCallback? = null,
    customView: View? = null,
    @ColorInt positiveColor: Int? = null,
    @ColorInt negativeColor: Int? = null,
): MaterialDialog {
    // Non-cancelable, so the dialog can only be closed through its buttons or by code.
    val builder = MaterialDialog.Builder(context)
      .cancelable(false)
        .apply {
            // Null title or content leaves that part out instead of showing an empty line.
            title?.let { this.title(it) }
            content?.let { this.content(it) }
            // The second argument stops the builder from wrapping the custom view in a scroll
            // view.
            customView?.let { this.customView(it, false) }
            // Zero is never a valid resource ID, so a positiveText of 0 means no positive button.
            if (positiveText != 0) this.positiveText(positiveText)
            positiveCallback?.let { this.onPositive(it) }
            negativeText?.let { negativeText(it) }
            negativeCallback?.let { onNegative(it) }
            positiveColor?.let { positiveColor(it) }
            negativeColor?.let { negativeColor(it) }
        }

    return builder.build()
}

/**
 * Creates a non-cancelable alert dialog; each button is added only when both its text and listener are given.
 */
fun createAlertDialog(
    context: Context,
    @StyleRes styleRes: Int,
    title: String,
    message: String?,
    positiveText: String?,
    negativeText: String?,
    neutralText: String?,
    positiveClickListener: DialogInterface.OnClickListener?,
    negativeClickListener: DialogInterface.OnClickListener?,
    neutralClickListener: DialogInterface.OnClickListener?,
    dismissListener: () -> Unit = {}
): androidx.appcompat.app.AlertDialog = buildAlertDialog(
    context,
    styleRes,
    title,
    message,
    positiveText,
    negativeText,
    neutralText,
    positiveClickListener,
    negativeClickListener,
    neutralClickListener,
    null,
    false,
    dismissListener
)

fun buildAlertDialog(
    context: Context,
    @StyleRes styleRes: Int,
    title: String,
    message: String?,
    positiveText: String?,
    negativeText: String?,
    neutralText: String?,
    positiveClickListener: DialogInterface.OnClickListener?,
    negativeClickListener: DialogInterface.OnClickListener?,
    neutralClickListener: DialogInterface.OnClickListener?,
    @DrawableRes iconId: Int? = null,
    isSpannedTitle: Boolean = false,
    dismissListener: () -> Unit = {}
): androidx.appcompat.app.AlertDialog {
    // styleRes is the theme applied to the dialog. When isSpannedTitle is set, the title is parsed
    // as HTML in legacy mode, so markup like bold tags is rendered rather than shown as text.
    val alertDialogBuilder = com.google.android.material.dialog.MaterialAlertDialogBuilder(context, styleRes)
        .setTitle(if (isSpannedTitle)
            HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY)
        else
            title)
        .setMessage(message)
        .setCancelable(false)

    // A button is added only when both its text and listener are non-null; text without a listener
    // gives no button at all.
    if (positiveText != null && positiveClickListener != null) {
        alertDialogBuilder.setPositiveButton(positiveText, positiveClickListener)
    }
    if (negativeText != null && negativeClickListener != null) {
        alertDialogBuilder.setNegativeButton(negativeText, negativeClickListener)
    }
    if (neutralText != null && neutralClickListener != null) {
        alertDialogBuilder.setNeutralButton(neutralText, neutralClickListener)
    }
    if (iconId != null) {
        alertDialogBuilder.setIcon(iconId)
    }
    // Runs on every dismissal, including the automatic dismissal after any button tap, not just on
    // explicit dismiss() calls.
    alertDialogBuilder.setOnDismissListener { dialogInterface ->
        dismissListener.invoke()
    }
    // show() both creates and displays the dialog, so despite its name this function returns an
    // already visible dialog.
    return alertDialogBuilder.show()
}

/**
 * Creates and shows a dialog that displays the given view.
 */
fun createCustomViewDialog(context: Context, customView: View, @DrawableRes backgroundRes: Int?): androidx.appcompat.app.AlertDialog =
    createCustomDialog(context, customView, backgroundRes, null)

/**
 * The dialog is non-cancelable, so the back key doesn't close it; onBackPressed is the only
 * reaction, and it must dismiss the dialog itself if needed.
 */
fun createBackPressDialog(context: Context, customView: View, @DrawableRes backgroundRes: Int?, onBackPressed: () -> Unit): androidx.appcompat.app.AlertDialog =
    createCustomDialog(context, customView, backgroundRes, {
        // Only the key-up event of the back key is acted on. No eventResult is passed, so the
        // event is never consumed.
        if (it.keyCode == KeyEvent.KEYCODE_BACK && it.action == KeyEvent.ACTION_UP) onBackPressed.invoke()
    })

/**
 * Creates the dialog, styles its window and attaches the key listener before showing it. Callers
 * get back a dialog that is already visible.
 */
fun createCustomDialog(context: Context, customView: View, @DrawableRes backgroundRes: Int? = null, keyEventListener: ((KeyEvent) -> Unit)? = null, eventResult:((KeyEvent) -> Boolean)? = null): androidx.appcompat.app.AlertDialog {
    return com.google.android.material.dialog.MaterialAlertDialogBuilder(context)
        .setView(customView)
        .setCancelable(false)
        .create()
        .apply {
            // The background is wrapped in an InsetDrawable with a 20-pixel inset on every side,
            // so the visible card sits inside the window edges.
            backgroundRes?.let {
                android.graphics.drawable.InsetDrawable(context.getDrawable(it), 20).apply {
                    window?.setBackgroundDrawable(this)
                }
            }

            // The key listener is attached only when keyEventListener is given, so an eventResult
            // passed on its own is never consulted.
            keyEventListener?.let {
                                    this.setOnKeyListener { dialog, keyCode, event ->
                                it(event)
                                // The listener's return value decides whether the key is consumed.
                                // With no eventResult it returns false, and the event goes on to
                                // the dialog's default handling.
                                eventResult?.invoke(event) ?: false
                            }

            }
            show()
        }
}

/**
 * Resolves the title and content string IDs to text and fills the fixed result layout with them,
 * with no header image. Because no backgroundRes is passed down, the window background is set
 * afterwards from the result-dialog drawable.
 */
@JvmOverloads
fun showResultDialog(
    context: Context,
    @StringRes title: Int,
    @StringRes content: Int,
    @StringRes positiveText: Int,
    @StringRes negativeText: Int? = null,
    positiveCallback: MaterialDialog.SingleButtonCallback,
    negativeCallback: MaterialDialog.SingleButtonCallback? = null,
    closeCallback: MaterialDialog.SingleButtonCallback? = null,
): MaterialDialog {
    val layoutResourceId = LayoutIds.result_dialog
    val titleText = StringHelper.getString(context, title)
    val contentText = StringHelper.getString(context, content)

    return buildLayoutDialog(context, layoutResourceId, titleText, contentText, null, positiveText, negativeText, positiveCallback, negativeCallback, closeCallback)
        .apply {
            window?.setBackgroundDrawable(ResourceUtils.loadDrawable(DrawableIds.result_dialog_background))
        }
}

/**
 * Passes no title and no image, so the layout's own title text and header image stay as defined in
 * the layout resource.
 */
fun showLayoutDialog(
    context: Context,
    @LayoutRes layoutRes: Int,
    content: String,
    @StringRes positiveText: Int,
    @StringRes negativeText: Int,
    closeCallback: MaterialDialog.SingleButtonCallback,
    positiveCallback: MaterialDialog.SingleButtonCallback,
    negativeCallback: MaterialDialog.SingleButtonCallback,
    @DrawableRes backgroundRes: Int?
): MaterialDialog =
    buildLayoutDialog(
        context,
        layoutRes,
        null,
        content,
        null,
        positiveText,
        negativeText,
        positiveCallback,
        negativeCallback,
        closeCallback,
        backgroundRes
    )

/**
 * Shows a dialog inflated from [layoutRes]; the negative button is hidden when there is no negative callback.
 */
private fun buildLayoutDialog(
    context: Context,
    @LayoutRes layoutRes: Int,
    title: String?,
    content: String,
    image: Int?,
    @StringRes positiveText: Int,
    @StringRes negativeText: Int?,
    positiveCallback: MaterialDialog.SingleButtonCallback,
    negativeCallback: MaterialDialog.SingleButtonCallback?,
    closeCallback: MaterialDialog.SingleButtonCallback?,
    @DrawableRes backgroundRes: Int? = null
): MaterialDialog = MaterialDialog.Builder(context)
    .cancelable(false)
    .customView(layoutRes, false).show()
    .apply dialog@{

        (findViewById(ResourceIds.description) as TextView).text = content
        // The description view and both buttons are cast without null checks, so any layout passed
        // in must contain them. The title view is looked up only when a title is given.
        title?.let {
            (findViewById(ResourceIds.title) as TextView).text = title
        }
        // Both callers in this file pass null, so the header keeps its layout image.
        image?.let {
            (findViewById(ResourceIds.header) as ImageView).setImageResource(image)
        }
        (findViewById(ResourceIds.positive_button) as Button).apply {
            setText(positiveText)
            // The dialog is dismissed before the callback runs. The callback receives POSITIVE so
            // it can share a MaterialDialog button callback.
            setOnClickListener {
                this@dialog.dismiss()
                positiveCallback.onClick(this@dialog, DialogAction.POSITIVE)
            }
        }
        (findViewById(ResourceIds.negative_button) as Button).apply {
            // Without a negative callback the button is removed from the layout with GONE. With a
            // callback but a null negativeText, the button keeps the text set in the layout.
            negativeCallback?.let {
                if (negativeText != null) {
                    setText(negativeText)
                }

                setOnClickListener {
                    this@dialog.dismiss()
                    negativeCallback.onClick(this@dialog, DialogAction.NEGATIVE)
                }
            } ?: run {
                visibility = View.GONE
            }
        }

        // The close button is optional in the layout: if it is absent, nothing is attached. The
        // close action is reported as NEGATIVE, so a callback shared with the negative button
        // can't tell the two apart.
        findViewById(ResourceIds.close_button)?.setOnClickListener {
            this@dialog.dismiss()

            closeCallback?.onClick(this@dialog, DialogAction.NEGATIVE)
        }

        // Applied after show(), with the same 20-pixel inset as createCustomDialog.
        backgroundRes?.let {
            android.graphics.drawable.InsetDrawable(context.getDrawable(it), 20).apply {
                window?.setBackgroundDrawable(this)
            }
        }
    }

/**
 * Zero in any ID or color argument leaves that part out. For example, a negativeText of 0 gives no
 * negative button, and a negativeColor of 0 (fully transparent) cannot be requested because it
 * keeps the default color. The dialog is returned unshown.
 */
fun buildResourceDialog(
    context: Context,
    @StringRes title: Int,
    @StringRes content: Int,
    positiveText: Int,
    @ColorInt positiveColor: Int,
    positiveCallback: MaterialDialog.SingleButtonCallback?,
    negativeText: Int,
    @ColorInt negativeColor: Int,
    negativeCallback: MaterialDialog.SingleButtonCallback?
): MaterialDialog {
    val builder = MaterialDialog.Builder(context)
        .cancelable(false)
        .apply {
            if (title != 0) this.title(title)
            if (content != 0) this.content(content)
            if (positiveText != 0) this.positiveText(positiveText)
            if (positiveCallback != null) this.onPositive(positiveCallback)
            if (negativeText != 0) this.negativeText(negativeText)
            if (negativeCallback != null) this.onNegative(negativeCallback)
            if (positiveColor != 0) this.positiveColor(positiveColor)
            if (negativeColor != 0) this.negativeColor(negativeColor)
        }
    return builder.build()
}
