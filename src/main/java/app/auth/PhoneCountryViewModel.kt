package app.auth

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.CountryLoader
import app.common.LocaleUtils
import app.common.StringHelper
import app.res.ResourceIds2
import app.ui.CountryItem
import com.google.i18n.phonenumbers.PhoneNumberUtil
import via.driver.general.ViaAndroidViewModel
import via.driver.general.ViaDriverApp

class PhoneCountryViewModel(application: Application) : ViaAndroidViewModel(application) {

    private val selectedCode: String?
        get() = selectedPhoneCode.value

    /** Holds the currently selected phone country code */
    private val selectedPhoneCode: MutableLiveData<String> = MutableLiveData<String>()

    init {
        // Load and assign the selected phone code
        loadDefaultPhoneCode()
    }

    /**
     * Loads the default phone code from config or falls back to system country code.
     */
    private fun loadDefaultPhoneCode() {
        val configCode = ViaDriverApp.getConfigStore().getConfig().features.login.phoneNumbers.defaultPhoneCode
        selectedPhoneCode.setValue(
            if (StringHelper.isBlank(configCode)) {
                // A blank configured code falls back to the dialing code of the current country,
                // e.g. region US gives "1". An unknown region gives "0".
                PhoneNumberUtil.getInstance().getCountryCodeForRegion(LocaleUtils.currentCountry()).toString()
            } else configCode
        )
    }

    /**
     * Loads available countries and maps them to UI items.
     */
    fun getCountryItems(): List<CountryItem> {
        // Throws if the loader returns null.
        val countries = CountryLoader.loadCountries(context)!!
        return countries.map { country ->
            CountryItem(
                name = country.name,
                code = country.code,
                isSelected = country.code == selectedCode,
                contentDescription = getString(ResourceIds2.countryCodeContentDescription).format(country.name, country.code)
            )
        }
    }

    /** Provides LiveData for observing the selected country code. */
    val selectedCodeLiveData: LiveData<String?>
        get() = selectedPhoneCode

    /**
     * Updates the selected country code
     */
    fun selectCode(code: String) {
        selectedPhoneCode.value = code
    }
}
