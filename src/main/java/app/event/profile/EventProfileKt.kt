@file:JvmName("EventProfileKt")

package app.event.profile

import android.os.IBinder
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import app.util.openUrlInCustomTab
import android.os.CancellationSignal
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.Composer
import K0.ComposeBridge
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.database.EventDao2
import app.database.WeatherQueryCallable
import app.event.EventHelper
import app.profile.ProfileQrItem
import coil.compose.AsyncImage
import com.mylaps.eventapp.kennedymarssomeren.R
import directions.SearchEventsDirections
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.EventFilterPreset
import prefs.EventPreferences

// (The library-internal copies are in EventProfileKtLibraryCopies.kt, left out of the build; with
// them lazyForFragment, over an obfuscated library lambda.)

fun Fragment.hasCameraPermission(): Boolean =
    ContextCompat.checkSelfPermission(requireActivity(), "android.permission.CAMERA") == 0

/**
 * viewLifecycleOwner throws when the fragment has no view, so this must only be called between
 * view creation and destruction.
 */
fun Fragment.viewLifecycleScope(): LifecycleCoroutineScope = viewLifecycleOwner.lifecycleScope

fun Fragment.hideKeyboard(windowToken: IBinder?) {
    val inputMethodManager = requireActivity().getSystemService("input_method") as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * True in both STARTED and RESUMED.
 */
fun Fragment.isStarted(): Boolean = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

fun Fragment.openUrl(url: String?) {
    // A detached fragment has no context, and then nothing is opened.
    context?.let { context ->
        if (url != null) context.openUrlInCustomTab(url)
    }
}

/**
 * The profile's QR code card: the own participant (avatar or initials, name and start number badge)
 * over the QR image in its cornered frame, and the code's identifier as caption. The screen is kept
 * on while the card shows. Without a bitmap (encoding failed) nothing is drawn.
 */
@Composable
fun QrCodeCard(eventProfileQrCode: ProfileQrItem) {
        // Without a bitmap, nothing is drawn. The restart lambda is still registered, so the card
        // recomposes later.
    val qrBitmap = eventProfileQrCode.qrCode.bitmap ?: return
    val caption = eventProfileQrCode.qrCode.qrIdentifier
    val view = LocalView.current
        // The effect lambda is rebuilt only when the view changes or the slot is still empty.
        // Otherwise the stored one is reused.
    DisposableEffect(view) {
        view.keepScreenOn = true
        onDispose { view.keepScreenOn = false }
    }
    val padding = 16.dp
    Column(
        Modifier.fillMaxWidth(0.9f)
            .background(MaterialTheme.colors.surface, RoundedCornerShape(topStart = padding, topEnd = padding)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Header row: avatar, name and start number
        val participant = eventProfileQrCode.participant
        if (participant != null) {
            Row(Modifier.fillMaxWidth().padding(padding, 24.dp, padding, padding), verticalAlignment = Alignment.Top) {
                val avatarColor = Color(EventHelper.getPrimaryColor())
                Box(Modifier.size(48.dp).clip(CircleShape).background(avatarColor), contentAlignment = Alignment.Center) {
                    val avatarUrl = participant.profile?.avatarUrl
                    if (avatarUrl != null) {
                        AsyncImage(avatarUrl, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                    } else {
                        Text(participant.initials, color = Color.White, fontWeight = FontWeight.Bold)
                    }
                }
                Spacer(Modifier.padding(padding))
                Column(Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
                    Text(participant.fullName, style = MaterialTheme.typography.h3)
                    // The start-number row shows only for a participant with a start number.
                    val startNumber = participant.start_number
                    if (startNumber != null) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text("Start Number: ", style = MaterialTheme.typography.subtitle1)
                            Box(Modifier.background(Color(0xFFF4F5F6), RectangleShape)) {
                                Text(
                                    startNumber, Modifier.padding(4.dp), color = Color.Black,
                                    fontWeight = FontWeight.Bold, style = MaterialTheme.typography.subtitle1,
                                )
                            }
                        }
                    }
                }
            }
        }
        Spacer(Modifier.height(padding))
        // The QR image is passed as a lambda to QrCodeFrame, which draws it inside its padded
        // inner box.
        QrCodeFrame { Image(qrBitmap.asImageBitmap(), null, Modifier.fillMaxWidth()) }
        Spacer(Modifier.padding(8.dp))
        Text(caption, style = MaterialTheme.typography.h3)
        Spacer(Modifier.height(padding))
    }
}

/** QrCodeCard as lowered code calls it (MultiCaseFunction kind 0): in the caller's composer. */
@JvmName("QrCodeCardLowered")
fun QrCodeCard(eventProfileQrCode: ProfileQrItem, composer: Composer, changed: Int) =
    ComposeBridge.call(composer) { QrCodeCard(eventProfileQrCode) }

/** A square frame, 32 in from the sides, with a corner mark in each corner around [content]. */
@Composable
fun QrCodeFrame(content: @Composable () -> Unit) {
    Box(Modifier.fillMaxWidth().padding(horizontal = 32.dp).aspectRatio(1.0f), contentAlignment = Alignment.TopStart) {
        // The content is emitted before the corner images, which come later as children of the
        // same frame node.
        Box(Modifier.fillMaxWidth().padding(16.dp)) { content() }
        // The same corner image is placed in each corner, rotated to fit
        val tint = Color(EventHelper.getPrimaryColor())
        Icon(painterResource(R.drawable.overlay_corner), null, Modifier.align(Alignment.TopStart), tint)
        Icon(painterResource(R.drawable.overlay_corner), null, Modifier.align(Alignment.TopEnd).rotate(90.0f), tint)
        Icon(painterResource(R.drawable.overlay_corner), null, Modifier.align(Alignment.BottomStart).rotate(-90.0f), tint)
        Icon(painterResource(R.drawable.overlay_corner), null, Modifier.align(Alignment.BottomEnd).rotate(180.0f), tint)
    }
}

/** The search-events screen's directions with a filter preset; bit 1 of defaultsMask leaves the preset out, bit 4 turns requestFocus off (mask 6: the preset, no focus). */
fun createFilterPresetState(preset: EventFilterPreset?, defaultsMask: Int): SearchEventsDirections {
    // Bit 1 of defaultsMask means no preset was supplied, so null is used even when one is passed.
    // Bit 4 turns the second argument false. For example, mask 5 gives (null, false).
    val filterPreset = if ((defaultsMask and 1) != 0) null else preset
    return SearchEventsDirections(filterPreset, (defaultsMask and 4) == 0)
}

/**
 * Returns 0 when weather for the selected event and date was updated within [maxAgeMinutes], else 1.
 */
suspend fun shouldRefreshWeather(dao: EventDao2, maxAgeMinutes: Int, date: ZonedDateTime): Any? {
    val currentTimeMillis = System.currentTimeMillis()
    val selectedEventId: Long? = EventPreferences.selectedEventId()
    val query = RoomSQLiteQuery.acquire(
        "SELECT CASE WHEN EXISTS (SELECT 1 FROM weather_day WHERE selectedEventId = ? AND date = ? AND ((? - lastUpdatedTimestamp) / 60000) <= ?) THEN 0 ELSE 1 END",
        4
    )
    // A null id binds SQL NULL. "selectedEventId = NULL" never matches, so the query returns 1.
    if (selectedEventId == null) {
        query.bindNull(1)
    } else {
        query.bindLong(1, selectedEventId)
    }
    val dateString = dao.converters().fromZonedDateTime(date)
    // A date that formats to null also binds NULL, which likewise makes the result 1.
    if (dateString == null) {
        query.bindNull(2)
    } else {
        query.bindString(2, dateString)
    }
    // Bind indexes are 1-based and follow the order of the ? placeholders: event id, date, current
    // time, max age.
    query.bindLong(3, currentTimeMillis)
    query.bindLong(4, maxAgeMinutes.toLong())
    val signal = CancellationSignal()
    val callable = WeatherQueryCallable(dao, query, 6)
    return CoroutinesRoom.execute(dao.database, false, signal, callable)
}

/** Orders two nullable keys: null before any key, else alphabetically (ByKeyComparator). */
fun compareNullable(a: String?, b: String?): Int = compareValues(a, b)
