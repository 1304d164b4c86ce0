/*
 * Gathers small stateless helpers used across the app: Android context, lifecycle and RecyclerView
 * extensions, LiveData list updates, index checks that throw with formatted messages,
 * packed-coordinate arithmetic, combinatorics, login token builders for result bundles, Compose
 * building blocks, and bitmap, URL and distance formatting. A few helpers build on each other:
 * RaceSummary lays out its texts through ThemedSlotContent, JalnoRexCard puts RaceSummary inside a
 * card, checkPositionIndexes builds its messages with lazyMessage, and countPartitions depends on
 * binomialCoefficient. The JvmName makes Java callers see all of these as static methods of
 * CommonUtilsKt.
 */
@file:JvmName("CommonUtilsKt")

package app.util

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.Surface
import android.view.View
import android.webkit.URLUtil
import android.widget.Toast
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.camera.core.impl.DeferrableSurface as J_2
import androidx.camera.core.impl.DeferrableSurfaces
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData as Y_2
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.room.CoroutinesRoom
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import io.ktor.utils.io.core.Buffer as ReadBuffer
import coil.ImageLoader
import coil.request.ImageRequest
import androidx.core.graphics.ColorUtils.setAlphaComponent as withAlpha
import com.facebook.AccessTokenSource
import com.facebook.FacebookException
import com.mylaps.eventapp.kennedymarssomeren.R
import compare.CompareEventHeader
import compare.ComparisonRow
import components.TopBarWithBack
import com.google.common.util.concurrent.ListenableFuture as ResultFuture
import app.database.ParticipantDao
import highlight.Highlight
import coil.transform.Transformation as ImageTransformation
import java.io.DataInputStream
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.math.RoundingMode
import java.net.URLEncoder
import java.text.DecimalFormat
import java.util.Date
import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope as ItemMeasureScope
import com.facebook.internal.Utility.getBundleLongAsDate as getBundleDate
import com.facebook.internal.Utility.isNullOrEmpty as isNullOrEmptyString
import kotlin.reflect.jvm.internal.impl.metadata.builtins.BuiltInsBinaryVersion as IntArrayHolder
import nu.veldezo.event_core.data.model.Participant
import org.json.JSONException
import org.json.JSONObject
import pager.MeasuredPage
import pager.PageItemProvider
import settings.UnitSettings
import shared.ClickableCard
import com.google.common.base.Strings.lenientFormat as formatMessage
import statistics.StatisticItem
import text.TextValue
import theme.LocalEventColors
import theme.eventPrimaryColor
import com.facebook.AccessToken as LoginAccessToken
import com.facebook.AuthenticationToken as LoginIdToken
import androidx.recyclerview.widget.RecyclerView.ViewHolder as ItemHolder
import app.util.DimensionUtils.dpToPx

const val ZERO_COUNT = 0

const val ZERO_VALUE = 0

/**
 * Masking uiMode with UI_MODE_NIGHT_MASK drops the UI mode type bits before the comparison. The
 * result is true only for an explicit night setting, and false for both "no" and "undefined".
 */
val Context.isNightMode: Boolean
    get() = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

/**
 * The block runs in lifecycleScope. repeatOnLifecycle starts it each time the lifecycle reaches
 * state and cancels it when the lifecycle drops below that state. The returned Job completes only
 * when the lifecycle is destroyed, or when the caller cancels it, which also stops the repeating.
 */
fun LifecycleOwner.launchInLifecycle(
    state: Lifecycle.State,
    block: suspend CoroutineScope.() -> Unit,
): Job = lifecycleScope.launch {
    repeatOnLifecycle(state) {
        block()
    }
}

/**
 * Inside the listener lambda, this is the holder and not the clicked View, so the callback
 * receives the ViewHolder and can read its adapter position. Infix form allows calls such as
 * holder setClickListener { ... }.
 */
infix fun ItemHolder.setClickListener(onClick: (ItemHolder) -> Unit) =
    itemView.setOnClickListener {
        onClick(this)
    }

/**
 * Same as the infix variant, except that the listener is attached to a child view. The callback
 * still receives the holder, not the clicked view.
 */
fun ItemHolder.setClickListener(
    view: View,
    onClick: (ItemHolder) -> Unit,
) = view.setOnClickListener {
    onClick(this)
}

/**
 * Add a question mark for each item, with commas between
 */
internal fun appendQuestionMarks(
    count: Int,
    stringBuilder: StringBuilder,
) {
    // Example: a count of 3 appends "?,?,?". The comma is skipped after the last item, and a count
    // of 0 or less appends nothing.
    var index = 0
    while (index < count) {
        stringBuilder.append("?")
        if (index < count - 1) stringBuilder.append(",")
        index++
    }
}

/**
 * Only a lowercase first character changes, and titlecase with Locale.ROOT keeps the result
 * independent of the device locale. An empty string comes back unchanged.
 */
fun capitalizeFirstLetter(input: String): String {
    return input
        .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
}

/**
 * LiveData.setValue must be called on the main thread. Observers receive a new empty list.
 */
fun <T> Y_2<List<T>>.clearList() = setValue(emptyList())

/**
 * A null current value is treated as empty. A new list is built and assigned, so the old list is
 * never mutated and observers always get a new instance. Like setValue, this must run on the main
 * thread.
 */
fun <T> Y_2<List<T>>.appendToList(list: List<T>) {
    val currentMessages = value ?: emptyList()
    val updatedMessages = currentMessages.toMutableList()
    updatedMessages.addAll(list)
    value = updatedMessages
}

/**
 * Unlike capitalizeFirstLetter, this uppercases any first character and may lengthen it:
 * Char.uppercase returns a String, so "ßa" becomes "SSa". An empty string is returned as is.
 */
fun String.uppercaseFirstChar(): String {
    return if (isNotEmpty()) {
        this[0].uppercase() + substring(1)
    } else {
        this
    }
}

@Throws(IOException::class)
fun InputStream.readIntArray(): IntArrayHolder {
    val inputStream = DataInputStream(this)
    // Reads a big-endian int count, then that many ints. A count of 0 or a negative count gives an
    // empty range and therefore an empty array. If the stream ends early, readInt throws
    // EOFException. The DataInputStream only wraps this stream and does not close it.
    val intList = (1..inputStream.readInt()).map { inputStream.readInt() }.toIntArray()
    return IntArrayHolder(*intList)
}

@Throws(EOFException::class)
fun ReadBuffer.readBytes(dst: ByteArray, offset: Int, length: Int) {
    val index = readPosition

    // The readable byte count is writePosition minus readPosition. The check runs before any
    // copying, so a short buffer throws without moving readPosition.
    if (writePosition - index < length) {
        throw EOFException("Not enough bytes to read a byte array of size $length.")
    }

    val source = memory.buffer
    // Fast path: copy straight from the backing array, shifted by arrayOffset because the
    // ByteBuffer may start partway into that array.
    if (source.hasArray() && !source.isReadOnly) {
        System.arraycopy(source.array(), source.arrayOffset() + index, dst, offset, length)
    } else {
        // duplicate() gets its own position, so seeking to index here leaves the shared buffer's
        // position untouched.
        source.duplicate().apply { position(index) }.get(dst, offset, length)
    }

    // Advances readPosition by exactly length, and only after the copy has succeeded.
    discardExact(length)
}

val String.wrapText: TextValue
    get() = TextValue(this)

/**
 * Participants are written one at a time, each with its own lookup. Unless the caller wraps the
 * call in a transaction, an exception partway through leaves the earlier participants already
 * written.
 */
suspend fun ParticipantDao.updateParticipants(
    participants: List<Participant>,
) = participants.forEach { participant ->
    updateParticipant(participant)
}

suspend fun ParticipantDao.updateParticipant(
    participant: Participant,
) {
    // Choosing between update and insert depends on a lookup by id first.
    if (findById(participant.id) != null) {
        // The DAO keeps a participant as one JSON row, so the update replaces that row.
        // Runs the update directly when already inside a transaction, else on the database's dispatcher
        upsertParticipant(participant)
    } else {
        // Participants whose id is not found yet are inserted as new rows.
        insert(participant)
    }
}

/**
 * Adds the integer x and y packed in [packedInts] to the float x and y packed in [packedFloats].
 */
fun addPackedFloats(packedFloats: Long, packedInts: Long): Long {
    // The high 32 bits hold x and the low 32 bits hold y. Example: floats (1.5, 2.0) plus ints (3,
    // -1) gives (4.5, 1.0). toInt() on the masked low half restores the sign of the int y.
    val x = Float.fromBits((packedFloats shr 32).toInt()) + (packedInts shr 32).toInt()
    val y = Float.fromBits((packedFloats and 0xffffffffL).toInt()) + (packedInts and 0xffffffffL).toInt()
    // Masking y's bits stops sign extension of a negative y from overwriting the x half.
    return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
}

/**
 * Rounds the float x and y packed in [packed] to packed integers.
 */
fun roundPackedFloats(packed: Long): Long {
    // Math.round on a Float rounds ties toward positive infinity, so 2.5 becomes 3 and -1.5
    // becomes -1. NaN becomes 0. The y result is masked to the low 32 bits so that a negative
    // value like -1 does not spill into x.
    val x = Math.round(Float.fromBits((packed shr 32).toInt()))
    return (Math.round(Float.fromBits((packed and 0xffffffffL).toInt())).toLong() and 0xffffffffL) or
        (x.toLong() shl 32)
}

/**
 * Radius and stroke are given in dp and converted to pixels. The drawable uses a single colour,
 * the event's primary colour, and is returned already started, so it animates as soon as it is
 * shown.
 */
fun createProgressDrawable(context: Context): CircularProgressDrawable {
    val radius = dpToPx(24)
    val strokeWidth = dpToPx(4)
    val colors = intArrayOf(eventPrimaryColor())
    return CircularProgressDrawable(context).apply {
        centerRadius = radius.toFloat()
        this.strokeWidth = strokeWidth.toFloat()
        setColorSchemeColors(*colors)
        start()
    }
}

fun mapCameraFutures(
    cameraInfos: List<J_2>,
    directExecutor: java.util.concurrent.Executor,
    scheduledExecutor: java.util.concurrent.ScheduledExecutorService,
): ResultFuture<List<Surface>> {
    // CameraX's own helper: each surface's future, kept from cancelling the others, collected within 5000 ms.
    return DeferrableSurfaces.surfaceListWithTimeout(cameraInfos, false, 5000L, directExecutor, scheduledExecutor)
}

/**
 * ColorStateList picks the first state set that matches, so the pressed entry must come first. The
 * negated attribute matches "not pressed". The pressed colour keeps the RGB and replaces only its
 * alpha with 130 out of 255.
 */
fun createPressedColorStateList(color: Int) = ColorStateList(
    arrayOf(
        intArrayOf(android.R.attr.state_pressed),
        intArrayOf(-android.R.attr.state_pressed)
    ),
    intArrayOf(
        withAlpha(color, 130),
        color
    )
)

/**
 * Example: 100.0 gives 212.0, and -40.0 gives -40.0.
 */
inline val Double.celsiusToFahrenheit: Double
    get() = this * 9 / 5 + 32

/**
 * Passes silently when 0 <= index < size. Example: index 5 with size 5 throws "index (5) must be
 * less than size (5)", and index -1 throws "index (-1) must not be negative". A negative size with
 * a non-negative index throws IllegalArgumentException instead.
 */
fun checkIndex(index: Int, size: Int) {
    if (index >= 0 && index < size) {
        return
    }
    val message = if (index >= 0) {
        if (size < 0) {
            throw IllegalArgumentException("negative size: $size")
        }
        formatMessage("%s (%s) must be less than size (%s)", "index", index, size)
    } else {
        formatMessage("%s (%s) must not be negative", "index", index)
    }
    throw IndexOutOfBoundsException(message)
}

fun checkPositionIndexes(
    offset: Int,
    end: Int,
    size: Int,
) {
    // A valid range has 0 <= offset <= end <= size. The message names the first problem in this
    // order: start out of range, then end out of range, then end before start. Example: offset 3,
    // end 2, size 5 gives "end index (2) must not be less than start index (3)".
    if (offset < 0 || end < offset || end > size) {
        throw IndexOutOfBoundsException(
            when {
                offset !in 0..size -> lazyMessage(offset, size, "start index")

                end !in 0..size -> lazyMessage(end, size, "end index")

                else -> formatMessage("end index (%s) must not be less than start index (%s)", end, offset)
            }
        )
    }
}

/**
 * Builds the out-of-range text for one bound. A negative index is reported before size is checked.
 * Example: (7, 5, "end index") gives "end index (7) must not be greater than size (5)". A
 * non-negative index with a negative size throws IllegalArgumentException.
 */
fun lazyMessage(
    index: Int,
    size: Int,
    desc: String,
): String {
    if (index < 0) {
        return formatMessage("%s (%s) must not be negative", desc, index)
    }
    if (size < 0) {
        throw IllegalArgumentException("negative size: $size")
    }
    return formatMessage("%s (%s) must not be greater than size (%s)", desc, index, size)
}

@Composable
fun ThemedSlotContent(
    leading: @Composable () -> Unit,
    trailing: @Composable () -> Unit,
) {
    // Both slots are measured with the same incoming constraints. The layout takes the full max
    // width and the height of the tallest child, or 0 when both slots are empty. Leading children
    // sit at the start and trailing children are flush with the end. placeRelative mirrors these
    // positions in right-to-left layouts.
    val measurePolicy: SubcomposeMeasureScope.(Constraints) -> MeasureResult = remember {
        { constraints ->
            val leadingPlaceables = subcompose("leading", leading).map { it.measure(constraints) }
            val trailingPlaceables = subcompose("trailing", trailing).map { it.measure(constraints) }
            val height = (leadingPlaceables + trailingPlaceables).maxOfOrNull { it.height } ?: 0
            layout(constraints.maxWidth, height) {
                leadingPlaceables.forEach { it.placeRelative(0, 0) }
                trailingPlaceables.forEach { it.placeRelative(constraints.maxWidth - it.width, 0) }
            }
        }
    }
    SubcomposeLayout(measurePolicy = measurePolicy)
}

@Composable
fun CompareToEventScreen(
    onBackButtonClick: () -> Unit,
    highlights: ArrayList<Any>,
) {
    // The background is applied before verticalScroll, so it stays fixed. The padding comes after,
    // so it scrolls with the content. The header and the four comparison rows are separated by
    // equal 24dp spacers.
    Column(
        modifier = Modifier.fillMaxSize().statusBarsPadding()
            .background(MaterialTheme.colors.onSurface)
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        TopBarWithBack(null, "Compare to event", onBackButtonClick)

        Spacer(Modifier.padding(24.dp))

        CompareEventHeader(null)

        Spacer(Modifier.padding(24.dp))

        ComparisonRow(title = "Finish time")

        Spacer(Modifier.padding(24.dp))

        ComparisonRow(title = "Average speed")

        Spacer(Modifier.padding(24.dp))

        ComparisonRow(title = "Fastest split")

        Spacer(Modifier.padding(24.dp))

        ComparisonRow(title = "Followers")
    }
}

@Composable
fun TitledListSection(
    modifier: Modifier,
    title: String,
    count: List<Color>,
    factor: Float,
) {
    // factor scales both the padding and the font size. Example: a factor of 1.5 gives 24dp by 9dp
    // padding and 30sp text. The explicit colour, size and weight take precedence over the
    // matching values in the h2 style.
    Row(
        modifier = modifier
            .background(
                Brush.linearGradient(count),
                RoundedCornerShape(4.dp),
            )
            .padding(
                horizontal = (16 * factor).dp,
                vertical = (6 * factor).dp
            )
    ) {
        Text(
            text = title,
            color = Color.White,
            fontSize = (20 * factor).sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            style = MaterialTheme.typography.h2,
        )
    }
}

@Composable
fun TitleHeader(
    modifier: Modifier,
    title: String,
    factor: Float,
) {
    // The background comes from the event colours provided through LocalEventColors, not from
    // MaterialTheme. factor scales padding and text the same way as in TitledListSection.
    val colors = LocalEventColors.current
    Row(
        modifier = modifier
            .background(
                colors.background,
                RoundedCornerShape(4.dp),
            )
            .padding(
                horizontal = (16 * factor).dp,
                vertical = (4 * factor).dp
            )
    ) {
        Text(
            text = title,
            fontSize = (15 * factor).sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            style = MaterialTheme.typography.body2,
        )
    }
}

@Composable
fun HighlightBadge(
    highlight: Highlight,
    backgroundColor: Color,
    onClick: () -> Unit,
    factor: Float = 1f,
) {
    // Shows the highlight's toString() text. factor defaults to 1, which gives 15sp.
    ClickableCard(null, backgroundColor, onClick) {
        Text(text = highlight.toString(), fontSize = (15 * factor).sp)
    }
}

@Composable
fun RaceSummary(
    raceName: String,
    distance: String?,
    startTime: String?,
    factor: Float,
) {
    // The race name goes at the start. Distance and start time are stacked at the end, and nulls
    // become empty strings so the trailing column always has two lines.
    ThemedSlotContent(
        leading = { Text(raceName, fontSize = (15 * factor).sp) },
        trailing = {
            Column {
                Text(distance.orEmpty(), fontSize = (13 * factor).sp)
                Text(startTime.orEmpty(), fontSize = (13 * factor).sp)
            }
        }
    )
}

@Composable
fun JalnoRexCard(
    raceName: String,
    distance: String?,
    startTime: String?,
    backgroundColor: Color,
    factor: Float = 1f,
    onClick: () -> Unit,
) {
    // Wraps RaceSummary in a clickable card, passing factor through. With the default factor of 1,
    // the name is 15sp and the details are 13sp.
    ClickableCard(null, backgroundColor, onClick) {
        RaceSummary(raceName, distance, startTime, factor)
    }
}

@Composable
fun RaceStatistics(
    distance: String?,
    avgSpeed: String,
    estimatedFinishTime: String?,
    numberOfMenParticipating: String,
    numberOfWomenParticipating: String,
) {
    // IntrinsicSize.Min makes each row exactly as tall as its tallest StatisticItem, so the
    // dividers stretch to that height instead of filling the screen. The first row shows distance,
    // speed and finish time, and the second shows the men and women counts.
    Column(modifier = Modifier.padding(vertical = 8.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            StatisticItem(stringResource(R.string.settings_unit_distance), distance)
            VerticalDivider(color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f))
            StatisticItem(stringResource(R.string.average_speed), avgSpeed)
            VerticalDivider(color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f))
            StatisticItem(stringResource(R.string.estimated_finish_time), estimatedFinishTime)
        }
        Spacer(Modifier.padding(8.dp))
        Row(
            modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            StatisticItem(stringResource(R.string.race_detail_statistics_men), numberOfMenParticipating)
            VerticalDivider(color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f))
            StatisticItem(stringResource(R.string.race_detail_statistics_women), numberOfWomenParticipating)
        }
    }
}

@Composable
fun <T> Flow<T>.observeFlowInLifecycle(
    vararg args: Any?,
    lifecycle: Lifecycle = LocalLifecycleOwner.current.lifecycle,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    collector: suspend CoroutineScope.(T) -> Unit,
) {
    // rememberUpdatedState lets a recomposition swap in a new collector lambda without restarting
    // collection.
    val currentCollector by rememberUpdatedState(collector)
    // The effect restarts, and so re-collects from scratch, when the flow, lifecycle, state or any
    // of args change.
    LaunchedEffect(this, lifecycle, minActiveState, *args) {
        // Collection is cancelled while the lifecycle is below minActiveState and starts again
        // when it returns, so a cold flow restarts from its beginning each time.
        lifecycle.repeatOnLifecycle(minActiveState) {
            this@observeFlowInLifecycle.collect { value -> currentCollector(this, value) }
        }
    }
}

/**
 * Multiplies n, n-1 and so on down to max(r, n-r)+1, dividing by 1, 2, … min(r, n-r) as it goes.
 * After j steps the running value is the product of j consecutive integers divided by j!, so each
 * division is exact. Example, C(5,2): 5/1 gives 5, then 5·4/2 gives 10, and the loop stops at 3,
 * giving 10.
 */
fun binomialCoefficient(n: Int, r: Int): Int {
    var current = n
    var maxDenominator = r
    var minDenominator = n - r
    if (minDenominator > maxDenominator) {
        val swap = minDenominator
        minDenominator = maxDenominator
        maxDenominator = swap
    }
    var result = 1
    var divisor = 1
    while (current > maxDenominator) {
        result *= current
        if (divisor <= minDenominator) {
            result /= divisor
            divisor++
        }
        current--
    }
    // Applies any divisors left over when there were fewer multiplications than the smaller
    // denominator.
    while (divisor <= minDenominator) {
        result /= divisor
        divisor++
    }
    return result
}

/**
 * Converts through java.util.concurrent.TimeUnit, which truncates toward zero and clamps to the
 * Long range on overflow. Example: 1500 milliseconds converted to seconds gives 1.
 */
fun convertDurationUnit(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
    targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())

fun convertDurationUnitValue(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
    targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())

suspend fun loadImage(
    url: String,
    context: Application,
    transformation: ImageTransformation,
): Drawable? {
    var drawable: Drawable? = null
    // Each call builds its own ImageLoader. execute suspends until the request finishes.
    val imageLoader = ImageLoader.Builder(context).build()
    val request = ImageRequest.Builder(context)
        .allowHardware(true)
        .allowConversionToBitmap(true)
        .transformations(transformation)
        .data(url)
        .target { drawable = it }
        .build()

    imageLoader.execute(request)

    return drawable
}

fun createAccessTokenFromBundle(
    bundle: Bundle,
    source: AccessTokenSource?,
    applicationId: String,
): LoginAccessToken? {
    // Expiry dates are read as seconds relative to the given base date, here Date(0).
    val expiresSeconds =
        getBundleDate(bundle, "com.facebook.platform.extra.EXPIRES_SECONDS_SINCE_EPOCH", Date(0))
    val permissions = bundle.getStringArrayList("com.facebook.platform.extra.PERMISSIONS")
    val token = bundle.getString("com.facebook.platform.extra.ACCESS_TOKEN")
    val dataAccessExpirationTime: Date? =
        getBundleDate(
            bundle,
            "com.facebook.platform.extra.EXTRA_DATA_ACCESS_EXPIRATION_TIME",
            Date(0),
        )
    // A missing or empty token, or a missing or empty user id, gives null rather than an
    // exception.
    if (token.isNullOrEmpty()) {
        return null
    }

    val userId = bundle.getString("com.facebook.platform.extra.USER_ID")
    if (userId.isNullOrEmpty()) {
        return null
    }

    // No declined or expired permissions are known from this bundle, so both are passed as null.
    // Last refresh is set to now.
    return LoginAccessToken(
        token,
        applicationId,
        userId,
        permissions,
        null,
        null,
        source,
        expiresSeconds,
        Date(),
        dataAccessExpirationTime,
        bundle.getString("graph_domain"),
    )
}

fun createAccessTokenFromLoginResult(
    pendingPermissions: HashSet<String>?,
    result: Bundle,
    source: AccessTokenSource?,
    applicationId: String,
): LoginAccessToken? {
    // expires_in is counted from now, while the data-access expiry is counted from Date(0).
    val expires = getBundleDate(result, "expires_in", Date())
    val token = result.getString("access_token") ?: return null
    val dataAccessExpirationTime =
        getBundleDate(
            result,
            "data_access_expiration_time",
            Date(0),
        )

    // Scopes arrive as a comma-separated string. When granted_scopes is missing or empty, the
    // permissions requested earlier are used instead. Declined and expired scopes stay null when
    // missing or empty.
    val grantedPermissions: Collection<String>? =
        result.getString("granted_scopes")
            ?.takeIf { it.isNotEmpty() }
            ?.let { arrayListOf(*it.split(",").toTypedArray()) }
            ?: pendingPermissions

    val declinedPermissions =
        result.getString("denied_scopes")
            ?.takeIf { it.isNotEmpty() }
            ?.let { arrayListOf(*it.split(",").toTypedArray()) }

    val expiredPermissions =
        result.getString("expired_scopes")
            ?.takeIf { it.isNotEmpty() }
            ?.let { arrayListOf(*it.split(",").toTypedArray()) }

    // An access_token that is present but empty gets past the null check above and is rejected
    // here.
    if (isNullOrEmptyString(token)) {
        return null
    }
    val graphDomain = result.getString("graph_domain")
    val signedRequest = result.getString("signed_request")
    if (signedRequest.isNullOrEmpty()) {
        throw FacebookException("Authorization response does not contain the signed_request")
    }

    // signed_request must have exactly two dot-separated parts. The second part is Base64-decoded
    // as UTF-8 JSON, and its user_id is used. A wrong part count, or JSON without user_id, becomes
    // FacebookException.
    val userId =
        try {
            val signedRequestPieces =
                signedRequest
                    .split(".")
                    .toTypedArray()
            if (signedRequestPieces.size != 2) {
                throw FacebookException("Failed to retrieve user_id from signed_request")
            }
            val signedRequestPayload: ByteArray =
                Base64.decode(signedRequestPieces[1], Base64.DEFAULT)
            val signedRequestPayloadString = String(signedRequestPayload, Charsets.UTF_8)
            JSONObject(signedRequestPayloadString)
                .getString("user_id")
        } catch (e: UnsupportedEncodingException) {
            throw FacebookException("Failed to retrieve user_id from signed_request")
        } catch (e: JSONException) {
            throw FacebookException("Failed to retrieve user_id from signed_request")
        }
    return LoginAccessToken(
        token,
        applicationId,
        userId,
        grantedPermissions,
        declinedPermissions,
        expiredPermissions,
        source,
        expires,
        Date(),
        dataAccessExpirationTime,
        graphDomain,
    )
}

fun createAuthenticationTokenFromBundle(
    bundle: Bundle,
    expectedNonce: String?,
): LoginIdToken? {
    val jwtToken: String? = bundle.getString("id_token")
    // Both an id_token and an expected nonce must be non-empty. Otherwise null is returned without
    // building a token.
    if (jwtToken == null || jwtToken.isEmpty() || expectedNonce == null ||
        expectedNonce.isEmpty()
    ) {
        return null
    }

    return try {
        LoginIdToken(jwtToken, expectedNonce)
    } catch (ex: Exception) {
        // Any exception from the token constructor is rethrown as FacebookException, keeping its
        // message and cause.
        throw FacebookException(ex.message, ex)
    }
}

fun urlEncode(input: String): String {
    return try {
        val toReturn = URLEncoder.encode(input, "UTF-8")
        // URLEncoder produces form encoding. These replacements turn spaces into %20 and leave ! '
        // ( ) ~ literal. A literal "+" in the input was already encoded as %2B, so only spaces are
        // affected. Example: "a b!(c)" becomes "a%20b!(c)".
        toReturn
            .replace("+", "%20")
            .replace("%21", "!")
            .replace("%27", "'")
            .replace("%28", "(")
            .replace("%29", ")")
            .replace("%7E", "~")
    } catch (e: UnsupportedEncodingException) {
        throw RuntimeException(e)
    }
}

/**
 * Formats measured distance to proper [String] representation.
 */
fun Double.formatDistance(
    context: Context,
    withUnit: Boolean,
    significantNumbers: Int = 1,
): String {
    val measurementUnit = UnitSettings.distanceUnit()

    // significantNumbers sets the maximum number of fraction digits, and trailing zeros are
    // dropped. Example: 2 gives "0.##", so 1.2345 formats as "1.23" and 1.5 as "1.5". A value of 0
    // or less gives "0" and whole numbers only.
    val pattern =
        if (significantNumbers > 0) {
            "0.${"#".repeat(
                n = significantNumbers,
            )}"
        } else {
            "0"
        }

    // The value is divided by the selected unit's length before formatting, with HALF_UP rounding.
    // DecimalFormat uses the default locale, so the decimal separator may be a comma.
    return DecimalFormat(pattern).apply {
        roundingMode = RoundingMode.HALF_UP
    }.format(
        this / measurementUnit.length,
    ).let {
        if (withUnit) {
            "%s %s".format(
                it,
                context.getString(measurementUnit.unitResId),
            )
        } else {
            it
        }
    }
}

fun Context.openUrlInCustomTab(url: String) {
    if (URLUtil.isValidUrl(url)) {
        // OR-ing in 0xff000000 forces the toolbar colour to be fully opaque.
        val color = eventPrimaryColor() or 0xff000000.toInt()
        val intent =
            CustomTabsIntent.Builder()
                .setDefaultColorSchemeParams(
                    CustomTabColorSchemeParams.Builder()
                        .setToolbarColor(color)
                        .build(),
                )
                .setStartAnimations(
                    this@openUrlInCustomTab,
                    R.anim.activity_bounce_enter,
                    R.anim.activity_bounce_exit,
                )
                .setExitAnimations(
                    this@openUrlInCustomTab,
                    R.anim.activity_bounce_pop_enter,
                    R.anim.activity_bounce_pop_exit,
                )
                .build()

        try {
            intent.launchUrl(
                this@openUrlInCustomTab,
                Uri.parse(url),
            )
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                this@openUrlInCustomTab,
                getString(R.string.error_url_no_app_found),
                Toast.LENGTH_SHORT,
            ).show()
        }
    } else {
        // URLs rejected by URLUtil.isValidUrl are never launched. The user only sees an error
        // toast.
        Toast.makeText(
            this@openUrlInCustomTab,
            getString(R.string.error_url_invalid),
            Toast.LENGTH_SHORT,
        ).show()
    }
}

@OptIn(ExperimentalFoundationApi::class)
fun ItemMeasureScope.measurePage(
    index: Int,
    childConstraints: Constraints,
    itemProvider: PageItemProvider,
    visualPageOffset: Long,
    orientation: Orientation,
    horizontalAlignment: Alignment.Horizontal,
    verticalAlignment: Alignment.Vertical,
    layoutDirection: LayoutDirection,
    reverseLayout: Boolean,
    pageAvailableSize: Int,
): MeasuredPage {
    // measure composes the page at index, if needed, and measures it with the child constraints.
    // The key is looked up separately so the MeasuredPage can be matched by key. The arguments are
    // positional and must stay in MeasuredPage's constructor order.
    val key = itemProvider.getKey(index)
    val placeables = measure(index, childConstraints)
    return MeasuredPage(
        index,
        pageAvailableSize,
        placeables,
        visualPageOffset,
        key,
        orientation,
        horizontalAlignment,
        verticalAlignment,
        layoutDirection,
        reverseLayout,
    )
}

fun countPartitions(n: IntArray, k: Int, hasStart: Boolean): Int {
    var p = 0
    // p starts as the sum of all parts and shrinks by each part as the outer loop moves on.
    for (m in n) p += m
    val size = n.size
    var c = 0
    var bp = 0
    var index = 0
    // The last position is never visited. For each earlier position, every value m below n[index]
    // adds a count z built from binomial coefficients over the remaining total q and the y parts
    // still left, minus terms for parts above k. Example: n=[2,1], large k and hasStart false give
    // q=2, y=2, z=C(1,0)=1, so the result is 1.
    while (index < size - 1) {
        val b = 1 shl index
        bp = bp or b
        var m = 1
        while (m < n[index]) {
            val q = p - m
            val y = size - index
            var z = binomialCoefficient(q - 1, y - 2)
            if (hasStart && bp == 0 && q - (y - 1) >= y - 1) {
                z -= binomialCoefficient(q - y, y - 2)
            }
            if (y - 1 > 1) {
                var n1 = 0
                var i1 = q - (y - 2)
                while (i1 > k) {
                    n1 += binomialCoefficient(q - i1 - 1, y - 3)
                    i1--
                }
                z -= (size - 1 - index) * n1
            } else if (q > k) {
                z--
            }
            c += z
            m++
            bp = bp and b.inv()
        }
        // After the inner loop, m equals n[index], or 1 when n[index] is below 1.
        p -= m
        index++
    }
    return c
}

val Bitmap.fitBitmapTo1024: Bitmap
    get() {
        val width = this.width
        val height = this.height
        val ratioX: Float = 1024f / width.toFloat()
        val ratioY: Float = 1024f / height.toFloat()
        // Taking the larger ratio scales the image to cover the whole 1024×1024 square. Centring
        // the target rect crops the overflow evenly. Example: a 2048×1024 bitmap keeps a ratio of
        // 1 and is drawn from left -512, so the middle 1024 columns show.
        val ratio = Math.max(ratioX, ratioY)
        val newWidth = (width * ratio)
        val newHeight = (height * ratio)
        val left: Float = (1024f - newWidth) / 2f
        val top: Float = (1024f - newHeight) / 2f
        val targetRect = RectF(left, top, left + newWidth, top + newHeight)
        val canvasBitmap = Bitmap.createBitmap(
            1024,
            1024,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(canvasBitmap)
        // The bitmap is copied to a software ARGB_8888 bitmap before drawing, since a hardware
        // bitmap cannot be drawn onto a software Canvas.
        canvas.drawBitmap(copy(Bitmap.Config.ARGB_8888, false), null, targetRect, null)
        return canvasBitmap
    }
