package nu.veldezo.shared.data.model

import com.mylaps.eventapp.kennedymarssomeren.R
import com.squareup.moshi.Json

/**
 * A person's gender. key is the value the API takes and sends (the ranking filter passes it as
 * "gender"). The edit-profile screen offers every constant but the last.
 */
enum class Gender(val key: String) {
    @Json(name = "male")
    MALE("male"),

    @Json(name = "female")
    FEMALE("female"),

    @Json(name = "other")
    OTHER("other"),
    ;

    /** The gender's name in the app's language. */
    val translatedName: Int
        get() = when (this) {
            MALE -> R.string.gender_male
            FEMALE -> R.string.gender_female
            OTHER -> R.string.gender_other
        }
}
