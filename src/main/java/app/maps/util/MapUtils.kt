/*
 * Groups stateless helpers in one singleton object. They cover Compose UI for a weather-alerts
 * section and a header bar, Google Maps camera-update factories, spherical geometry on LatLng
 * points, ByteBuffer copying and slicing, ASCII case conversion, collection merging, text layout
 * and name initials. The object holds no fields, so calls can come in any order. The only internal
 * dependency is that interpolateLatLng takes its angular distance from haversineDistance. The two
 * composables read MaterialTheme, so they must be called inside a composition.
 */
package app.maps.util

import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.core.view.WindowCompat
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import android.os.Parcelable
import android.view.Window
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.ParagraphIntrinsics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.mylaps.eventapp.kennedymarssomeren.R
import common.BackButton
import java.nio.Buffer
import java.nio.ByteBuffer
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import theme.AppColors
import theme.HeaderDecorationColor
import theme.LocalAppColors
import app.weather.WeatherAlertClickHandler
import app.weather.WeatherDataAttribution

/**
 * Shared map, camera, buffer and UI helpers.
 */
object MapUtils {


    /**
     * Section rendering weather alerts list.
     *
     * @param onMoreDetailsClicked Opens detailed information on a particular weather alert.
     * @param onDataAttributionUrlClicked Opens the weather alert source's website.
     */
    @Composable
    fun weatherAlertsSection(
        weatherAlerts: List<Any?>,
        onMoreDetailsClicked: (Any?) -> Unit,
        onDataAttributionUrlClicked: () -> Unit
    ) {
        // The interop connection lets this Column join nested scrolling with a hosting View
        // parent. The 12% alpha primary colour tints the section background.
        Column(
            modifier = Modifier
                .nestedScroll(rememberNestedScrollInteropConnection())
                .background(
                    color = MaterialTheme.colors.primary.copy(alpha = 0.12f),
                    shape = RectangleShape
                )
                .padding(16.dp)
        ) {
            Text(
                text = "Weather Alerts",
                style = MaterialTheme.typography.h1
            )

            // Padding on an empty Spacer adds to both sides, so this leaves a 32dp gap (16dp
            // twice), not 16dp.
            Spacer(modifier = Modifier.padding(16.dp))
            // Keyed on both inputs, so the item-building content is rebuilt only when the alert
            // list or the click callback changes. Other recompositions reuse the same instance.
            val content = remember(weatherAlerts, onMoreDetailsClicked) {
                WeatherAlertClickHandler(weatherAlerts, onMoreDetailsClicked)
            }
            // The remembered handler is passed as the LazyColumn content, so it is what emits the
            // alert items. Items are spaced 32dp apart.
            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(32.dp),
                content = content
            )

            // Gives a 64dp gap before the attribution, for the same reason as the spacer above.
            Spacer(modifier = Modifier.padding(32.dp))
            // Data source attribution with a link to its website.
            WeatherDataAttribution(Modifier.fillMaxWidth(), onDataAttributionUrlClicked)
        }
    }

    /**
     * Scans for the first ASCII capital and returns the same string instance when there is none,
     * so no array is allocated. Once a capital is found, only the tail from that index is
     * converted.
     */
    fun toLowerAscii(s: String): String {
        val length = s.length
        var firstUpperIndex = 0
        while (firstUpperIndex < length) {
            if (s[firstUpperIndex] in 'A'..'Z') {
                val result = s.toCharArray()
                for (i in firstUpperIndex until length) {
                    if (result[i] in 'A'..'Z') {
                        // Flipping bit 0x20 maps 'A' (0x41) to 'a' (0x61). Letters outside A–Z,
                        // including non-ASCII ones, are left as they are.
                        result[i] = (result[i].code xor 0x20).toChar()
                    }
                }
                return String(result)
            }
            firstUpperIndex++
        }
        return s
    }

    /** Shared ASCII-safe case conversion. */
    fun toUpperAscii(s: String): String {
        val length = s.length
        var firstLowerIndex = 0
        while (firstLowerIndex < length) {
            // Mirrors toLowerAscii. For example, "abÉ" becomes "ABÉ" and "É" is untouched, unlike
            // String.uppercase. Input with no a–z comes back as the same instance.
            if (s[firstLowerIndex] in 'a'..'z') {
                val result = s.toCharArray()
                for (j in firstLowerIndex until length) {
                    if (result[j] in 'a'..'z') {
                        result[j] = (result[j].code xor 0x20).toChar()
                    }
                }
                return String(result)
            }
            firstLowerIndex++
        }
        return s
    }


    /**
     * Each factory below applies !! to its argument, so a null argument throws
     * NullPointerException here rather than inside the maps library.
     */
    fun newCameraPosition(position: CameraPosition?): CameraUpdate = CameraUpdateFactory.newCameraPosition(position!!)

    fun newLatLng(latLng: LatLng?): CameraUpdate = CameraUpdateFactory.newLatLng(latLng!!)

    /**
     * This variant takes no size, so it relies on the map view's own dimensions, and the map has
     * to be laid out before the update is applied. The padding is in pixels.
     */
    fun newLatLngBounds(bounds: LatLngBounds?, padding: Int): CameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds!!, padding)

    /**
     * Takes the viewport width and height explicitly in pixels, so it can be built before the map
     * view has been measured.
     */
    fun newLatLngBoundsWithSize(bounds: LatLngBounds?, width: Int, height: Int, padding: Int): CameraUpdate =
        CameraUpdateFactory.newLatLngBounds(bounds!!, width, height, padding)

    /** Moves the camera to [latLng] at zoom level 15. */
    fun newLatLngZoom(latLng: LatLng?): CameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng!!, 15.0f)

    /**
     * Lets the window content extend behind the system bars unless [decorFitsSystemWindows] is true.
     */
    @Suppress("DEPRECATION")
    fun setStatusBarLight(window: Window, decorFitsSystemWindows: Boolean) =
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows)

    /**
     * Header with a decorative background shape, a back button and a title.
     */
    @Suppress("UNUSED_PARAMETER")
    @Composable
    fun showTopBarWithBack(
        modifier: Modifier = Modifier,
        title: String,
        onBackButtonClick: () -> Unit
    ) {
        // The Box is at least 160dp tall because offset moves the decoration only when drawing and
        // does not change its measured size.
        Box(
            modifier = Modifier.background(color = MaterialTheme.colors.primary, shape = RectangleShape)
        ) {
            // The decoration is decorative only, hence the null contentDescription. It is shifted
            // 54dp left and 82dp up from the top-start corner and tinted with
            // HeaderDecorationColor.
            Image(
                painter = painterResource(R.drawable.header_bg_shape_left),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .height(160.dp)
                    .offset(x = (-54).dp, y = (-82).dp),
                colorFilter = ColorFilter.tint(HeaderDecorationColor)
            )
            Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                // Another 32dp gap follows the back button, because padding applies on both sides
                // of the empty Spacer.
                BackButton(null, onBackButtonClick)
                Spacer(modifier = Modifier.padding(16.dp))
                // Copies h1 and overrides only its size (36sp) and weight (bold), keeping the rest
                // of the theme's h1 style.
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.White,
                    style = MaterialTheme.typography.h1.copy(fontSize = 36.sp, fontWeight = FontWeight.Bold)
                )
            }
        }
    }

    /**
     * Adds [collection] to [collection1], reusing [collection1] when it is a [LinkedHashSet].
     */
    fun mergeCollections(collection1: Collection<Any>?, collection: Collection<Any>): Collection<Any>? {
        // The branches are checked in order. An empty addition returns collection1 unchanged, even
        // when it is null.
        return when {
            collection.isEmpty() -> collection1
            // collection is returned as is, so the caller gets the argument itself rather than a
            // copy.
            collection1 == null -> collection
            // The existing set is mutated in place, so anyone else holding collection1 also sees
            // the added elements.
            collection1 is LinkedHashSet<*> -> collection1.also {
                @Suppress("UNCHECKED_CAST")
                (collection1 as LinkedHashSet<Any>).addAll(collection)
            }
            else -> LinkedHashSet(collection1).also { it.addAll(collection) }
        }
    }


    /**
     * Copies the remaining bytes of [buffer] from [source], starting at [sourceOffset].
     */
    fun copyTo(source: ByteBuffer, buffer: ByteBuffer, sourceOffset: Int) {
        // The number of bytes copied equals the space left in buffer. sourceOffset is an absolute
        // index into source and ignores source's position. The source must hold at least
        // sourceOffset + capacity bytes.
        val capacity = buffer.remaining()
        // The fast path needs writable buffers with accessible backing arrays. Array indices are
        // shifted by each buffer's arrayOffset to allow for sliced buffers.
        if (source.hasArray() && !source.isReadOnly && buffer.hasArray() && !buffer.isReadOnly) {
            val position = buffer.position()
            System.arraycopy(
                source.array(),
                source.arrayOffset() + sourceOffset,
                buffer.array(),
                buffer.arrayOffset() + position,
                capacity
            )
            (buffer as Buffer).position(position + capacity)
            // The manual position update matches what put() does, so both paths leave buffer
            // advanced by capacity bytes.
            return
        }
        // A duplicate shares the bytes but has its own position and limit, so source's position
        // and limit stay unchanged. The limit is set before the position so that the window
        // [sourceOffset, sourceOffset + capacity) is valid.
        val duplicate = source.duplicate()
        (duplicate as Buffer).limit(capacity + sourceOffset)
        (duplicate as Buffer).position(sourceOffset)
        buffer.put(duplicate)
    }

    /** Returns a view of [length] bytes of [buffer] starting at [offset]. */
    fun sliceBuffer(buffer: ByteBuffer, offset: Int, length: Int): ByteBuffer {
        // Works on a duplicate so the caller's buffer keeps its position and limit. offset is
        // absolute, and it must not exceed the current limit because position is set before limit.
        val duplicate = buffer.duplicate()
        (duplicate as Buffer).position(offset)
        (duplicate as Buffer).limit(offset + length)
        // The slice shares content with buffer. Index 0 of the result is buffer's index offset,
        // and its capacity is length.
        return duplicate.slice()
    }


    /**
     * The unchecked cast satisfies BundleCompat's Parcelable bound. BundleCompat picks the
     * API-appropriate Bundle lookup. A missing key yields null.
     */
    @Suppress("UNCHECKED_CAST")
    fun getParcelableCompat(bundle: Bundle, key: String, clazz: Class<*>): Any? =
        BundleCompat.getParcelable(bundle, key, clazz as Class<Parcelable>)

    /**
     * Throws a [NullPointerException] with [message] if [value] is null.
     */
    fun requireNonNull(value: Any?, message: String) {
        // Unlike kotlin.requireNotNull, this returns Unit and does not smart-cast value for the
        // caller.
        if (value == null) {
            throw NullPointerException(message)
        }
    }


    /** Angular distance in radians between two points (haversine formula). */
    fun haversineDistance(from: LatLng, to: LatLng): Double {
        // The result is on a unit sphere. Multiply by an Earth radius to get metres. For example,
        // two points 1° of latitude apart give about 0.01745 rad.
        val fromLat = Math.toRadians(from.latitude)
        val fromLng = Math.toRadians(from.longitude)
        val toLat = Math.toRadians(to.latitude)
        val deltaLng = fromLng - Math.toRadians(to.longitude)
        val sinHalfDeltaLat = sin((fromLat - toLat) * 0.5)
        val sinHalfDeltaLng = sin(deltaLng * 0.5)
        val weightedLng = cos(fromLat) * (sinHalfDeltaLng * sinHalfDeltaLng)
        // 2·asin(√(sin²(Δlat/2) + cos(lat1)·cos(lat2)·sin²(Δlng/2))) is the haversine term. The
        // sign of the deltas does not matter because both are squared.
        return asin(sqrt(cos(toLat) * weightedLng + sinHalfDeltaLat * sinHalfDeltaLat)) * 2.0
    }

    /** Point reached by moving [distance] meters from [from] along [heading] degrees. */
    fun offsetLatLng(from: LatLng, distance: Double, heading: Double): LatLng {
        // Distance divided by the mean Earth radius in meters.
        val angularDistance = distance / 6.371009E06
        // The destination-point formula on a sphere. With heading 0 and distance 6371.009 m from
        // the equator, the angular distance is 0.001 rad. deltaLng is then 0 and latitude rises
        // about 0.0573°.
        val headingRad = Math.toRadians(heading)
        val fromLat = Math.toRadians(from.latitude)
        val fromLng = Math.toRadians(from.longitude)
        val cosDistance = cos(angularDistance)
        val sinDistance = sin(angularDistance)
        val sinFromLat = sin(fromLat)
        val sinDistanceCosLat = sinDistance * cos(fromLat)
        val sinLat = cos(headingRad) * sinDistanceCosLat + cosDistance * sinFromLat
        val deltaLng = atan2(sin(headingRad) * sinDistanceCosLat, cosDistance - sinFromLat * sinLat)
        // The longitude is not normalised, so results can fall outside [-180, 180] when fromLng +
        // deltaLng wraps.
        return LatLng(Math.toDegrees(asin(sinLat)), Math.toDegrees(fromLng + deltaLng))
    }

    /**
     * Spherical linear interpolation along the great circle. fraction 0 returns from and fraction
     * 1 returns to.
     */
    fun interpolateLatLng(from: LatLng, to: LatLng, fraction: Double): LatLng {
        val latStart = Math.toRadians(from.latitude)
        val lnStart = Math.toRadians(from.longitude)
        val latEnd = Math.toRadians(to.latitude)
        val lnEnd = Math.toRadians(to.longitude)
        val cosLatStart = cos(latStart)
        val cosLatEnd = cos(latEnd)

        // Angular distance in radians.
        val angularDistance = haversineDistance(from, to)
        val sinDistance = sin(angularDistance)
        // When the points nearly coincide or are nearly antipodal, sin of the distance is close to
        // 0 and the slerp weights would divide by it. In that case the code interpolates linearly
        // in degrees instead.
        if (sinDistance < 1e-6) {
            return LatLng(
                (to.latitude - from.latitude) * fraction + from.latitude,
                (to.longitude - from.longitude) * fraction + from.longitude
            )
        }

        // These slerp weights are sin((1−f)d)/sin d and sin(f·d)/sin d. Despite the names,
        // interpolateLat weights the start point and longitude weights the end point.
        val interpolateLat = sin((1.0 - fraction) * angularDistance) / sinDistance
        val longitude = sin(fraction * angularDistance) / sinDistance
        val startWeight = cosLatStart * interpolateLat
        val endWeight = cosLatEnd * longitude
        // The start and end points are mixed in 3-D Cartesian form. x, latitude and y hold the X,
        // Y and Z components as named.
        val x = cos(lnEnd) * endWeight + cos(lnStart) * startWeight
        val latitude = sin(lnEnd) * endWeight + sin(lnStart) * startWeight
        val y = sin(latEnd) * longitude + sin(latStart) * interpolateLat

        // The blended vector is converted back to latitude and longitude. Its length need not be 1
        // because atan2 uses only ratios.
        val newLat = atan2(y, sqrt(latitude * latitude + x * x))
        val newLng = atan2(latitude, x)
        return LatLng(Math.toDegrees(newLat), Math.toDegrees(newLng))
    }

    /**
     * Lays out [text] as a paragraph with a single style.
     */
    fun createTextLayout(
        text: String,
        style: TextStyle,
        constraints: Constraints,
        density: Density,
        fontFamilyResolver: FontFamily.Resolver,
        maxLines: Int
    ): Paragraph {
        // Empty span and placeholder lists mean the whole text uses the single style. The
        // intrinsics measure the text before it is laid out.
        val intrinsics = ParagraphIntrinsics(
            text = text,
            style = style,
            spanStyles = emptyList(),
            placeholders = emptyList(),
            density = density,
            fontFamilyResolver = fontFamilyResolver
        )
        // Lines past maxLines are cut without an ellipsis character, because ellipsis is false.
        return Paragraph(
            paragraphIntrinsics = intrinsics,
            constraints = constraints,
            maxLines = maxLines,
            ellipsis = false
        )
    }


    /**
     * After trimming, the first and last parts of the split are non-empty, so indexing [0] on them
     * stays in range. Empty middle parts from double spaces are ignored. For example, "  ann  lee
     * smith " gives "AS", "bo" gives "B", and a blank name gives "?". Only the space character
     * separates words, so tabs do not.
     */
    fun initials(name: String): String = if (name.trim().isNotEmpty()) {
        val parts = name.trim().split(" ")
        var ini = parts[0][0].toString()
        if (parts.size > 1) ini += parts[parts.size - 1][0]
        ini.uppercase()
    } else "?"


}
