package app.event

import android.app.Application
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.material.color.MaterialColors
import nu.veldezo.event_core.data.model.Event
import prefs.EventPreferences
import session.SportIdSession
import nu.veldezo.event_core.data.model.DynamicOverlayType

/**
 * The event the app is showing, and the colours that follow from it. An event app is built for
 * one event (appId, from ConfigBridge.eventId); otherwise the user selects one, and its id is kept
 * in the "event" preferences. Colours come from the event and fall back to the app theme.
 */
object EventHelper {

    lateinit var application: Application

    /** The event this app is built for, or null for the app that lists all events. */
    var appId: Long? = null

    /** The selected event once it is loaded. */
    @JvmField
    val currentEvent = MutableLiveData<Event?>()

    val eventStore: LiveData<Event?> get() = currentEvent

    val selectedEvent: LiveData<Event?> get() = currentEvent

    val event: Event? get() = currentEvent.value

    val isEventSelected: Boolean get() = getEventId() != -1L

    fun getCurrentEvent(): LiveData<Event?> = currentEvent

    /** The selected event's id, the app's own event, or -1 when there is neither. */
    fun getEventId(): Long = currentEvent.value?.id ?: EventPreferences.selectedEventId() ?: appId ?: -1L

    @get:JvmName("eventIdValue")
    val eventId: Long get() = getEventId()

    fun currentEventId(): Long? = getEventId().takeIf { it != -1L }

    fun getEventName(): String = currentEvent.value?.name.orEmpty()

    @get:JvmName("eventNameValue")
    val eventName: String get() = getEventName()

    fun currentEventName(): String = getEventName()

    fun isEventApp(): Boolean = appId != null

    fun isEventMode(): Boolean = isEventSelected

    fun isLoggedIn(): Boolean = SportIdSession.isLoggedIn()

    fun getPrivacyPolicyUrl(): String? = currentEvent.value?.privacyPolicyUrl

    fun getTermsConditionsUrl(): String? = currentEvent.value?.termsConditionsUrl

    /** The overlay of the selected event's finish selfies (TRACX when the event names none). */
    /** How a finished result is shown: with the profile where the event has a selfie overlay, else a static card. */
    fun dynamicOverlay(): model.Overlay =
        if (currentEvent.value?.selfieOverlayType != null) model.ProfileOverlay else model.StaticOverlay

    fun getDynamicOverlay(): DynamicOverlayType = currentEvent.value?.selfieOverlayType ?: DynamicOverlayType.TRACX

    @JvmStatic
    fun getPrimaryColor(): Int = parse(currentEvent.value?.colorPrimary, com.google.android.material.R.attr.colorPrimary)

    @get:JvmName("primaryColorValue")
    val primaryColor: Int get() = getPrimaryColor()

    @JvmStatic
    fun getSecondaryColor(): Int = parse(currentEvent.value?.colorSecondary, com.google.android.material.R.attr.colorSecondary)

    @get:JvmName("secondaryColorValue")
    val secondaryColor: Int get() = getSecondaryColor()

    @JvmStatic
    fun getPrimaryColorStateList(): ColorStateList = ColorStateList.valueOf(getPrimaryColor())

    @get:JvmName("primaryColorStateListValue")
    val primaryColorStateList: ColorStateList get() = getPrimaryColorStateList()

    val primaryColors: ColorStateList get() = getPrimaryColorStateList()

    @JvmStatic
    fun getSecondaryColorStateList(): ColorStateList = ColorStateList.valueOf(getSecondaryColor())

    @get:JvmName("secondaryColorStateListValue")
    val secondaryColorStateList: ColorStateList get() = getSecondaryColorStateList()

    fun tintList(): ColorStateList = getPrimaryColorStateList()

    fun getTintList(): ColorStateList = getPrimaryColorStateList()

    fun iconTintList(): ColorStateList = getPrimaryColorStateList()

    fun progressTintList(): ColorStateList = getPrimaryColorStateList()

    /** Tint of a spinner shown over a screen's content: the event's primary colour. */
    fun getDynamicOverlayColorStateList(): ColorStateList = getPrimaryColorStateList()

    fun teamColor(): Int = getPrimaryColor()

    fun actionLinkColor(): Int = getSecondaryColor()

    fun actionLinkColorList(): ColorStateList = getSecondaryColorStateList()

    /** Black or white, whichever reads on the primary colour. */
    fun getPrimaryContentColor(): Int =
        if (ColorUtils.calculateLuminance(getPrimaryColor()) > 0.5) Color.BLACK else Color.WHITE

    val buttonTextColor: Int get() = getPrimaryContentColor()

    fun textColor(): Int = MaterialColors.getColor(application, com.google.android.material.R.attr.colorOnSurface, Color.BLACK)

    /** The application as a context, or null before the application has set it. */
    val context: Context? get() = if (::application.isInitialized) application else null

    /** Whether the profile has an event part (role, start number): an event is chosen. */
    fun hasEventProfile(): Boolean = isEventSelected

    /** The theme's primary colour: the colour of an event that names none. */
    fun defaultColor(): Int = parse(null, com.google.android.material.R.attr.colorPrimary)

    private fun parse(color: String?, themeAttr: Int): Int =
        color?.let { runCatching { Color.parseColor(it) }.getOrNull() }
            ?: MaterialColors.getColor(application, themeAttr, Color.BLACK)
}
