package via.driver.v2.stops

import androidx.annotation.RawRes

/**
 * The banner of the stop details screen: whether it shows and the animation it plays. The view
 * model hides it by changing isBannerVisible on the same instance.
 */
class Banner(
    var isBannerVisible: Boolean,
    @RawRes val animationRes: Int
)
