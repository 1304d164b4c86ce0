package nu.veldezo.event_core.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.Json
import nl.darkbyte.country_data.model.Country
import nu.veldezo.event_core.global.Feature
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * An event as the API sends it and as the `event` table keeps it. EventInsertionAdapter binds the
 * 37 columns in the order of the constructor below, so a new column means changing that adapter
 * too. Moshi reads it by reflection; each JSON key is the column name.
 */
@Entity(tableName = "event")
data class Event(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,

    @ColumnInfo(name = "name")
    val name: String,

    @Json(name = "image_url")
    @ColumnInfo(name = "image_url")
    val imageUrl: String? = null,

    @Json(name = "logo_url")
    @ColumnInfo(name = "logo_url")
    val logoUrl: String? = null,

    @Json(name = "timeline_welcome_image_url")
    @ColumnInfo(name = "timeline_welcome_image_url")
    val timelineWelcomeImageUrl: String? = null,

    @Json(name = "timeline_welcome_title")
    @ColumnInfo(name = "timeline_welcome_title")
    val timelineWelcomeTitle: String? = null,

    @Json(name = "timeline_welcome_text")
    @ColumnInfo(name = "timeline_welcome_text")
    val timelineWelcomeText: String? = null,

    @Json(name = "tracking_image_url")
    @ColumnInfo(name = "tracking_image_url")
    val trackingImageUrl: String? = null,

    @Json(name = "live_tracking_title")
    @ColumnInfo(name = "live_tracking_title")
    val liveTrackingTitle: String? = null,

    @Json(name = "live_tracking_text")
    @ColumnInfo(name = "live_tracking_text")
    val liveTrackingText: String? = null,

    @Json(name = "date_from")
    @ColumnInfo(name = "date_from")
    val dateFrom: ZonedDateTime? = null,

    @Json(name = "date_to")
    @ColumnInfo(name = "date_to")
    val dateTo: ZonedDateTime? = null,

    @Json(name = "color_primary")
    @ColumnInfo(name = "color_primary")
    val colorPrimary: String? = null,

    @Json(name = "color_secondary")
    @ColumnInfo(name = "color_secondary")
    val colorSecondary: String? = null,

    @Json(name = "color_primary_dark")
    @ColumnInfo(name = "color_primary_dark")
    val colorPrimaryDark: String? = null,

    @Json(name = "color_secondary_dark")
    @ColumnInfo(name = "color_secondary_dark")
    val colorSecondaryDark: String? = null,

    @ColumnInfo(name = "city")
    val city: String? = null,

    // Stored by its code only.
    @ColumnInfo(name = "country")
    val country: Country? = null,

    @ColumnInfo(name = "latitude")
    val latitude: Double? = null,

    @ColumnInfo(name = "longitude")
    val longitude: Double? = null,

    @ColumnInfo(name = "description")
    val description: String? = null,

    @Json(name = "all_sports")
    @ColumnInfo(name = "all_sports")
    val allSports: List<Sport>? = null,

    // Stored by constant name.
    @ColumnInfo(name = "state")
    val state: RaceState? = null,

    @Json(name = "register_url")
    @ColumnInfo(name = "register_url")
    val registerUrl: String? = null,

    @ColumnInfo(name = "website")
    val website: String? = null,

    @Json(name = "active_runner_count")
    @ColumnInfo(name = "active_runner_count")
    val activeRunnerCount: Int? = null,

    // Stored as JSON text.
    @ColumnInfo(name = "application")
    val application: Application? = null,

    @Json(name = "is_favorite")
    @ColumnInfo(name = "is_favorite")
    val isFavorite: Boolean = false,

    @Json(name = "privacy_policy_url")
    @ColumnInfo(name = "privacy_policy_url")
    val privacyPolicyUrl: String? = null,

    @Json(name = "terms_conditions_url")
    @ColumnInfo(name = "terms_conditions_url")
    val termsConditionsUrl: String? = null,

    @Json(name = "selfie_overlay_type")
    @ColumnInfo(name = "selfie_overlay_type")
    val selfieOverlayType: DynamicOverlayType? = null,

    @Json(name = "results_url")
    @ColumnInfo(name = "results_url")
    val resultsUrl: String? = null,

    @ColumnInfo(name = "features")
    val features: List<Feature>? = null,

    @Json(name = "access_denied")
    @ColumnInfo(name = "access_denied")
    val accessDenied: Boolean = false,

    @Json(name = "hide_country_option")
    @ColumnInfo(name = "hide_country_option")
    val hideCountryOption: Boolean = false,

    @Json(name = "external_link")
    @ColumnInfo(name = "external_link")
    val externalLink: String? = null,

    @Json(name = "close_code")
    @ColumnInfo(name = "close_code")
    val closeCode: String? = null,
) {
    /** The sports of the event; an event without all_sports has none. */
    val sports: List<Sport>
        get() = allSports ?: emptyList()

    /** Whether the event is going on now (its state is DURING). */
    val isLive: Boolean
        get() = state == RaceState.DURING

    /** Whether the event is over (its state is AFTER). */
    fun isComplete(): Boolean = state == RaceState.AFTER

    /** The event's name as the edit-profile screens show it in their toolbar. */
    val title: String
        get() = name

    /** The event detail sheet's header image (the event's image). */
    val headerImageUrl: String?
        get() = imageUrl

    /** The event's first sport, whose icon the event detail sheet shows. */
    val sport: Sport?
        get() = sports.firstOrNull()

    /** The event's place, "city, country"; null without either. */
    val location: String?
        get() = listOfNotNull(city, country?.code).joinToString(", ").ifEmpty { null }

    /** A map app's link to the event's place (a geo: uri); null without coordinates. */
    val mapUrl: String?
        get() = if (latitude != null && longitude != null) "geo:$latitude,$longitude?q=$latitude,$longitude" else null

    val websiteUrl: String?
        get() = website

    /** The runners on the course (active_runner_count). */
    val participantCount: Int?
        get() = activeRunnerCount

    val startTime: ZonedDateTime?
        get() = dateFrom

    /** The event detail sheet offers no results, join or store button for an event closed to the user. */
    val isFooterButtonHidden: Boolean
        get() = accessDenied

    /** Whether the edit-profile list leaves out the nationality row (hide_country_option). */
    val hideNationality: Boolean
        get() = hideCountryOption

    /** The event's dates as the events list shows them: "10 May 2026", or "from – to". */
    fun dateText(): String = listOfNotNull(dateFrom, dateTo)
        .map { it.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)) }
        .distinct()
        .joinToString(" – ")
}
