package registration

import androidx.annotation.StringRes
import nl.darkbyte.country_data.model.Country
import nu.veldezo.shared.data.model.Gender
import java.util.Locale

/** A gender the registration form offers, with its label. */
data class GenderOption(
    val gender: Gender,
    @StringRes val translatedName: Int,
)

/** A country the registration form offers. */
data class CountryOption(
    val country: Country,
) {
    /** The country's name in the device's language. */
    fun displayName(): String = Locale("", country.code).displayCountry
}
