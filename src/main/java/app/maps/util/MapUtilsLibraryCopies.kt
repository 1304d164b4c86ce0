/*
 * Builds Google Maps camera updates by writing their arguments into a parcel, sending it through
 * the camera-update delegate and wrapping the returned binder; it also switches window layout
 * flags by platform level, filters holder lists, builds query strings, reads ktor response bodies,
 * clears the clipboard and reads Bundle parcelables across API levels. All five camera-update
 * builders share the state in cameraUpdateFactory, which must be set before any of them runs. Each
 * of them obtains a data parcel from that delegate, writes its arguments in a fixed order and
 * transacts with its own code. The other helpers do not touch that state and need no call order.
 */
package app.maps.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.RemoteException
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
import androidx.compose.runtime.currentComposer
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import binder.MapDelegate
import checks.PreconditionChecks
import collections.NonNullList
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.mylaps.eventapp.kennedymarssomeren.R
import common.BackButton
import common.WindowInsetsHelper
import compat.BundleApi33Helper
import app.delegate.DelegateHolder
import encoding.UrlEncoder
import host.ContextHolder
import app.http.HttpResponse
import io.ktor.util.reflect.typeInfo
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.core.ByteReadPacket
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.Charset
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import app.ui.callbacks.ChatLogTags
import maps.CameraUpdateFactoryDelegate
import mapsdk.MapsSdkDelegate
import parcel.ParcelHelper
import pool.ObjectPool
import scopes.NullableHolder
import scopes.NullableSentinel
import theme.AppColors
import theme.HeaderDecorationColor
import theme.LocalAppColors
import app.weather.WeatherAlertClickHandler
import wrapper.CameraUpdateBinder
import wrapper.CameraUpdateBinderStub

// Members of MapUtils moved here unchanged: library internals with no public call under these
// names (Google Maps' CameraUpdateFactory delegate and its parcel transactions, whose public calls
// the app functions in MapUtils.kt now make; androidx core's window-insets and Bundle compat
// helpers, likewise; Compose's non-null list of slot holders; an URL query encoder; ktor's response
// body readers and job completion; a clipboard-clearing helper over a context holder). Their types
// are neither in the tree nor public in pom.xml's libraries. Left out of the build under [internals].
    val sharedPool = ObjectPool(3)

    var mapsDelegate: MapsSdkDelegate? = null

    // Delegate used to build camera updates; must be set before any camera update is created.
    var cameraUpdateFactory: CameraUpdateFactoryDelegate? = null

    /**
     * Returns the camera update factory delegate, failing if it has not been set.
     */
    fun requireCameraUpdateFactory(): CameraUpdateFactoryDelegate {
        // Copies the property into a local so that the null check and the returned value refer to
        // the same object, even if the var is reassigned in between.
        val factory = cameraUpdateFactory
        PreconditionChecks.checkNotNull(factory, "CameraUpdateFactory is not initialized")
        return factory!!
    }

    fun newCameraPosition(position: CameraPosition?): DelegateHolder {
        try {
            val delegate: MapDelegate = requireCameraUpdateFactory()
            val data = delegate.obtainData()
            ParcelHelper.writeParcelable(data, position)
            // The transaction code selects the delegate's operation; for this builder the data
            // parcel carries only the position.
            val reply = delegate.transact(data, 7)
            // The binder is read and adapted to CameraUpdateBinder before the reply is recycled,
            // because a recycled parcel must not be read.
            val wrapper: CameraUpdateBinder = CameraUpdateBinderStub.asInterface(reply.readStrongBinder())
            reply.recycle()
            return DelegateHolder(wrapper)
        } catch (e: RemoteException) {
            // Rethrows the binder failure as RuntimeRemoteException, so callers of every builder
            // get the same exception type from a failed transaction.
            throw RuntimeRemoteException(e)
        }
    }

    fun newLatLng(latLng: LatLng?): DelegateHolder {
        // Rejects a null position before a parcel is obtained, so a null argument fails without
        // any transaction.
        PreconditionChecks.checkNotNull(latLng, "latLng must not be null")
        try {
            val delegate: MapDelegate = requireCameraUpdateFactory()
            val data = delegate.obtainData()
            ParcelHelper.writeParcelable(data, latLng)
            val reply = delegate.transact(data, 8)
            val wrapper: CameraUpdateBinder = CameraUpdateBinderStub.asInterface(reply.readStrongBinder())
            reply.recycle()
            return DelegateHolder(wrapper)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    fun newLatLngBounds(bounds: LatLngBounds?, padding: Int): DelegateHolder {
        try {
            val delegate: MapDelegate = requireCameraUpdateFactory()
            val data = delegate.obtainData()
            ParcelHelper.writeParcelable(data, bounds)
            // Parcels are read back by position, so the padding must come right after the bounds;
            // writing them in another order would shift every field the receiver reads.
            data.writeInt(padding)
            val reply = delegate.transact(data, 10)
            val wrapper: CameraUpdateBinder = CameraUpdateBinderStub.asInterface(reply.readStrongBinder())
            reply.recycle()
            return DelegateHolder(wrapper)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    fun newLatLngBoundsWithSize(bounds: LatLngBounds?, width: Int, height: Int, padding: Int): DelegateHolder {
        try {
            val delegate: MapDelegate = requireCameraUpdateFactory()
            val data = delegate.obtainData()
            ParcelHelper.writeParcelable(data, bounds)
            // Width, height and padding follow the bounds in exactly this order, for the same
            // positional reason as in newLatLngBounds.
            data.writeInt(width)
            data.writeInt(height)
            data.writeInt(padding)
            val reply = delegate.transact(data, 11)
            val wrapper: CameraUpdateBinder = CameraUpdateBinderStub.asInterface(reply.readStrongBinder())
            reply.recycle()
            return DelegateHolder(wrapper)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    fun newLatLngZoom(latLng: LatLng?): DelegateHolder {
        try {
            val delegate: MapDelegate = requireCameraUpdateFactory()
            val data = delegate.obtainData()
            ParcelHelper.writeParcelable(data, latLng)
            // The float written after the position is fixed at 15.0f, so callers have no way to
            // pass another value.
            data.writeFloat(15.0f)
            val reply = delegate.transact(data, 9)
            val wrapper: CameraUpdateBinder = CameraUpdateBinderStub.asInterface(reply.readStrongBinder())
            reply.recycle()
            return DelegateHolder(wrapper)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    fun setStatusBarLight(window: Window, decorFitsSystemWindows: Boolean) {
        // The level-35 branch is tested first because any device on 35 would also pass the
        // level-30 test and take the older helper.
        if (Build.VERSION.SDK_INT >= 35) {
            WindowInsetsHelper.setDecorFitsApi35(window, decorFitsSystemWindows)
            return
        }
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsHelper.setDecorFitsApi30(window, decorFitsSystemWindows)
            return
        }
        val decorView = window.decorView
        val systemUiVisibility = decorView.systemUiVisibility

        // 0x700: LAYOUT_STABLE | LAYOUT_HIDE_NAVIGATION | LAYOUT_FULLSCREEN
        decorView.systemUiVisibility = if (decorFitsSystemWindows) {
            // Clears only the three layout bits and keeps the rest; for example 0x1704 becomes
            // 0x1004.
            systemUiVisibility and 0x700.inv()
        } else {
            // Sets the three layout bits on top of the existing flags; for example 0x0004 becomes
            // 0x0704.
            systemUiVisibility or 0x700
        }
    }

    /** Keeps the entries that are neither null nor the empty sentinel. */
    fun filterNonEmpty(list: ArrayList<*>): NonNullList<NullableHolder> {
        // On an empty input list, or one that holds only nulls and the sentinel, the result is an
        // empty list.
        val result = NonNullList<NullableHolder>()
        for (element in list) {
            // The cast lets null through but throws ClassCastException for any element that is not
            // a NullableHolder.
            val item = element as NullableHolder?
            if (item != null && item != NullableSentinel.INSTANCE) {
                result.add(item)
            }
        }
        return result
    }

    /**
     * Get query parameters without leading question mark.
     */
    fun toQueryString(map: Map<String, String>): String {
        val builder = StringBuilder()
        for ((key, value) in map) {
            // The separator goes before every pair except the first; after the first pair the
            // builder is never empty again, because "=" is always appended. For example, {a=1,
            // b=2} gives "a=1&b=2", and an empty map gives "".
            if (builder.isNotEmpty()) {
                builder.append("&")
            }
            // Keys and values are encoded separately, so the "=" and "&" added here stay literal
            // and are not encoded.
            builder.append(UrlEncoder.encode(key))
            builder.append("=")
            builder.append(UrlEncoder.encode(value))
        }
        return builder.toString()
    }

    /**
     * Reads the response body as text, using the response charset or [charset] when none is given.
     */
    suspend fun decodeToPacket(response: HttpResponse, charset: Charset): String {
        val responseCharset = com.google.common.util.concurrent.b_2.e(response)

        // Falls back to the charset argument only when the response lookup yields null.
        val decoder = (responseCharset ?: charset).newDecoder()

        // Asks ktor for the whole body as a ByteReadPacket; the cast throws if the body is null.
        val packet = response.call.bodyNullable(typeInfo<ByteReadPacket>()) as ByteReadPacket
        return androidx.camera.core.impl.utils.executor.g_2.f(decoder, packet)
    }

    /**
     * Completes the job of the response's coroutine context.
     */
    fun notifyMapFragment(response: HttpResponse) {
        // Takes the Job from the response's coroutine context; complete() moves it into the
        // completing state, and it finishes once its children have finished.
        val job = response.coroutineContext[Job]!!
        (job as CompletableJob).complete()
    }

    /**
     * Clears the primary clip of the system clipboard.
     */
    fun clearClipboard(host: ContextHolder) {
        try {
            val systemService = host.getSystemService("clipboard") as ClipboardManager?
            if (Build.VERSION.SDK_INT >= 28) {
                if (systemService != null) {
                    try {
                        systemService.clearPrimaryClip()
                    } catch (e: NullPointerException) {
                        val level = ChatLogTags.level
                    }
                }
            } else {
                val newPlainText = ClipData.newPlainText("", "")
                // When no clipboard service is returned, neither branch does anything.
                if (systemService != null) {
                    systemService.setPrimaryClip(newPlainText)
                }
            }
        } catch (e: SecurityException) {
            // A SecurityException from the service lookup or the clip call ends the method and
            // leaves the clipboard as it was.
            val level = ChatLogTags.level
        }
    }

    /**
     * Requests the body as a ByteReadChannel without reading it, so the caller consumes the bytes
     * as a stream.
     */
    suspend fun readByteChannel(response: HttpResponse): ByteReadChannel =
        response.call.bodyNullable(typeInfo<ByteReadChannel>()) as ByteReadChannel

    /**
     * Returns the AppColors provided by the nearest LocalAppColors provider above this point in
     * the composition.
     */
    @Composable
    fun currentAppColors(): AppColors = LocalAppColors.current

    /**
     * Resources of the current context; also reads the configuration so callers follow its changes.
     */
    @Composable
    fun currentResources(): Resources {
        // The value is discarded; the read alone makes this composable recompose when the
        // configuration changes, which reading LocalContext would not do.
        LocalConfiguration.current
        return LocalContext.current.resources
    }

    fun getParcelableCompat(bundle: Bundle, key: String, clazz: Class<*>): Any? {
        // From level 34 the helper receives the class, so the type is checked while reading; below
        // that the value is read untyped and checked afterwards.
        return if (Build.VERSION.SDK_INT >= 34) {
            BundleApi33Helper.getParcelable(bundle, key, clazz)
        } else {
            @Suppress("DEPRECATION")
            val parcelable = bundle.getParcelable<Parcelable>(key)
            // A missing key gives null, and isInstance(null) is false, so both a missing key and a
            // value of the wrong type return null.
            if (clazz.isInstance(parcelable)) parcelable else null
        }
    }
