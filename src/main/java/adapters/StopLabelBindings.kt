/*
 * Extension functions that style the parts of a stop label from a StopLabel value: a badge icon, a
 * dropoff title, divider icons and a pickup subtitle. Each one starts from defaults (hidden,
 * default background, standard padding on both sides) and overrides them in a when on the label's
 * subtype. It then sets background, relative padding, visibility and content in one final step. A
 * null label, or any subtype a function does not match, falls to the empty else branch and leaves
 * that view GONE with its defaults applied.
 */
package adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import via.driver.R
import app.common.ResourceUtils
import via.driver.v2.stops.StopLabel

/**
 * Shown only for labels that include a break. BreakPickupLabel gets the start background and
 * joined end padding. DropoffBreakLabel keeps the default background with joined start padding.
 * DropoffBreakPickupLabel gets the middle background with joined padding on both sides.
 */
fun ImageView.bindStopLabelBadge(stopLabel: StopLabel?) {
    var backgroundDrawableRes: Int = R.drawable.bg_stop_label_badge
    var paddingStart: Int = ResourceUtils.getDimensionSize(R.dimen.stop_label_padding)
    var paddingEnd: Int = ResourceUtils.getDimensionSize(R.dimen.stop_label_padding)
    var isVisible: Boolean = false
    val markerImageRes: Int = R.drawable.ic_stop_label_badge

    when (stopLabel) {
        is StopLabel.DropoffBreakLabel -> {
            isVisible = true
            backgroundDrawableRes = R.drawable.bg_stop_label_badge
            paddingStart = ResourceUtils.getDimensionSize(R.dimen.stop_label_joined_padding)
        }

        is StopLabel.BreakPickupLabel -> {
            isVisible = true
            backgroundDrawableRes = R.drawable.bg_stop_label_badge_start
            paddingEnd = ResourceUtils.getDimensionSize(R.dimen.stop_label_joined_padding)
        }

        is StopLabel.DropoffBreakPickupLabel -> {
            isVisible = true
            backgroundDrawableRes = R.drawable.bg_stop_label_badge_middle
            paddingEnd = ResourceUtils.getDimensionSize(R.dimen.stop_label_joined_padding)
            paddingStart = ResourceUtils.getDimensionSize(R.dimen.stop_label_joined_padding)
        }

        else -> {
        }
    }

    setBackgroundResource(backgroundDrawableRes)
    setPaddingRelative(paddingStart, 0, paddingEnd, 0)
    visibility = if (isVisible) View.VISIBLE else View.GONE
    // The same icon is used in every case; only background, padding and visibility differ between
    // labels.
    setImageResource(markerImageRes)
}

/**
 * Shows the dropoff amount for the four labels that include a dropoff. DropoffOnlyLabel keeps the
 * default background and padding. DropoffPickupLabel, DropoffBreakLabel and
 * DropoffBreakPickupLabel switch to the joined background and change only the end padding.
 */
fun TextView.bindStopLabelTitle(stopLabel: StopLabel?) {
    var backgroundDrawableRes: Int = R.drawable.bg_stop_label_title
    var paddingStart: Int = ResourceUtils.getDimensionSize(R.dimen.stop_label_padding)
    var paddingEnd: Int = ResourceUtils.getDimensionSize(R.dimen.stop_label_padding)
    var isVisible: Boolean = false
    var text: String = ""

    when (stopLabel) {
        is StopLabel.DropoffPickupLabel -> {
            isVisible = true
            backgroundDrawableRes = R.drawable.bg_stop_label_title_joined
            paddingEnd = ResourceUtils.getDimensionSize(R.dimen.stop_label_joined_padding)
            text = stopLabel.dropoffAmount
        }

        is StopLabel.DropoffBreakLabel -> {
            isVisible = true
            backgroundDrawableRes = R.drawable.bg_stop_label_title_joined
            paddingEnd = ResourceUtils.getDimensionSize(R.dimen.stop_label_joined_padding)
            text = stopLabel.dropoffAmount
        }

        is StopLabel.DropoffBreakPickupLabel -> {
            isVisible = true
            backgroundDrawableRes = R.drawable.bg_stop_label_title_joined
            paddingEnd = ResourceUtils.getDimensionSize(R.dimen.stop_label_joined_padding)
            text = stopLabel.dropoffAmount
        }

        is StopLabel.DropoffOnlyLabel -> {
            isVisible = true
            text = stopLabel.dropoffAmount
        }

        else -> {
        }
    }

    setBackgroundResource(backgroundDrawableRes)
    setPaddingRelative(paddingStart, 0, paddingEnd, 0)
    visibility = if (isVisible) View.VISIBLE else View.GONE
    // Hidden cases still set empty text, so the view never keeps text from an earlier label.
    setText(text)
}

/**
 * DropoffBreakLabel and DropoffBreakPickupLabel show the start divider, and DropoffPickupLabel
 * shows the plain divider. In other cases imageRes stays 0, so the image is cleared as the view is
 * hidden.
 */
fun ImageView.bindStopLabelIconOnly(stopLabel: StopLabel?) {
    var imageRes: Int = 0
    var isVisible: Boolean = false

    when (stopLabel) {
        is StopLabel.DropoffBreakLabel,
        is StopLabel.DropoffBreakPickupLabel -> {
            isVisible = true
            imageRes = R.drawable.ic_stop_label_divider_start
        }

        is StopLabel.DropoffPickupLabel -> {
            isVisible = true
            imageRes = R.drawable.ic_stop_label_divider
        }

        else -> {
        }
    }

    setImageResource(imageRes)
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

/**
 * Mirror of bindStopLabelTitle for the pickup amount. PickupOnlyLabel keeps the default background
 * and padding. DropoffPickupLabel, BreakPickupLabel and DropoffBreakPickupLabel switch to the
 * joined background and change only the start padding.
 */
fun TextView.bindStopLabelSubtitle(stopLabel: StopLabel?) {
    var backgroundDrawableRes: Int = R.drawable.bg_stop_label_subtitle
    var paddingStart: Int = ResourceUtils.getDimensionSize(R.dimen.stop_label_padding)
    var paddingEnd: Int = ResourceUtils.getDimensionSize(R.dimen.stop_label_padding)
    var isVisible: Boolean = false
    var text: String = ""

    when (stopLabel) {
        is StopLabel.DropoffPickupLabel -> {
            isVisible = true
            backgroundDrawableRes = R.drawable.bg_stop_label_subtitle_joined
            paddingStart = ResourceUtils.getDimensionSize(R.dimen.stop_label_joined_padding)
            text = stopLabel.pickupAmount
        }

        is StopLabel.BreakPickupLabel -> {
            isVisible = true
            backgroundDrawableRes = R.drawable.bg_stop_label_subtitle_joined
            paddingStart = ResourceUtils.getDimensionSize(R.dimen.stop_label_joined_padding)
            text = stopLabel.pickupAmount
        }

        is StopLabel.DropoffBreakPickupLabel -> {
            isVisible = true
            backgroundDrawableRes = R.drawable.bg_stop_label_subtitle_joined
            paddingStart = ResourceUtils.getDimensionSize(R.dimen.stop_label_joined_padding)
            text = stopLabel.pickupAmount
        }

        is StopLabel.PickupOnlyLabel -> {
            isVisible = true
            text = stopLabel.pickupAmount
        }

        else -> {
        }
    }

    setBackgroundResource(backgroundDrawableRes)
    setPaddingRelative(paddingStart, 0, paddingEnd, 0)
    visibility = if (isVisible) View.VISIBLE else View.GONE
    setText(text)
}

/**
 * Only the two labels that end with a pickup after a break, DropoffBreakPickupLabel and
 * BreakPickupLabel, show the end divider. Everything else gets image 0 and GONE.
 */
fun ImageView.bindStopLabelMarker(stopLabel: StopLabel?) {
    var markerImageRes: Int = 0
    var isVisible: Boolean = false

    when (stopLabel) {
        is StopLabel.DropoffBreakPickupLabel,
        is StopLabel.BreakPickupLabel -> {
            isVisible = true
            markerImageRes = R.drawable.ic_stop_label_divider_end
        }

        else -> {
        }
    }

    setImageResource(markerImageRes)
    visibility = if (isVisible) View.VISIBLE else View.GONE
}
