/*
 * Holds the content of one rental action card: a title and subtitle, an image, optional button
 * text and icon, and the action its button triggers.
 */
package app.rental

import androidx.annotation.DrawableRes
import app.res.DrawableIds

class RentalActionCard(
        val title: String,
        val subtitle: String,
        @DrawableRes val image: Int = DrawableIds.rental_action_card_image,
        val buttonText: String = "",
        @DrawableRes val buttonIcon: Int? = null,
        val buttonAction: RentalCardButtonAction
)
