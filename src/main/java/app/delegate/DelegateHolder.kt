/*
 * Wraps one delegate object of varying type behind a single class that implements many callback,
 * adapter and listener interfaces, with an integer kind fixed at construction. Most methods cast
 * the delegate to the one type they expect and forward to it, so calling a method that does not
 * match the stored delegate fails with ClassCastException. The secondary constructors pick the
 * delegate: a long list filled from an array, a value chosen by kind, a non-null camera-update
 * binder, or null. setProducts replaces the delegate after construction, and toString depends on
 * kind.
 */
package app.delegate

import android.content.Intent
import android.media.Image
import android.os.Build
import android.os.Handler
import android.os.RemoteException
import android.os.ResultReceiver
import android.os.SystemClock
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.autofill.AutofillManager

import androidx.appcompat.widget.MenuItemHoverListener
import androidx.camera.core.D_2
import androidx.compose.ui.node.w0_2

import arrays.ArrayUtil

import billing.Product

import bounds.BoundsChecks

import checks.PreconditionChecks

import collection.LongArrayList

import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.measurement.U1_2
import com.google.android.gms.internal.play_billing.C_2
import com.google.android.gms.internal.play_billing.o0_2
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.common.util.concurrent.f_2
import com.google.zxing.ChecksumException
import com.google.zxing.common.reedsolomon.ReedSolomonException

import coroutines.ResumableContinuation

import defaults.DefaultValues

import dispatch.TimingDispatcher

import errors.ErrorHelper

import function.FutureFunction

import futures.Completer
import futures.FutureResolver

import http.Key

import ipc.BaseProxy

import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import java.util.Optional
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicLong

import json.JsonParser
import json.ParserBuilder
import json.TypeFactory
import json.WeatherAlertCallbackHolder

import jsonutil.JsonUtil

import lookup.ClassLookupResult

import maps.CameraUpdateBinder

import mapsproxy.MapDelegate

import metadata.MetadataVersion

import net.Call
import net.Callback
import net.Converter
import net.ParticipantEntry

import playback.PositionTracker

import prefs.AppUserPreferences

import recycler.ItemAdapter
import recycler.ItemLayoutParams
import recycler.WindowInsetsListener

import reflect.ClassLoading

import result.ActivityResultData
import result.ActivityResultHandler

import retrofit2.HttpException

import sqlite.SQLiteRepl

import text.StringUtil

import timecache.TimeCache

import timing.TimeSnapshot
import timing.TimingHandler
import timing.TimingRequest
import timing.TimingResult

import timingstate.TimingState

import app.ui.compose2.UiHelpers

import views.MaterialColorsScheme
import views.WindowInsetsWrapper

// One holder for many small roles; kind tells which role the delegate plays.
class DelegateHolder(
    @JvmField val kind: Int,
    @JvmField var delegate: Any?
) : AsyncTransform<Any?, Any?>, FutureResolver<Any?>, Callback<Any?>, Converter<Any?, Any?>, TimingHandler,
    WindowInsetsListener, MaterialColorsScheme, ActivityResultHandler<Any?>, MenuItemHoverListener,
    ResultCallback<Any?>, PositionTracker {

    companion object {
        @JvmField
        @Volatile
        var INSTANCE: DelegateHolder? = null
    }

    /**
     * Builds a LongArrayList holding a copy of the given values, so later changes to the caller's
     * array do not reach the list; a null array yields an empty list of capacity 16 instead.
     */
    constructor (ls: LongArray?) : this(11, null) {
        val list: LongArrayList
        if (ls != null) {
            val ls1 = Arrays.copyOf(ls, ls.size)
            list = LongArrayList(ls1.size)
            val start = list.size
            if (start < 0) {
                BoundsChecks.fail("")
                throw NullPointerException()
            }
            // An empty array skips the grow-and-copy steps and leaves the list empty.
            if (ls1.size != 0) {
                val required = ls1.size + start
                val content = list.content
                if (content.size < required) {
                    // Grow by half, or to the required size if that is larger.
                    val grown = Arrays.copyOf(content, Math.max(required, content.size * 3 / 2))
                    list.content = grown
                }
                val target = list.content
                val end = list.size
                if (start != end) {
                    // Shifts the elements in [start, end) up by the inserted count so the new
                    // values can be written starting at start.
                    ArrayUtil.copyInto(target, target, ls1.size + start, start, end)
                }
                ArrayUtil.copyInto(ls1, target, start, 0, ls1.size)
                // The size is raised only after the copy, so the new values count as list contents
                // only once they are written.
                list.size += ls1.size
            }
        } else {
            list = LongArrayList(16)
        }
        delegate = list
    }

    constructor (kind: Int) : this(kind, null) {
        // Kinds 9, 12 and 27 each get their own delegate; any other kind, including ones used by
        // other constructors, gets an AppUserPreferences.
        when (kind) {
            9 -> {
                delegate = DefaultValues.DEFAULT
            }

            12 -> {
                val builder = ParserBuilder()
                // Kind 12 stores a JSON adapter for a List of Long, built from a fresh
                // ParserBuilder with the empty qualifier set.
                delegate = JsonParser(builder).adapter(
                    TypeFactory.parameterizedType(List::class.java, java.lang.Long::class.java),
                    JsonUtil.EMPTY_QUALIFIERS,
                    null
                )
            }

            27 -> {
                delegate = w0_2(androidx.compose.ui.node.f_2.a)
            }

            else -> delegate = AppUserPreferences(18, SQLiteRepl.DEFAULT_FIELD)
        }
    }

    /**
     * The flag is ignored and the delegate stays null until something assigns it.
     */
    constructor (k: Int, flag: Boolean) : this(k, null)

    constructor (b: CameraUpdateBinder) : this(4, null) {
        // Rejects a null binder before it is stored, so the kind-4 holder starts with a usable
        // delegate.
        PreconditionChecks.checkNotNull(b)
        this.delegate = b
    }

    /**
     * Writes a single int 0 and transacts with code 18; a RemoteException is rethrown as the
     * unchecked RuntimeRemoteException, so callers need no checked handling. The other sendRemote
     * methods follow the same pattern with their own code and int.
     */
    fun sendRemoteRequest18() {
        try {
            val proxy: BaseProxy = delegate as MapDelegate
            val parcel = proxy.obtainData()
            parcel.writeInt(0)
            proxy.transact(parcel, 18)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    fun sendRemoteRequest3() {
        try {
            val proxy: BaseProxy = delegate as MapDelegate
            val parcel = proxy.obtainData()
            parcel.writeInt(0)
            proxy.transact(parcel, 3)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun getScrollRange(): Int {
        val list = (delegate as androidx.recyclerview.widget.a_2)
        return list.o - list.H()
    }

    /**
     * Rejects an empty list and any mix of product types, then replaces the delegate with what
     * C_2.w builds from the list.
     */
    fun setProducts(products: ArrayList<Product>) {
        if (products.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        val productTypes = HashSet<Any?>()
        for (product in products) {
            // Products of type play_pass_subs are left out of the type check, so ["subs",
            // "play_pass_subs"] passes with one type while ["inapp", "subs"] yields two and is
            // rejected.
            if ("play_pass_subs" != product.productType) {
                productTypes.add(product.productType)
            }
        }
        if (productTypes.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        delegate = C_2.w(products)
    }

    fun sendRemoteFlagOne7() {
        try {
            val proxy: BaseProxy = delegate as MapDelegate
            val parcel = proxy.obtainData()
            parcel.writeInt(1)
            proxy.transact(parcel, 7)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    fun sendRemoteRequest1() {
        try {
            val proxy: BaseProxy = delegate as MapDelegate
            val parcel = proxy.obtainData()
            parcel.writeInt(0)
            proxy.transact(parcel, 1)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun getChildViewAt(i: Int): View? {
        return (delegate as androidx.recyclerview.widget.a_2).v(i)
    }

    fun sendRemoteFlagOne5() {
        try {
            val proxy: BaseProxy = delegate as MapDelegate
            val parcel = proxy.obtainData()
            parcel.writeInt(1)
            proxy.transact(parcel, 5)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun getViewBottomWithMargin(view: View): Int {
        // The cast throws ClassCastException if the view's layout params are not ItemLayoutParams;
        // the same holds in getDecoratedTop.
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ItemLayoutParams
        return androidx.recyclerview.widget.a_2.z(view) + layoutParams.bottomMargin
    }

    fun flushPendingCheck() {
        val pending = (delegate as D_2)
        // The read-and-clear of p happens while holding p's own lock, so two concurrent callers
        // cannot both take the same pending value.
        synchronized(pending.p) {
            val gen = pending.p.getAndSet(null) as Int?
            if (gen != null) {
                // F() runs only when a value was pending and it differs from what C() returns; an
                // equal value is just cleared.
                if (gen != pending.C()) {
                    pending.F()
                }
                return
            }
        }
    }

    override fun onFutureFailure(e: Throwable) {
        val isTimeout = e is TimeoutException
        val completer = delegate as Completer<Any?>
        // Only a TimeoutException fails the completer; any other error completes it successfully
        // with an empty list, so callers see [] rather than an exception.
        if (isTimeout) {
            completer.setException(e)
            return
        }
        completer.set(Collections.EMPTY_LIST)
    }

    override fun applyOptional(value: Any?): Any? {
        val content = value as Key
        // A null result from the inner converter becomes an empty Optional instead of a null
        // return.
        return Optional.ofNullable((delegate as Converter<Any?, Any?>).applyOptional(content))
    }

    override fun apply(obj: Any?): f_2<Any?> {
        // The inner function runs synchronously before the future is built, so an exception it
        // throws leaves this call directly rather than failing the returned future.
        return FutureUtils.immediateFuture((delegate as FutureFunction<Any?, Any?>).apply(obj))
    }

    override fun getStableId(): Long {
        return 0L
    }

    fun lookupByKey(json: String?): List<*>? {
        if (json != null) {
            return (delegate as WeatherAlertCallbackHolder).parse(json) as List<*>?
        }
        return null
    }

    override fun clear() {}

    override fun setListValue(listValue: Any?) {
        val list = listValue as List<*>
        // The list is copied first, so later changes to the caller's list do not change the value
        // given to the completer.
        val convert = ArrayList(list)
        (delegate as Completer<Any?>).set(convert)
    }

    override fun dismissView(view: View): Boolean {
        val behavior = delegate as SwipeDismissBehavior<View>
        // Nothing is moved and false is returned unless behavior.w accepts the view.
        if (behavior.w(view)) {
            // A layout direction of 1 is View.LAYOUT_DIRECTION_RTL.
            val isRtl = view.layoutDirection == 1
            val swipeDirection = behavior.d
            view.offsetLeftAndRight(
                if (swipeDirection == 0 && isRtl || swipeDirection == 1 && !isRtl) -view.width else view.width
            )
            // The view is also made fully transparent, so it is both off its place and invisible.
            view.alpha = 0.0f
            return true
        }
        return false
    }

    override fun onTimeUpdate(value: Long) {}

    fun addNode(node: androidx.compose.ui.node.C_2) {
        // A node for which H() is false is reported through ErrorHelper.fail with the
        // unattached-node message before the add is attempted; removeNode checks the same way.
        if (!node.H()) {
            ErrorHelper.fail("DepthSortedSet.add called on an unattached node")
        }
        (delegate as w0_2).add(node)
    }

    override fun dispatchLayout(request: TimingRequest, state: TimingState, map: Map<Any?, Any?>, time: Long) {
        (delegate as TimingDispatcher).dispatch(request, state, map, time)
    }

    override fun hitTest(request: TimingRequest): TimingResult? {
        return null
    }

    override fun setFutureResult(completer: Completer<Any?>): Any {
        val future = (delegate as ListFutureImpl)
        // Passes the condition that no completer is stored yet, with the only-once message, to
        // U1_2.j before the completer is stored.
        U1_2.j("The result can only set once!", future.completer == null)
        future.completer = completer
        // Returns a label built from this holder's own toString, not from the future.
        return "ListFuture[" + this + "]"
    }

    fun saveTrueTimeSnapshot(snapshot: TimeSnapshot) {
        // With no cache delegate nothing is saved.
        if ((delegate as TimeCache?) == null) {
            return
        }

        val nowClockTime: Long = (snapshot.clockTime as AtomicLong).get()
        val deviceUptime: Long = (snapshot.uptime as AtomicLong).get()
        (delegate as TimeCache).preferences.edit()
            .putLong("com.instacart.library.truetime.cached_boot_time", nowClockTime - deviceUptime)
            .apply()

        (delegate as TimeCache).preferences.edit()
            .putLong("com.instacart.library.truetime.cached_device_uptime", deviceUptime).apply()

        (delegate as TimeCache).preferences.edit()
            .putLong("com.instacart.library.truetime.cached_sntp_time", nowClockTime)
            .apply()
    }

    override fun onBillingDialogResult(dialogParams: Any?) {
        val result = (dialogParams as ActivityResultData)
        val activity = delegate as ProxyBillingActivityV2
        val data: Intent? = result.data
        // The response code comes from the result intent, and the intent's extras are forwarded
        // unchanged with it.
        val responseCode = o0_2.c(data, "ProxyBillingActivityV2").a
        val resultReceiver: ResultReceiver? = activity.w
        // Return the result to the service
        resultReceiver?.send(responseCode, data?.extras)
        val resultCode = result.resultCode
        // A log entry is written whenever the activity result is not RESULT_OK (-1) or the parsed
        // response code is not 0; the receiver is notified and the activity finished in every
        // case.
        if (resultCode != -1 || responseCode != 0) {
            o0_2.g(
                "ProxyBillingActivityV2",
                "Alternative billing only dialog finished with resultCode " + resultCode +
                    " and billing's responseCode: " + responseCode
            )
        }
        activity.finish()
    }

    @Throws(ChecksumException::class)
    fun correctErrors(
        bytes: ByteArray,
        bytesOff: Int,
        dataBytes: Int,
        numEcBytesInBlock: Int,
        fixAsDataForCode: Int
    ) {
        val length = dataBytes + numEcBytesInBlock
        // When fixAsDataForCode is 0 every byte is used; 1 keeps only even indices and 2 only odd
        // ones, halving the block.
        val divisor = if (fixAsDataForCode == 0) 1 else 2
        val yDataBytes = IntArray(length / divisor)
        for (i in 0 until length) {
            // For example 4 data and 6 error-correction bytes with fixAsDataForCode 2 give length
            // 10 and an array of 5, filled from indices 1, 3, 5, 7 and 9 into slots 0 to 4.
            if (fixAsDataForCode != 0 && i % 2 != fixAsDataForCode - 1) {
                continue
            }
            // The mask turns a signed byte into 0 to 255, so -1 becomes 255.
            yDataBytes[i / divisor] = bytes[i + bytesOff]
                .toInt() and 0xFF
        }
        try {
            (delegate as AppUserPreferences).decode(yDataBytes, numEcBytesInBlock / divisor)
        } catch (ignored: ReedSolomonException) {
            // A decoding failure is reported as a ChecksumException, the only checked exception
            // this method declares.
            throw ChecksumException.a()
        }
        // Only the first dataBytes positions are written back, with the same even or odd selection
        // as the read loop, so the caller's parity bytes stay unchanged.
        for (i in 0 until dataBytes) {
            if (fixAsDataForCode != 0 && i % 2 != fixAsDataForCode - 1) {
                continue
            }
            // Ignore corrections to parity bytes
            bytes[i + bytesOff] = yDataBytes[i / divisor].toByte()
        }
    }

    override fun getDecoratedTop(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ItemLayoutParams
        return androidx.recyclerview.widget.a_2.F(view) - layoutParams.topMargin
    }

    fun findKotlinClass(
        classId: kotlin.reflect.jvm.internal.impl.name.b_2,
        jvmMetadataVersion: MetadataVersion
    ): ClassLookupResult? {
        val relativeName = StringUtil.replaceChar(classId.h().b(), '.', '$')
        // Nested classes are looked up by their binary name, with '$' between the parts.
        val className = if (!classId.g().d()) classId.g().toString() + "." + relativeName else relativeName
        // The delegate must be the ClassLoader to search; no class found, or a null result from
        // c_2.h, ends in null.
        val loadedClass = ClassLoading.tryLoadClass(delegate as ClassLoader, className)
        if (loadedClass != null) {
            val classInfo = com.bumptech.glide.c_2.h(loadedClass)
            if (classInfo != null) {
                return ClassLookupResult(19, classInfo)
            }
        }
        return null
    }

    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        // The error is wrapped as a failure result, so the suspended caller resumes by throwing it
        // instead of receiving a value.
        val failure = UiHelpers.toFailure(throwable)
        (delegate as ResumableContinuation<Any?>).resumeWith(failure)
    }

    override fun onItemHoverEnter(menu: androidx.appcompat.view.menu.n_2, item: MenuItem) {
        val popup = delegate as androidx.appcompat.view.menu.h_2
        val handler: Handler = popup.g
        // All pending hover tasks are cancelled first, so only the latest hovered item can
        // schedule a submenu change.
        handler.removeCallbacksAndMessages(null)
        val shownMenus = popup.i
        val size = shownMenus.size
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            // Matches by identity against each shown entry's b field; a menu that is not shown
            // stops here without scheduling anything.
            if (menu === (shownMenus[index] as androidx.appcompat.view.menu.g_2).b) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        index++
        val nextMenu = if (index < shownMenus.size) shownMenus[index] as androidx.appcompat.view.menu.g_2 else null
        val task = androidx.appcompat.view.menu.f_2(this, nextMenu, item, menu, 0)
        val uptime = SystemClock.uptimeMillis() + 200L
        // The task is posted with the menu as its token and a 200 ms delay, which lets
        // onItemHoverExit cancel only this menu's pending task.
        popup.g.postAtTime(task, menu, uptime)
    }

    override fun onItemHoverExit(menu: androidx.appcompat.view.menu.n_2, item: MenuItem) {
        (delegate as androidx.appcompat.view.menu.h_2).g.removeCallbacksAndMessages(menu)
    }

    override fun onResponse(call: Call<Any?>, response: ParticipantEntry<Any?>) {
        val successful = response.raw.isSuccessful()
        val continuation = delegate as ResumableContinuation<Any?>
        if (successful) {
            continuation.resumeWith(response.body)
            return
        }
        // A response that is not successful resumes the caller with an HttpException failure, so
        // its body is never delivered.
        continuation.resumeWith(UiHelpers.toFailure(HttpException(response)))
    }

    /**
     * These three getters need the delegate to be an Image.Plane and read its fields on each call.
     */
    fun getPlaneBuffer(): ByteBuffer {
        return (delegate as Image.Plane).buffer
    }

    fun getPixelStride(): Int {
        return (delegate as Image.Plane).pixelStride
    }

    fun getRowStride(): Int {
        return (delegate as Image.Plane).rowStride
    }

    override fun onApplyWindowInsets(view: View, b0_: WindowInsetsWrapper): WindowInsetsWrapper {
        val appBar = delegate as AppBarLayout
        // Insets are kept only when the app bar fits system windows; otherwise null is stored.
        val appliedInsets: WindowInsetsWrapper? = if (appBar.fitsSystemWindows) b0_ else null
        // The draw flag and layout request change only when the stored insets differ, which avoids
        // a new layout pass for repeated equal insets.
        if (!Objects.equals(appBar.g, appliedInsets)) {
            appBar.g = appliedInsets
            appBar.setWillNotDraw(!(appBar.v != null && appBar.topInset > 0))
            appBar.requestLayout()
        }
        // The incoming insets are always returned unchanged, so this listener does not consume
        // them.
        return b0_
    }

    override fun getStartOffset(): Int {
        return (delegate as androidx.recyclerview.widget.a_2).K()
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 27 shows the delegate's text; all other kinds use the default object
            // string.
            27 -> (delegate as w0_2).toString()
            else -> super.toString()
        }
    }

    fun notifyVisibilityChanged(view: View, virtualId: Int, isVisible: Boolean) {
        // On API levels below 27 the call does nothing, since this AutofillManager overload with a
        // virtual id exists only from API 27.
        if (Build.VERSION.SDK_INT >= 27) {
            (delegate as AutofillManager).notifyViewVisibilityChanged(view, virtualId, isVisible)
        }
    }

    fun insertRangeAssisted(i: Int, i2: Int) {
        (delegate as ItemAdapter).observable.notifyItemRangeInserted(i, i2)
    }

    fun removeRange(i: Int, i2: Int) {
        (delegate as ItemAdapter).observable.notifyItemRangeRemoved(i, i2)
    }

    fun removeNode(node: androidx.compose.ui.node.C_2): Boolean {
        if (!node.H()) {
            ErrorHelper.fail("DepthSortedSet.remove called on an unattached node")
        }
        return (delegate as w0_2).remove(node)
    }

    fun sendRemoteFlag8(flag: Boolean) {
        try {
            val proxy: BaseProxy = delegate as MapDelegate
            val parcel = proxy.obtainData()
            // Unlike the other remote calls, the written int comes from the flag: 1 for true, 0
            // for false.
            parcel.writeInt(if (flag) 1 else 0)
            proxy.transact(parcel, 8)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    fun sendRemoteRequest2() {
        try {
            val proxy: BaseProxy = delegate as MapDelegate
            val parcel = proxy.obtainData()
            parcel.writeInt(0)
            proxy.transact(parcel, 2)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }
}
