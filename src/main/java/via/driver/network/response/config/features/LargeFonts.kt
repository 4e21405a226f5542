/*
 * Large-font feature config whose constructor defaults leave both flags false and the size at
 * FontSize.DEFAULT.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class LargeFonts(
    val displayTextSizeInSettings: Boolean = false,
    val optimizeDeviceFontSizeSetting: Boolean = false,
    val defaultSize: FontSize = FontSize.DEFAULT
) : BaseModel()
