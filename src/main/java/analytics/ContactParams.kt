package analytics

import java.text.SimpleDateFormat
import java.util.Locale

import model.AppUser
import tracking.TrackingParams

class ContactParams {
    val params = TrackingParams(9)

    /**
     * Skipped when the user is null or when the phone number's country code does not parse as an Int.
     */
    fun addPhoneCountryCode(appUser: AppUser?) {
        appUser?.run {
            phoneNumberCountryCode?.toIntOrNull()?.let {
                params.putInt(it, "phoneNumberCountryCode", "phone_number_country_code")
            }
        }
    }

    companion object {
        /**
         * A fixed US locale keeps digits and separators the same whatever the device locale is.
         */
        private val locale = Locale.US
        /**
         * These formatters are shared and mutable. Callers clone them before changing the time
         * zone.
         */
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", locale)
        val timeFormat = SimpleDateFormat("HH:mm", locale)
    }
}
