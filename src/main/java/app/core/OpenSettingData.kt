/*
 * Pairs the settings screen to open with an optional resolvable exception.
 */
package app.core

import com.google.android.gms.common.api.ResolvableApiException

import via.driver.model.BaseModel

data class OpenSettingData(val type: SettingsType, private val exception: ResolvableApiException?) : BaseModel()
