/*
 * Top-level helpers covering time formatting, RSA key parsing and signature checks, text-field
 * icon tinting, cursor column lookup, index-range checks and a race-replay line chart.
 * parsePublicKey produces the PublicKey that verifySignature expects, and getColumnIndexOrThrow
 * wraps findColumnIndex with an error that lists the cursor's columns. RaceReplayLineChart takes
 * an explicit composer and keeps formatters, axes, a marker state, a marker listener and a marker
 * provider in slots read through H. It rebuilds a slot's value only when the matching input check
 * reports a change or the slot holds K0.j_2.a. It then hands everything to ReplayLineGraph.content
 * and registers a RaceReplayLineChartRestart carrying its arguments.
 */
package app.ui.compose

import K0.H
import K0.N
import K0.T
import K0.T_2
import K0.U
import K0.V
import K0.d
import K0.e
import K0.e0
import K0.g
import K0.i
import K0.k
import K0.p
import K0.p0_2
import K0.r
import K0.x
import android.content.Context
import android.content.res.ColorStateList
import android.database.Cursor
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.format.DateUtils
import android.util.Base64
import android.util.Log
import android.widget.ImageView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import K0.ComposeBridge
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import androidx.core.content.res.ResourcesCompat
import com.mylaps.eventapp.kennedymarssomeren.R
import com.patrykandpatrick.vico.compose.cartesian.axis.rememberBottom
import com.patrykandpatrick.vico.compose.cartesian.layer.rememberLine
import com.patrykandpatrick.vico.compose.cartesian.marker.rememberDefaultCartesianMarker
import com.patrykandpatrick.vico.compose.common.component.rememberLineComponent
import com.patrykandpatrick.vico.compose.common.component.rememberShapeComponent
import com.patrykandpatrick.vico.compose.common.component.rememberTextComponent
import com.patrykandpatrick.vico.compose.common.fill
import com.patrykandpatrick.vico.core.cartesian.CartesianChart
import com.patrykandpatrick.vico.core.cartesian.axis.BaseAxis
import com.patrykandpatrick.vico.core.cartesian.axis.HorizontalAxis
import com.patrykandpatrick.vico.core.cartesian.axis.VerticalAxis
import com.patrykandpatrick.vico.core.cartesian.axis.VerticalAxis.HorizontalLabelPosition
import com.patrykandpatrick.vico.core.cartesian.data.CartesianChartModelProducer
import com.patrykandpatrick.vico.core.cartesian.data.CartesianValueFormatter
import com.patrykandpatrick.vico.core.cartesian.layer.LineCartesianLayer
import com.patrykandpatrick.vico.core.common.data.ExtraStore
import com.patrykandpatrick.vico.core.common.shape.CorneredShape
import com.patrykandpatrick.vico.core.common.shape.Shape
import com.patrykandpatrick.vico.core.common.Position.Vertical
import durationformat.DurationTextFormatter
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Arrays
import linechart.RaceReplayLineChartRestart
import nu.veldezo.event_core.data.model.UnitDistance
import nu.veldezo.event_core.feature.plus.compare.replay.RaceReplayLineGraphOptions
import replaychart.MarkerUpdateListener
import replaychart.MarkerValueFormatter
import replaychart.ReplayMarkerState
import replaychart.XAxisValueFormatter
import replaychart.YAxisValueFormatter
import replaygraph.ReplayLineGraph
import timber.log.Timber

/**
 * Reads LocalContext through the composer and casts it to Context; the receiver is cast to K0.o_2,
 * so any other K0.k_2 implementation fails with ClassCastException.
 */
fun K0.k_2.currentContext(): Context {
  val composer = this as K0.o_2
  composer.U(-538229131)
  val context =
    composer.k(
      LocalContext,
    ) as Context
  composer.p(false)
  return context
}

/**
 * Accepts a PEM-style or bare Base64 RSA key in X.509 encoding; every occurrence of the header,
 * the footer and the newlines is removed before decoding.
 */
@Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
fun parsePublicKey(publicKeyString: String): PublicKey {
  // Malformed Base64 makes android.util.Base64.decode throw IllegalArgumentException, which is not
  // among the declared exceptions.
  val keyBytes =
    Base64.decode(
      publicKeyString
        .replace("\n", "", false)
        .replace("-----BEGIN PUBLIC KEY-----", "", false)
        .replace("-----END PUBLIC KEY-----", "", false),
      0,
    )
  val publicKeySpec = X509EncodedKeySpec(keyBytes)
  val keyFactory = KeyFactory.getInstance("RSA")
  return keyFactory.generatePublic(publicKeySpec)
}

/**
 * Works for past and future times alike, because only the absolute distance from now picks the
 * branch.
 */
fun ZonedDateTime.formatRelativeTime(context: Context): String {
  val timeMillis = toEpochMillis()
  val now = ZonedDateTime.now()
  val abs = Math.abs(timeMillis - now.toEpochMillis())
  // For example, a time 30 s away gives abs 30000, which is below 60000, so the localized "just
  // now" string is returned without calling DateUtils.
  if (abs < 60000L) {
    return context.getString(R.string.general_time_indicator_just_now)
  }
  // A time two hours ago gives abs 7200000, which is below 86400000, so the span is computed
  // against a fresh Instant.now() with 60000 ms resolution.
  if (abs < 86400000L) {
    return DateUtils.getRelativeTimeSpanString(
      toEpochMillis(),
      Instant.now().toEpochMilli(),
      60000L,
      524288,
    )
      .toString()
  }
  // Gaps of 86400000 ms or more fall through to a string that includes the date as well as the
  // time.
  return DateUtils.getRelativeDateTimeString(
    context,
    toEpochMillis(),
    60000L,
    86400000L,
    524288,
  )
    .toString()
}

/**
 * Puts top in the second of four values and zeros in the rest; the chart passes indicatorSize (4f)
 * here for its axis-label margins.
 */
fun topInsets(top: Float): pa.d_2 = pa.d_2(0f, top, 0f, 0f)

fun isZeroOrNegative(duration: Duration): Boolean = duration.isZero || duration.isNegative

/**
 * Sets the button icon to one fixed color resolved from a stateful tint list; if the icon is null,
 * or the list is null or not stateful, nothing changes.
 */
fun TextInputLayout.applyIconTint(
  button: CheckableImageButton,
  tintList: ColorStateList?,
) {
  val drawable = button.drawable
  if (button.drawable != null && tintList != null && tintList.isStateful) {
    val layoutState = drawableState
    val buttonState = button.drawableState
    val length = layoutState.size
    // The icon tint follows the combined state of the layout and the button.
    val mergedState = Arrays.copyOf(layoutState, layoutState.size + buttonState.size)
    // Button states go after the layout's states; with 3 layout and 2 button states, the merged
    // array has 5 entries and the button's sit at indices 3 and 4.
    System.arraycopy(buttonState, 0, mergedState, length, buttonState.size)
    val color = tintList.getColorForState(mergedState, tintList.defaultColor)
    // mutate() gives the drawable its own state, so the tint is not applied to other users of the
    // same drawable resource.
    val mutated = drawable.mutate()
    mutated.setTintList(ColorStateList.valueOf(color))
    button.setImageDrawable(mutated)
  }
}

/**
 * Takes its millisecond time from aa.a_2.c(); any exception there is logged through Timber, and
 * the system clock in UTC is used instead.
 */
fun currentUtcTime(): ZonedDateTime =
  try {
    Instant.ofEpochMilli(aa.a_2.c().time).atZone(ZoneOffset.UTC)
  } catch (e: Exception) {
    Timber.e(e)
    ZonedDateTime.now(ZoneOffset.UTC)!!
  }

fun toUtc(time: ZonedDateTime): ZonedDateTime = time.withZoneSameInstant(ZoneOffset.UTC)

/**
 * Returns false instead of throwing for any failure, including a bad key, invalid Base64 in
 * signature or a signature mismatch.
 */
fun verifySignature(
  publicKey: PublicKey,
  data: String,
  signature: String,
): Boolean {
  return try {
    val verifier = Signature.getInstance("SHA256withRSA")
    verifier.initVerify(publicKey)
    // Data is signed and verified as its UTF-8 bytes, so the signer must encode it the same way.
    val bytes = data.toByteArray(Charsets.UTF_8)
    verifier.update(bytes)
    // The signature is decoded with flag 8, while parsePublicKey decodes the key with flag 0.
    val signatureBytes = Base64.decode(signature, 8)
    verifier.verify(signatureBytes)
  } catch (e: Exception) {
    false
  }
}

/**
 * Builds the replay chart: one line layer per entry of athleteHeightList, a start axis with three
 * labels, a bottom axis labelled from xAxisValueList, and a persistent marker at
 * maxDistanceInMeters.
 */
fun RaceReplayLineChart(
  modelProducer: CartesianChartModelProducer,
  selectedLineGraphOption: RaceReplayLineGraphOptions,
  unitDistance: UnitDistance,
  maxDistanceInMeters: Double?,
  xAxisValueList: ArrayList<Float>,
  athleteHeightList: ArrayList<Int>,
  onMarkerUpdate: Function1<Double, Unit>,
  composer: K0.k_2,
  changed: Int,
) {
  val composerImpl = composer as K0.o_2
  composerImpl.V(-1096660994)
  // Each argument adds the higher of its two bits when its composer check returns true and the
  // lower one otherwise. For example, modelProducer contributes 4 or 2, and onMarkerUpdate
  // contributes 1048576 or 524288.
  val dirty =
    changed or
      (if (composerImpl.i(modelProducer)) 4 else 2) or
      (if (composerImpl.e(selectedLineGraphOption.ordinal)) 32 else 16) or
      (if (composerImpl.e(unitDistance.ordinal)) 256 else 128) or
      (if (composerImpl.g(maxDistanceInMeters)) 2048 else 1024) or
      (if (composerImpl.i(xAxisValueList)) 16384 else 8192) or
      (if (composerImpl.i(athleteHeightList)) 131072 else 65536) or
      (if (composerImpl.i(onMarkerUpdate)) 1048576 else 524288)
  // When the masked bits equal 599186 and x() returns true, only N() runs and no chart parts are
  // built; the restart registration below still runs.
  if ((0x92493 and dirty) == 599186 && composerImpl.x()) {
    composerImpl.N()
  } else {
    val context = composerImpl.k(LocalContext) as Context
    composerImpl.T(5004770)
    // This single check of xAxisValueList gates the x formatter, the marker label lambda and the
    // bottom-axis formatter slot.
    val xValuesChanged = composerImpl.i(xAxisValueList)
    var cachedXFormatter = composerImpl.H()
    val empty: T_2 = K0.j_2.a
    if (xValuesChanged || cachedXFormatter === empty) {
      cachedXFormatter = XAxisValueFormatter(xAxisValueList)
      composerImpl.e0(cachedXFormatter)
    }
    var xAxisFormatter: Any? = cachedXFormatter as CartesianValueFormatter
    composerImpl.p(false)
    composerImpl.T(-1633490746)
    // Non-zero when the option's check set 32 or the unit's check set 256, with changed adding
    // nothing in those masks, so the y formatter is rebuilt for a new option or a new unit.
    val yFormatterChanged =
      (if ((dirty and 0x70) == 32) 1 else 0) or (if ((dirty and 0x380) == 256) 1 else 0)
    var cachedYFormatter = composerImpl.H()
    if (yFormatterChanged != 0 || cachedYFormatter === empty) {
      cachedYFormatter = YAxisValueFormatter(selectedLineGraphOption, unitDistance, 0)
      composerImpl.e0(cachedYFormatter)
    }
    var yAxisFormatter: Any? = cachedYFormatter as CartesianValueFormatter
    composerImpl.p(false)
    val indicatorFill = fill(Color(4278216191L))
    @Suppress("UNUSED_VARIABLE")
    val defaultShape = Shape.Rectangle
    val indicatorShape = CorneredShape.rounded(40, 40, 0, 0)
    val indicatorSize = 4f
    val indicator = ComposeBridge.value(composerImpl) { rememberLineComponent(indicatorFill, indicatorSize.dp, indicatorShape) }
    val markerTextSize = 14.sp
    val markerText = ComposeBridge.value(composerImpl) { rememberTextComponent(color = Color.White, textSize = markerTextSize) }
    composerImpl.T(1849434622)
    var cachedLabelLambda = composerImpl.H()
    if (xValuesChanged || cachedLabelLambda === empty) {
      // x is a 1-based position: x = 3 reads index 2, and a value of 1500 becomes "1.5" while 2000
      // becomes "2". Positions outside the list give an empty label.
      cachedLabelLambda = { x: Double, _: Double -> xAxisValueList.getOrNull(x.toInt() - 1)?.let { java.text.DecimalFormat("0.#").format(it / 1000.0) } ?: "" }
      composerImpl.e0(cachedLabelLambda)
    }
    @Suppress("UNCHECKED_CAST") val labelLambda = cachedLabelLambda as Function2<Double, Double, CharSequence>
    composerImpl.p(false)
    val marker = ComposeBridge.value(composerImpl) { rememberDefaultCartesianMarker(markerText, MarkerValueFormatter(labelLambda), guideline = indicator) }
    // A new ReplayMarkerState is created on every pass, but once H returns something other than
    // the empty marker, that stored instance replaces it.
    var markerStateValue: Any? = ReplayMarkerState()
    val guidelineMarker =
      ComposeBridge.value(composerImpl) {
        rememberDefaultCartesianMarker(rememberTextComponent(color = Color.Transparent, textSize = 0.sp))
      }
    composerImpl.T(1849434622)
    val cachedMarkerState = composerImpl.H()
    if (cachedMarkerState === empty) {
      composerImpl.e0(markerStateValue)
    } else {
      markerStateValue = cachedMarkerState
    }
    val markerState = markerStateValue as ReplayMarkerState
    composerImpl.p(false)
    composerImpl.T(-1624123820)
    // Each Int in athleteHeightList becomes the color of one single-fill line with no area fill,
    // in list order; an empty list yields no lines.
    val lines = ArrayList<Any?>(athleteHeightList.size)
    for (color in athleteHeightList) {
      val lineFill = fill(Color(color))
      lines.add(ComposeBridge.value(composerImpl) { LineCartesianLayer.rememberLine(LineCartesianLayer.LineFill.single(lineFill), areaFill = null) })
    }
    composerImpl.p(false)
    val axisLabelColor = Color(4289968837L)
    val horizontalPadding = 5f
    val verticalPadding = 2f
    val axisLabelPadding = pa.d_2(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
    val axisLabelMargins = topInsets(indicatorSize)
    val typeface: Typeface = ResourcesCompat.getFont(context, R.font.light)!!
    val axisLabel =
      ComposeBridge.value(composerImpl) { rememberTextComponent(axisLabelColor, typeface, margins = axisLabelMargins, padding = axisLabelPadding) }
    composerImpl.T(1849434622)
    var cachedItemPlacer = composerImpl.H()
    if (cachedItemPlacer === empty) {
      // The step lambda ignores the ExtraStore and always returns 3, so the start axis gets a
      // fixed count of 3 items.
      val steps = { _: ExtraStore -> 3 }
      val placer = VerticalAxis.ItemPlacer.count(steps)
      composerImpl.e0(placer)
      cachedItemPlacer = placer
    }
    val itemPlacer = cachedItemPlacer as VerticalAxis.ItemPlacer
    // The y formatter is stored a second time here, under the same yFormatterChanged rule, so the
    // axis and the cache agree on one instance.
    val cachedYAxisFormatter = Y0.a_2.f(composerImpl, false, 1849434622)
    if (yFormatterChanged != 0 || cachedYAxisFormatter === empty) {
      composerImpl.e0(yAxisFormatter)
    } else {
      yAxisFormatter = cachedYAxisFormatter
    }
    val valueFormatter = yAxisFormatter as CartesianValueFormatter
    composerImpl.p(false)
    composerImpl.T(495187837)
    val horizontalLabelPosition = HorizontalLabelPosition.Outside
    val verticalLabelPosition = Vertical.Center
    val axisItem = createAxisItem()
    composerImpl.T(71557320)
    // Every value passed to VerticalAxis.start is checked, so a change to any of them rebuilds the
    // axis instead of reusing the stored one.
    val axisChanged =
      composerImpl.g(axisLabel) or
        composerImpl.d(0.0f) or
        composerImpl.g(horizontalLabelPosition) or
        composerImpl.g(verticalLabelPosition) or
        composerImpl.g(valueFormatter) or
        composerImpl.d(4.0f) or
        composerImpl.g(itemPlacer) or
        composerImpl.g(axisItem) or
        composerImpl.g(null) or
        composerImpl.g(null)
    var cachedVerticalAxis = composerImpl.H()
    if (axisChanged || cachedVerticalAxis === empty) {
      cachedVerticalAxis =
        VerticalAxis.start(null, axisLabel, 0f, horizontalLabelPosition, verticalLabelPosition, valueFormatter, null, 4f, null, itemPlacer, axisItem, null, null)
      composerImpl.e0(cachedVerticalAxis)
    }
    @Suppress("UNCHECKED_CAST") val verticalAxis = cachedVerticalAxis as VerticalAxis<com.patrykandpatrick.vico.core.cartesian.axis.Axis.Position.Vertical.Start>
    composerImpl.p(false)
    composerImpl.p(false)
    val bottomLabelColor = Color.White
    val bottomLabelPadding = pa.d_2(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
    val bottomLabelMargins = topInsets(indicatorSize)
    val bottomTypeface: Typeface = ResourcesCompat.getFont(context, R.font.light)!!
    val cornerSize = 6f
    val cornerTreatment: CorneredShape.CornerTreatment = CorneredShape.CornerTreatment.Rounded
    val topLeft = CorneredShape.Corner.Absolute(cornerSize, cornerTreatment)
    val topRight = CorneredShape.Corner.Absolute(cornerSize, cornerTreatment)
    val bottomRight = CorneredShape.Corner.Absolute(cornerSize, cornerTreatment)
    val bottomLeft = CorneredShape.Corner.Absolute(cornerSize, cornerTreatment)
    val labelShape = CorneredShape(topLeft, topRight, bottomRight, bottomLeft)
    val bottomLabel =
      ComposeBridge.value(composerImpl) {
        rememberTextComponent(
          bottomLabelColor,
          bottomTypeface,
          margins = bottomLabelMargins,
          padding = bottomLabelPadding,
          background = rememberShapeComponent(fill(Color(4278216191L).copy(alpha = 0.2f)), labelShape),
        )
      }
    composerImpl.T(1849434622)
    // Repeats the x-formatter storage for the bottom axis, under the same xValuesChanged rule used
    // for its first creation.
    val cachedXAxisFormatter = composerImpl.H()
    if (xValuesChanged || cachedXAxisFormatter === empty) {
      composerImpl.e0(xAxisFormatter)
    } else {
      xAxisFormatter = cachedXAxisFormatter
    }
    val bottomFormatter = xAxisFormatter as CartesianValueFormatter
    var cachedBottomPlacer = Y0.a_2.f(composerImpl, false, 1849434622)
    if (cachedBottomPlacer === empty) {
      // The spacing lambda always returns 4, and the placer is built only when the slot is empty,
      // so later passes never replace it.
      cachedBottomPlacer = HorizontalAxis.ItemPlacer.aligned(spacing = { 4 })
      composerImpl.e0(cachedBottomPlacer)
    }
    val bottomItemPlacer = cachedBottomPlacer as HorizontalAxis.ItemPlacer
    composerImpl.p(false)
    val horizontalAxis = ComposeBridge.value(composerImpl) { HorizontalAxis.rememberBottom(label = bottomLabel, valueFormatter = bottomFormatter, itemPlacer = bottomItemPlacer) }
    composerImpl.T(1849434622)
    var cachedMarkerListener = composerImpl.H()
    // The listener is created once and wraps the first onMarkerUpdate it sees; a later callback
    // does not rebuild it, because only the empty check gates it.
    if (cachedMarkerListener === empty) {
      cachedMarkerListener = MarkerUpdateListener(onMarkerUpdate)
      composerImpl.e0(cachedMarkerListener)
    }
    val markerListener = cachedMarkerListener as MarkerUpdateListener
    composerImpl.p(false)
    composerImpl.T(-1633490746)
    // Rebuilt when the maxDistanceInMeters bit is 2048 with changed adding nothing in 0x1c00, or
    // when the marker check reports a change, so the lambda captures current values.
    val markerProviderChanged = ((dirty and 0x1c00) == 2048) or composerImpl.g(marker)
    var cachedMarkerProvider = composerImpl.H()
    if (markerProviderChanged || cachedMarkerProvider === empty) {
      // A null maxDistanceInMeters draws no persistent marker; otherwise the marker sits at that x
      // value, for example 2500.0.
      cachedMarkerProvider = { scope: CartesianChart.PersistentMarkerScope, _: ExtraStore -> if (maxDistanceInMeters != null) with(scope) { marker at maxDistanceInMeters } }
      composerImpl.e0(cachedMarkerProvider)
    }
    @Suppress("UNCHECKED_CAST") val markerProvider = cachedMarkerProvider as Function2<CartesianChart.PersistentMarkerScope, ExtraStore, Unit>
    composerImpl.p(false)
    // The last argument shifts dirty left by 6 and keeps 0x380, moving modelProducer's bit (2 or
    // 4) to 128 or 256, in line with modelProducer being the second argument here.
    ReplayLineGraph.content(
      lines,
      modelProducer,
      verticalAxis,
      horizontalAxis,
      markerProvider,
      null,
      guidelineMarker,
      markerListener,
      markerState,
      composerImpl,
      ((dirty shl 6) and 0x380) or 0x36000006,
    )
  }
  // When r() returns a scope, its d field gets a RaceReplayLineChartRestart holding the same
  // arguments and the original changed value.
  val scope: p0_2? = composerImpl.r()
  if (scope != null) {
    scope.d =
      RaceReplayLineChartRestart(
        modelProducer,
        selectedLineGraphOption,
        unitDistance,
        maxDistanceInMeters,
        xAxisValueList,
        athleteHeightList,
        onMarkerUpdate,
        changed,
      )
  }
}

/**
 * Unlike applyIconTint, this always mutates a non-null icon and applies the tint mode. A
 * non-stateful list, or null, is applied as given.
 */
fun TextInputLayout.applyTintAndMode(
  button: CheckableImageButton,
  tintList: ColorStateList?,
  tintMode: PorterDuff.Mode?,
) {
  var drawable = button.drawable
  if (drawable != null) {
    drawable = drawable.mutate()
    if (tintList != null && tintList.isStateful) {
      val layoutState = drawableState
      val buttonState = button.drawableState
      val length = layoutState.size
      val mergedState = Arrays.copyOf(layoutState, layoutState.size + buttonState.size)
      System.arraycopy(buttonState, 0, mergedState, length, buttonState.size)
      drawable.setTintList(
        ColorStateList.valueOf(tintList.getColorForState(mergedState, tintList.defaultColor)),
      )
    } else {
      // Passing null to setTintList removes any tint, so a null tintList clears the icon's tint.
      drawable.setTintList(tintList)
    }
    if (tintMode != null) {
      drawable.setTintMode(tintMode)
    }
  }
  // setImageDrawable runs only when mutate() returned a different instance; a null icon leaves
  // both sides null and skips the call.
  if (button.drawable !== drawable) {
    button.setImageDrawable(drawable)
  }
}

/**
 * Keeps the zone and date and zeroes the time fields; if midnight falls in a DST gap, java.time
 * moves the result later by the gap length.
 */
fun ZonedDateTime.startOfDay(): ZonedDateTime = withHour(0).withMinute(0).withSecond(0).withNano(0)

fun createAxisItem(): BaseAxis.Size = BaseAxis.Size.Auto()

/**
 * Passes only when 0 <= startIndex <= endIndex <= size, and an empty range with equal indexes is
 * allowed. For example, (2, 5, 4) throws IndexOutOfBoundsException, while (3, 2, 4) throws
 * IllegalArgumentException.
 */
fun checkStartEndIndexes(startIndex: Int, endIndex: Int, size: Int) {
  if (startIndex < 0 || endIndex > size) {
    throw IndexOutOfBoundsException(
      StringBuilder("startIndex: ").append(startIndex).append(", endIndex: ").append(endIndex).append(", size: ").append(size).toString(),
    )
  }
  if (startIndex > endIndex) {
    throw IllegalArgumentException("startIndex: " + startIndex + " > endIndex: " + endIndex)
  }
}

/**
 * Same rule as checkStartEndIndexes with from/to wording in the messages: (0, 4, 4) passes, and
 * (-1, 2, 4) throws IndexOutOfBoundsException.
 */
fun checkFromToIndexes(fromIndex: Int, toIndex: Int, size: Int) {
  if (fromIndex < 0 || toIndex > size) {
    throw IndexOutOfBoundsException(
      StringBuilder("fromIndex: ").append(fromIndex).append(", toIndex: ").append(toIndex).append(", size: ").append(size).toString(),
    )
  }
  if (fromIndex > toIndex) {
    throw IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex)
  }
}

/**
 * Value 4, and any value not listed, such as 7 or -1, maps to CENTER.
 */
fun toScaleType(value: Int): ImageView.ScaleType =
  when (value) {
    0 -> ImageView.ScaleType.FIT_XY
    1 -> ImageView.ScaleType.FIT_START
    2 -> ImageView.ScaleType.FIT_CENTER
    3 -> ImageView.ScaleType.FIT_END
    5 -> ImageView.ScaleType.CENTER_CROP
    6 -> ImageView.ScaleType.CENTER_INSIDE
    else -> ImageView.ScaleType.CENTER
  }

/**
 * defaults is a bit set: 1 turns hours on and 4 turns seconds on. Bit 2 forces padding, bit 8
 * forces a non-absolute result and bit 16 drops the separator. With defaults = 5, hours and
 * seconds show, and padded and absolute are used as passed.
 */
fun Duration.formatDurationText(
  padded: Boolean,
  absolute: Boolean,
  separator: String?,
  defaults: Int,
): String {
  // There is no parameter for hours or seconds, so they show only when their bit is set in
  // defaults.
  val showHours = (defaults and 1) != 0
  val usePadding = if ((defaults and 2) != 0) true else padded
  val showSeconds = (defaults and 4) != 0
  val useAbsolute = if ((defaults and 8) != 0) false else absolute
  val text = if ((defaults and 0x10) != 0) null else separator
  return formatDurationParts(
    DurationTextFormatter(text, showHours, usePadding, showSeconds),
    this,
    useAbsolute,
  ) as String
}

/**
 * withZone converts the instant to the device zone before formatting, so 12:00Z prints as 14:00 on
 * a device at UTC+2.
 */
fun formatDateWithPattern(pattern: String, time: ZonedDateTime): String =
  time.format(DateTimeFormatter.ofPattern(pattern).withZone(ZoneId.systemDefault()))

/**
 * A LocalDate has no zone, so only the date is formatted, in the default locale's style.
 */
fun LocalDate.formatDate(style: FormatStyle): String =
  format(DateTimeFormatter.ofLocalizedDate(style))

/**
 * Converts to the device zone first, so a time shortly before midnight UTC can print as the next
 * or previous local date.
 */
fun ZonedDateTime.formatDate(style: FormatStyle): String =
  format(DateTimeFormatter.ofLocalizedDate(style).withZone(ZoneId.systemDefault()))

fun ZonedDateTime.formatTime(): String =
  format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withZone(ZoneId.systemDefault()))

/**
 * Like formatDateWithPattern, but always renders the instant in UTC, whatever the device zone.
 */
fun formatUtc(pattern: String, time: ZonedDateTime): String =
  time.format(DateTimeFormatter.ofPattern(pattern).withZone(ZoneOffset.UTC))

/**
 * ColorDrawable gives a single-color list; ColorStateListDrawable is checked only on API 29 and
 * later. A null or any other drawable returns null.
 */
fun extractColorStateList(drawable: Drawable?): ColorStateList? {
  if (drawable is ColorDrawable) {
    return ColorStateList.valueOf(drawable.color)
  }
  if (Build.VERSION.SDK_INT >= 29 && drawable is ColorStateListDrawable) {
    return drawable.colorStateList
  }
  return null
}

/**
 * Tries the exact name, then the backtick-quoted name, then a suffix scan on API 25 and lower;
 * returns -1 when all three fail.
 */
fun findColumnIndex(cursor: Cursor, name: String): Int {
  val index = cursor.getColumnIndex(name)
  if (index >= 0) {
    return index
  }
  val quotedIndex = cursor.getColumnIndex("`" + name + "`")
  if (quotedIndex >= 0) {
    return quotedIndex
  }
  // Older platforms may report columns qualified with a table name.
  if (Build.VERSION.SDK_INT <= 25 && name.length != 0) {
    val columnNames = cursor.columnNames
    // For name "id", "t.id" matches the plain suffix, and "`t.id`" matches because it starts with
    // a backtick and ends with ".id`".
    val suffix = ".$name"
    val quotedSuffix = ".$name`"
    var position = 0
    for (columnName in columnNames) {
      val next = position + 1
      // The length check requires at least one character before the dot, so a bare ".id" of length
      // 3 does not match "id"; the first matching position wins.
      if (columnName.length >= name.length + 2 &&
        (columnName.endsWith(suffix, false) || columnName[0] == '`' && columnName.endsWith(quotedSuffix, false))
      ) {
        return position
      }
      position = next
    }
  }
  return -1
}

/**
 * Returns the same index as findColumnIndex but throws IllegalArgumentException instead of
 * returning -1, naming the missing column.
 */
fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int {
  val index = findColumnIndex(cursor, name)
  if (index >= 0) {
    return index
  }
  // Names are joined with ", " for the message; if reading them throws, the failure is logged and
  // "unknown" is reported instead.
  val availableColumns =
    try {
      val columnNames = cursor.columnNames
      columnNames.joinToString()
    } catch (e: Exception) {
      Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e)
      "unknown"
    }
  throw IllegalArgumentException(
    "column '" + name + "' does not exist. Available columns: " + availableColumns,
  )
}

/**
 * formatRelativeTime uses this to compare instants, so zone and offset do not affect the result.
 */
fun ZonedDateTime.toEpochMillis(): Long = toInstant().toEpochMilli()
