package app.ui.helpers

import Hc.E_2
import Hd.y_2
import K0.R0_2
import K0.T_2
import K0.X_2
import K0.b0_2
import K0.j0_2
import K0.p0_2
import K0.z0_2
import Yd.C_2
import app.ui.compose2.s_2
import adapter.LoadingViewHolder
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.animation.core.RepeatMode
import androidx.compose.material.A_2
import androidx.compose.material.O0_2
import androidx.compose.material.P0_2
import androidx.compose.material.Z0_2
import androidx.compose.material.a1_2
import androidx.compose.ui.layout.H_2
import androidx.compose.ui.layout.u
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.coordinatorlayout.widget.CoordinatorLayout
import coil.size.Scale
import com.facebook.internal.instrument.InstrumentData.Type
import com.google.android.gms.internal.measurement.U1_2
import com.google.android.gms.internal.measurement.n1_2
import com.google.android.gms.internal.measurement.n_2
import com.google.android.gms.internal.measurement.o_2
import com.google.android.gms.internal.measurement.q1_2
import com.google.android.gms.internal.measurement.q_2
import com.google.android.gms.internal.measurement.s1_2
import com.google.android.gms.internal.measurement.y1_2
import d1.J_2
import d1.r_2
import databinding.ItemLoadingBinding
import app.core.lambdas.p_2
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import kotlin.math.max
import kotlin.math.min
import app.widget.D_2
import app.widget.G_2
import model.ParticipantWithColor
import n2.N_2
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.ParticipantProfile
import org.json.JSONArray
import androidx.compose.animation.core.InfiniteRepeatableSpec as F_2
import q0.v_2
import t1.c0_2
import theme.ThemeColors

@Suppress("DEPRECATION")
abstract class ViewHelpers {

    open fun viewRange(view: View): Int = 0

    open fun extraOffset(): Int = 0

    open fun onViewChanged(state: Int, view: View) {}

    abstract fun edgeOfView(view: View): Int

    abstract fun edgeOfParent(parent: CoordinatorLayout): Int

    abstract fun primaryOffset(): Int

    abstract fun isExpanding(value: Float): Boolean

    abstract fun isNearStart(view: View): Boolean

    abstract fun isSignificantMove(x: Float, y: Float): Boolean

    abstract fun updateValue(value: Int)

    abstract fun moveView(view: View, x: Int, y: Int)

    abstract fun releaseView(view: View, x: Float, y: Float)

    abstract fun shouldHideView(view: View, velocity: Float): Boolean

    abstract fun canCapture(pointer: Int, view: View): Boolean

    abstract fun applyMargin(params: ViewGroup.MarginLayoutParams, value: Int)

    abstract fun applyMargins(params: ViewGroup.MarginLayoutParams, first: Int, second: Int)

    abstract fun marginOf(params: ViewGroup.MarginLayoutParams): Int

    abstract fun fractionOf(value: Int): Float

    abstract fun clampStart(value: Int, view: View): Int

    abstract fun clampEnd(value: Int, view: View): Int

    abstract fun innerMarginOf(params: ViewGroup.MarginLayoutParams): Int

    abstract fun minOffset(): Int

    abstract fun maxOffset(): Int

    abstract fun startOffset(): Int

    abstract fun endOffset(): Int

    companion object {

        @JvmField
        var cachedFileHandler: C_2? = null

        const val NO_FLAGS = 0
        const val NO_OFFSET = 0
        const val NO_INDEX = 0
        const val NO_STATE = 0

        @JvmStatic
        fun captureViewBitmap(view: View): Bitmap {
            val maxSize = 1024
            // Both specs are EXACTLY 1024, so a view that honours them measures 1024 by 1024
            // whatever its own size, and the bitmap gets that size.
            view.measure(
                View.MeasureSpec.makeMeasureSpec(maxSize, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(maxSize, View.MeasureSpec.EXACTLY)
            )
            // The layout reuses the view's current edges, so only the measured size, not its
            // position, is changed here.
            view.layout(view.left, view.top, view.right, view.bottom)

            val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // The canvas is shifted by the scroll offset so that scrolled content lands at the
            // bitmap origin.
            canvas.translate(-view.scrollX.toFloat(), -view.scrollY.toFloat())

            view.draw(canvas)
            return bitmap
        }

        @JvmStatic
        fun createCrashLog(throwable: Throwable, type: Type): k5.c_2 {
            val crashLog = k5.c_2()
            crashLog.b = type

            val context = P4.p_2.a()
            val packageName = context.packageName

            val packageInfo: PackageInfo?
            var version: String? = null

            // When the package lookup throws NameNotFoundException, version stays null and the log
            // is still built.
            try {
                packageInfo = context.packageManager.getPackageInfo(packageName, 0)
                version = packageInfo?.versionName
            } catch (ignored: PackageManager.NameNotFoundException) {
            }

            crashLog.d = version
            // The reason prefers the cause's text. The outer throwable is used only when there is
            // no cause.
            crashLog.e = throwable.cause?.toString() ?: throwable.toString()

            val callstackJson = JSONArray()
            var currentThrowable: Throwable? = throwable
            var lastCause: Throwable? = null

            // Frames are appended outermost first, then each cause in turn. The second test stops
            // a throwable that names itself as its cause.
            while (currentThrowable != null && currentThrowable != lastCause) {
                for (frame in currentThrowable.stackTrace) {
                    callstackJson.put(frame.toString())
                }
                lastCause = currentThrowable
                currentThrowable = currentThrowable.cause
            }

            crashLog.f = callstackJson.toString()

            // Whole seconds. Two logs of one type written in the same second get the same file
            // name.
            val timestamp = System.currentTimeMillis() / 1000
            crashLog.g = timestamp
            crashLog.a = "${type.logPrefix}$timestamp.json"

            return crashLog
        }

        @JvmStatic
        fun createAnrLog(reason: String?, trace: String?): k5.c_2 {
            val crashLog = k5.c_2().apply {
                b = Type.AnrReport

                val context = P4.p_2.a()
                val packageName = context.packageName

                val packageInfo: PackageInfo?
                var version: String? = null

                try {
                    packageInfo = context.packageManager.getPackageInfo(packageName, 0)
                    version = packageInfo?.versionName
                } catch (ignored: PackageManager.NameNotFoundException) {
                }

                d = version
                e = reason
                f = trace
                g = System.currentTimeMillis() / 1000
                // The "anr_log_" prefix must match the one readCrashLogFile maps to AnrReport.
                a = "anr_log_${g}.json"
            }

            return crashLog
        }

        @JvmStatic
        fun setLinkifiedHtml(textView: TextView, text: String) {
            val spanned = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
            // The HTML links are collected before Linkify runs, because Linkify.addLinks removes
            // URLSpans already on the text; the loop below puts them back.
            val spans = spanned.getSpans(0, spanned.length, URLSpan::class.java)

            val spannableString = SpannableString(spanned)
            Linkify.addLinks(
                spannableString,
                Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS or Linkify.MAP_ADDRESSES
            )

            // Keep the links from the HTML next to the ones Linkify found
            for (span in spans) {
                val end = spanned.getSpanEnd(span)
                spannableString.setSpan(span, spanned.getSpanStart(span), end, 0)
            }

            val linkMovementMethod = Xd.a_2()
            linkMovementMethod.a = o9.z_2(23, textView)

            textView.apply {
                setText(spannableString)
                movementMethod = linkMovementMethod
            }
        }

        @JvmStatic
        fun updateParentOffset(view: View, behavior: z8.h_2) {
            // Nothing happens unless behavior.a.b?.a is true.
            if (behavior.a.b?.a == true) {
                var parent = view.parent
                var offset = 0f

                // Sums N_2.e over every ancestor that is a View and stops at the first parent that
                // is not one.
                while (parent is View) {
                    offset += N_2.e(parent)
                    parent = parent.parent
                }

                // s() is called only when the sum has changed, so repeated calls with an unchanged
                // hierarchy do nothing.
                if (behavior.a.l != offset) {
                    behavior.a.l = offset
                    behavior.s()
                }
            }
        }

        /** XORs the header payloads of all classesN.dex entries into the one of classes.dex. */
        @JvmStatic
        @Throws(IOException::class)
        fun readCombinedDexBytes(application: ApplicationInfo): ByteArray? {
            val sourceFile = File(application.sourceDir)
            if (!sourceFile.canRead()) {
                return null
            }

            ZipFile(sourceFile, ZipFile.OPEN_READ).use { archive ->
                val primaryDex = archive.getEntry("classes.dex") ?: return null

                // The classes.dex payload is the accumulator. If classes.dex fails the dex check,
                // the whole result is null.
                return readDexPayload(archive, primaryDex)?.also { combined ->
                    var dexIndex = 2
                    while (true) {
                        // The scan stops at the first missing index or the first entry that is not
                        // a dex file, so classes4.dex is never read when classes3.dex is absent.
                        val secondaryDex = archive.getEntry("classes$dexIndex.dex") ?: break
                        val payload = readDexPayload(archive, secondaryDex) ?: break

                        // Every payload has the same length, so indices line up. XOR is
                        // order-free: with classes.dex and classes2.dex the result is each byte of
                        // one slice XOR the matching byte of the other, whichever comes first.
                        for (index in combined.indices) {
                            combined[index] = (combined[index].toInt() xor payload[index].toInt()).toByte()
                        }
                        dexIndex++
                    }
                }
            }
        }

        /** Returns bytes 12 to 32 of the entry's header, or null if it is not a dex file. */
        @JvmStatic
        @Throws(IOException::class)
        fun readDexPayload(archive: ZipFile, entry: ZipEntry): ByteArray? {
            archive.getInputStream(entry).use { input ->
                val header = ByteArray(32)
                // A single read that returns fewer than 32 bytes yields null, even if the entry is
                // longer.
                if (input.read(header, 0, header.size) != header.size) {
                    return null
                }

                // Only the magic and byte 7 are checked. Bytes 4 to 6 may hold any value.
                if ((header[0].toInt() and 0xFF) != 'd'.code ||
                    (header[1].toInt() and 0xFF) != 'e'.code ||
                    (header[2].toInt() and 0xFF) != 'x'.code ||
                    (header[3].toInt() and 0xFF) != '\n'.code ||
                    (header[7].toInt() and 0xFF) != 0
                ) {
                    return null
                }

                return header.copyOfRange(12, header.size)
            }
        }

        @JvmStatic
        fun insertPair(index: Int, first: Any?, second: Any?, values: Array<Any?>): Array<Any?> {
            // The result is two longer than values, and the new pair sits at index and index + 1.
            // index must be between 0 and values.size.
            return arrayOfNulls<Any?>(values.size + 2).apply {
                values.copyInto(this, 0, 0, index)
                values.copyInto(this, index + 2, index, values.size)
                this[index] = first
                this[index + 1] = second
            }
        }

        @JvmStatic
        fun removePairAt(index: Int, values: Array<Any?>): Array<Any?> {
            // values needs at least two elements. Otherwise the negative size makes arrayOfNulls
            // throw.
            return arrayOfNulls<Any?>(values.size - 2).apply {
                values.copyInto(this, 0, 0, index)
                values.copyInto(this, index, index + 2, values.size)
            }
        }

        @JvmStatic
        fun removeAt(index: Int, values: Array<Any?>): Array<Any?> {
            // An empty values array makes arrayOfNulls throw on size -1.
            return arrayOfNulls<Any?>(values.size - 1).apply {
                values.copyInto(this, 0, 0, index)
                values.copyInto(this, index, index + 1, values.size)
            }
        }

        @JvmStatic
        fun hashCombine(currentHash: Int, value: Int): Int {
            return com.google.android.material.datepicker.d_2.B(currentHash, value, 31)
        }

        @JvmStatic
        fun extractBits(value: Int, shift: Int): Int {
            // Returns the 5 bits starting at shift, always in 0..31. extractBits(96, 5) is 3.
            return (value shr shift) and 31
        }

        @JvmStatic
        fun convertEntity(entity: n1_2?): n_2 {
            // A null entity maps to n_2.z3, not to an exception.
            if (entity == null) return n_2.z3

            return when (entity.v()) {
                // Code 2 builds the same q_2 that wrapValue makes from a String. Without a value
                // it falls back to n_2.G3, while codes 3 and 4 keep their wrapper and pass null.
                2 -> if (entity.u()) q_2(entity.p()) else n_2.G3
                3 -> if (entity.t()) com.google.android.gms.internal.measurement.g_2(entity.n())
                else com.google.android.gms.internal.measurement.g_2(null)
                4 -> if (entity.s()) com.google.android.gms.internal.measurement.e_2(entity.r())
                else com.google.android.gms.internal.measurement.e_2(null)
                5 -> {
                    // Each child must be an n1_2, and nested lists recurse to any depth.
                    val list = entity.q().mapTo(ArrayList()) { convertEntity(it as n1_2) }
                    o_2(entity.o(), list)
                }
                else -> throw IllegalArgumentException("Unknown type found. Cannot convert entity")
            }
        }

        @JvmStatic
        fun wrapValue(value: Any?): n_2 {
            return when (value) {
                null -> n_2.A3
                is String -> q_2(value)
                is Double -> com.google.android.gms.internal.measurement.g_2(value)
                is Long -> com.google.android.gms.internal.measurement.g_2(value.toDouble())
                is Int -> com.google.android.gms.internal.measurement.g_2(value.toDouble())
                is Boolean -> com.google.android.gms.internal.measurement.e_2(value)
                is Map<*, *> -> {
                    val result = com.google.android.gms.internal.measurement.k_2()
                    for (key in value.keys) {
                        // The value is wrapped before the key is checked, so an unsupported value
                        // still throws when its key is null. Null keys are dropped, and other
                        // non-String keys go in under toString().
                        val innerValue = wrapValue(value[key])
                        if (key != null) {
                            result.m(key as? String ?: key.toString(), innerValue)
                        }
                    }
                    result
                }
                is List<*> -> {
                    val result = com.google.android.gms.internal.measurement.d_2()
                    for (item in value) {
                        val element = wrapValue(item)
                        result.D(result.w(), element)
                    }
                    result
                }
                else -> throw IllegalArgumentException("Invalid value type")
            }
        }

        @JvmStatic
        fun readCrashLogFile(file: File): k5.c_2 {
            val crashLog = k5.c_2().apply {
                a = file.name

                // The type comes only from the file-name prefix. Any other name becomes
                // Type.Unknown.
                b = when {
                    y_2.a0(a, "crash_log_", false) -> Type.CrashReport
                    y_2.a0(a, "shield_log_", false) -> Type.CrashShield
                    y_2.a0(a, "thread_check_log_", false) -> Type.ThreadCheck
                    y_2.a0(a, "analysis_log_", false) -> Type.Analysis
                    y_2.a0(a, "anr_log_", false) -> Type.AnrReport
                    else -> Type.Unknown
                }

                // When E_2.E returns null, only the name and type are set. A missing "timestamp"
                // leaves g at 0.
                E_2.E(a)?.let { content ->
                    g = content.optLong("timestamp", 0L)
                    d = content.optString("app_version", null)
                    e = content.optString("reason", null)
                    f = content.optString("callstack", null)
                    c = content.optJSONArray("feature_names")
                }
            }

            return crashLog
        }

        @JvmStatic
        fun isPrintableSource(source: okio.Buffer): Boolean {
            try {
                val peekBuffer = okio.Buffer()
                val size = source.size
                // Copies at most 64 bytes. A smaller source is copied whole.
                source.copyTo(peekBuffer, 0L, if (size <= 64L) size else 64L)

                // At most 16 code points are checked. The loop ends early once the peek buffer is
                // exhausted.
                for (index in 0 until 16) {
                    if (peekBuffer.exhausted()) break

                    val codePoint = peekBuffer.readUtf8CodePoint()
                    // A control character other than whitespace marks the data as not printable.
                    // Tab and newline pass.
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }

                return true
            } catch (ignored: EOFException) {
                return false
            }
        }

        @JvmStatic
        fun computeScaleFactor(
            srcWidth: Int,
            srcHeight: Int,
            dstWidth: Int,
            dstHeight: Int,
            scale: Scale,
        ): Double {
            // Zero source sizes do not throw: dividing a Double by 0 gives Infinity, or NaN for 0
            // over 0.
            val widthScale = dstWidth.toDouble() / srcWidth
            val heightScale = dstHeight.toDouble() / srcHeight

            // FILL takes the larger ratio so the source covers the target, and FIT takes the
            // smaller so it fits inside. For 200x100 into 100x100, FILL gives 1.0 and FIT gives
            // 0.5.
            return when (scale) {
                Scale.FILL -> max(widthScale, heightScale)
                Scale.FIT -> min(widthScale, heightScale)
            }
        }

        @JvmStatic
        fun drawableToBitmap(
            drawable: Drawable,
            config: Bitmap.Config?,
            size: Y3.g_2,
            scale: coil3.size.Scale,
            allowInexactSize: Boolean,
        ): Bitmap {
            // Falls back to ARGB_8888 when no config is given or Dc.a_2.o rejects it.
            val requestedConfig = if (config != null && !Dc.a_2.o(config)) config else Bitmap.Config.ARGB_8888

            if (drawable is BitmapDrawable) {
                val original = drawable.bitmap
                // The original bitmap is returned only when its config already matches. With
                // allowInexactSize its size is not checked at all.
                if (original.config == requestedConfig) {
                    if (allowInexactSize) {
                        return original
                    }

                    val sourceWidth = original.width
                    val sourceHeight = original.height
                    val targetWidth = if (size == Y3.g_2.c) original.width else Q4.i_2.F(size.a, scale)
                    val targetHeight = if (size == Y3.g_2.c) original.height else Q4.i_2.F(size.b, scale)

                    // Otherwise it is reused only when the scale factor is exactly 1.0. Any other
                    // factor redraws into a new bitmap.
                    if (c5.e_2.d(sourceWidth, sourceHeight, targetWidth, targetHeight, scale) == 1.0) {
                        return original
                    }
                }
            }

            // Mutated first so that changing the bounds below works on this drawable's own state.
            val mutableDrawable = drawable.mutate()
            var intrinsicWidth = Z3.k_2.c(mutableDrawable)
            // A non-positive intrinsic width or height falls back to 512 on that side.
            if (intrinsicWidth <= 0) {
                intrinsicWidth = 512
            }
            var intrinsicHeight = 512
            val measuredHeight = Z3.k_2.b(mutableDrawable)
            if (measuredHeight > 0) {
                intrinsicHeight = measuredHeight
            }

            val targetWidth = if (size == Y3.g_2.c) intrinsicWidth else Q4.i_2.F(size.a, scale)
            val targetHeight = if (size == Y3.g_2.c) intrinsicHeight else Q4.i_2.F(size.b, scale)
            val scaleFactor = c5.e_2.d(intrinsicWidth, intrinsicHeight, targetWidth, targetHeight, scale)

            val outputWidth = Dc.a_2.t(intrinsicWidth * scaleFactor)
            val outputHeight = Dc.a_2.t(scaleFactor * intrinsicHeight)
            val bitmap = Bitmap.createBitmap(outputWidth, outputHeight, requestedConfig)

            // getBounds() hands back the drawable's own Rect, which setBounds() changes in place,
            // so the four edges are copied into locals first; keeping only the Rect would
            // "restore" the new bounds.
            val previousBounds = mutableDrawable.bounds
            val previousLeft = previousBounds.left
            val previousTop = previousBounds.top
            val previousRight = previousBounds.right
            val previousBottom = previousBounds.bottom

            mutableDrawable.setBounds(0, 0, outputWidth, outputHeight)
            mutableDrawable.draw(Canvas(bitmap))
            mutableDrawable.setBounds(previousLeft, previousTop, previousRight, previousBottom)

            return bitmap
        }

        /** Surface with defaults taken from the theme for every parameter flagged in [defaults]. */
        @JvmStatic
        fun ProgressSection(
            modifier: X0.n_2?,
            shape: C0.f_2?,
            backgroundColor: Long,
            border: v_2?,
            elevation: Float,
            content: S0.c_2?,
            composer: K0.k_2?,
            changed: Int,
            defaults: Int,
        ) {
            var resolvedShape: C0.a_2? = shape
            var resolvedColor = backgroundColor
            // Bit 1 of defaults picks the default modifier, bit 2 the theme shape, and bit 4 the
            // theme colour. Further down, 0x10 drops the border and 0x20 forces elevation 1.
            val resolvedModifier = if ((defaults and 1) != 0) X0.k_2.a else modifier
            if ((defaults and 2) != 0) {
                val shapesLocal: R0_2 = P0_2.a
                resolvedShape = ((composer as K0.o_2).k(shapesLocal) as O0_2).b
            }
            if ((defaults and 4) != 0) {
                val colorsLocal: R0_2 = A_2.a
                resolvedColor = ((composer as K0.o_2).k(colorsLocal) as androidx.compose.material.y_2).g()
            }
            // The content colour is derived from the resolved background, so a themed background
            // also changes it.
            Q4.k_2.d(
                resolvedModifier,
                resolvedShape,
                resolvedColor,
                A_2.b(resolvedColor, composer),
                if ((defaults and 0x10) != 0) null else border,
                if ((defaults and 0x20) != 0) 1f else elevation,
                content,
                composer,
                changed and 0x3ffffe,
                0
            )
        }

        /** Round avatar with a coloured border showing the profile image, or the initials without one. */
        @JvmStatic
        fun ParticipantRow(
            size: Float,
            participantWithColor: ParticipantWithColor,
            composer: K0.k_2?,
            changed: Int,
            defaults: Int,
        ) {
            var avatarSize = size
            val composerImpl = composer as K0.o_2
            composerImpl.V(-1687304028)
            val sizeDefaulted = defaults and 1
            val dirty: Int
            if (sizeDefaulted != 0) {
                dirty = changed or 6
            } else if ((changed and 6) == 0) {
                dirty = (if (composerImpl.d(avatarSize)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            // When this branch bypasses the body, avatarSize is not replaced by the default. The
            // recorded lambda gets the original arguments together with defaults.
            if (((dirty or (if (composerImpl.i(participantWithColor)) 32 else 16)) and 0x13) == 18 && composerImpl.x()) {
                composerImpl.N()
            } else {
                if (sizeDefaulted != 0) {
                    // The default avatar size is 54.
                    avatarSize = 54f
                }
                val companion = X0.k_2.a
                val sizeModifier = androidx.compose.foundation.layout.c_2.h(companion, avatarSize)
                val circleShape = C0.g_2.a
                val clipped = s_2.m(sizeModifier, circleShape)
                // The same width is used for the ring and for the start padding of the initials.
                val borderWidth = 2f
                val border: v_2 = y1_2.a(borderWidth, J_2.b(participantWithColor.color))
                val borderBrush = border.b
                val paddedModifier =
                    androidx.compose.foundation.layout.a_2.h(s1_2.g(clipped, border.a, borderBrush, circleShape), 4f)
                val measurePolicy: H_2 = v0.m_2.d(X0.b_2.a, false)
                val compositeKeyHash = composerImpl.P
                val localMap: j0_2 = composerImpl.m()
                val materialized = X0.o_2.c(composerImpl, paddedModifier)
                val constructor = androidx.compose.ui.node.i_2.b
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.l(constructor)
                } else {
                    composerImpl.h0()
                }
                K0.b_2.v(androidx.compose.ui.node.i_2.g, composerImpl, measurePolicy)
                K0.b_2.v(androidx.compose.ui.node.i_2.f, composerImpl, localMap)
                val setCompositeKeyHash = androidx.compose.ui.node.i_2.j
                if (composerImpl.O || composerImpl.H() != compositeKeyHash) {
                    com.google.android.material.datepicker.d_2.w(
                        compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash
                    )
                }
                K0.b_2.v(androidx.compose.ui.node.i_2.d, composerImpl, materialized)
                val boxScope = androidx.compose.foundation.layout.b_2.a
                // A translucent circle at 0.12 alpha, inset by 8, sits behind the image or the
                // initials.
                v0.m_2.a(
                    androidx.compose.foundation.layout.a_2.h(
                        androidx.compose.foundation.a_2.b(
                            s_2.m(androidx.compose.foundation.layout.c_2.h(companion, avatarSize), circleShape),
                            r_2.b(r_2.e, 0.12f, 14),
                            J_2.a
                        ),
                        8f
                    ),
                    composerImpl,
                    0
                )
                val participant: Participant = participantWithColor.participant
                val profile: ParticipantProfile? = participant.profile
                val avatarUrl: String? = profile?.avatar
                composerImpl.T(1029241281)
                val imageShown: Unit?
                if (avatarUrl == null) {
                    imageShown = null
                } else {
                    v3.o_2.c(
                        avatarUrl, s_2.m(companion, circleShape), androidx.compose.ui.layout.i_2.a,
                        composerImpl, 1572912, 4024
                    )
                    imageShown = Unit
                }
                composerImpl.p(false)
                composerImpl.T(1029240657)
                if (imageShown == null) {
                    val textModifier = androidx.compose.foundation.layout.a_2.j(
                        boxScope.a(companion, X0.b_2.e), borderWidth, 0f, 2
                    )
                    val text = participant.initials
                    val textStyle = androidx.compose.ui.text.J_2.a(
                        (composerImpl.k(a1_2.b) as Z0_2).d, 0L, 0L, E1.t_2.h,
                        null, null, 0L, 0L, null, null, 16777211
                    )
                    // The initials text auto-sizes between these bounds, stepping by 0.25.
                    val smallestSize = D7.a_2.n(4)
                    val defaultSize = D0.t_2.a
                    val sizeStep = D7.a_2.m(0.25)
                    q1_2.c(
                        text, textModifier, textStyle, null, 0, false, 1, 0, null,
                        D0.e_2(smallestSize, defaultSize, sizeStep), composerImpl, 1572864, 440
                    )
                }
                composerImpl.p(false)
                composerImpl.p(true)
            }
            val scope: p0_2? = composerImpl.r()
            if (scope != null) {
                scope.d = p_2(avatarSize, participantWithColor, changed, defaults)
            }
        }

        @JvmStatic
        fun ParticipantStats(
            modifier: X0.n_2?,
            title: String?,
            participantName: String,
            subtitle: String?,
            averageTime: String,
            primaryValue: String?,
            secondaryValue: String?,
            distanceUnit: String,
            timeValue: Long,
            entries: List<*>?,
            otherEntries: List<*>?,
            composer: K0.k_2?,
            changed: Int,
            changed1: Int,
            defaults: Int,
        ) {
            val composerImpl = composer as K0.o_2
            composerImpl.V(474062268)
            val modifierDefaulted = defaults and 1
            var dirty: Int
            var resolvedModifier: X0.n_2?
            if (modifierDefaulted != 0) {
                dirty = changed or 6
                resolvedModifier = modifier
            } else {
                resolvedModifier = modifier
                dirty = (if (composerImpl.g(modifier)) 4 else 2) or changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.g(title)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.g(participantName)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.g(subtitle)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composerImpl.g(averageTime)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.g(primaryValue)) 131072 else 65536)
            }
            if ((changed and 0x180000) == 0) {
                dirty = dirty or (if (composerImpl.g(secondaryValue)) 1048576 else 524288)
            }
            if ((0xc00000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.g(distanceUnit)) 8388608 else 4194304)
            }
            val dirtyAll = (if ((0x6000000 and changed) == 0) {
                dirty or (if (composerImpl.f(timeValue)) 67108864 else 33554432)
            } else {
                dirty
            }) or (if (composerImpl.i(entries)) 536870912 else 268435456)
            val dirty1 = if ((changed1 and 6) == 0) {
                changed1 or (if (!composerImpl.i(otherEntries)) 2 else 4)
            } else {
                changed1
            }
            // The body is bypassed only when every parameter's bits match the expected pattern and
            // x() holds.
            if ((dirtyAll and 0x12492493) == 306783378 && (dirty1 and 3) == 2 && composerImpl.x()) {
                composerImpl.N()
            } else {
                resolvedModifier = if (modifierDefaulted != 0) X0.k_2.a else resolvedModifier
                composerImpl.T(1849434622)
                var first = composerImpl.H()
                val empty: T_2 = K0.j_2.a
                // Each of the four float states starts at 0. It is created only when the slot
                // holds the empty marker and is reused afterwards, with no key.
                if (first === empty) {
                    first = b0_2(0f)
                    composerImpl.e0(first)
                }
                val firstState = first as b0_2
                var second = Y0.a_2.f(composerImpl, false, 1849434622)
                if (second === empty) {
                    second = b0_2(0f)
                    composerImpl.e0(second)
                }
                val secondState = second as b0_2
                var third = Y0.a_2.f(composerImpl, false, 1849434622)
                if (third === empty) {
                    third = b0_2(0f)
                    composerImpl.e0(third)
                }
                val thirdState = third as b0_2
                var fourth = Y0.a_2.f(composerImpl, false, 1849434622)
                if (fourth === empty) {
                    fourth = b0_2(0f)
                    composerImpl.e0(fourth)
                }
                val fourthState = fourth as b0_2
                composerImpl.p(false)
                val context = composerImpl.k(AndroidCompositionLocals_androidKt.b) as Context
                // Heights under 600 dp count as compact.
                val isCompactHeight = context.resources.configuration.screenHeightDp < 600
                ProgressSection(
                    resolvedModifier, null, 0L, null, 0f,
                    S0.d_2.e(
                        52248953,
                        G_2(
                            secondaryValue, firstState, thirdState, secondState, fourthState, isCompactHeight,
                            primaryValue, timeValue, title, participantName, subtitle, averageTime, distanceUnit,
                            entries, otherEntries
                        ),
                        composerImpl
                    ),
                    composerImpl,
                    (dirtyAll and 0xe) or 0x180000,
                    62
                )
            }
            val scope: p0_2? = composerImpl.r()
            if (scope != null) {
                scope.d = D_2(
                    resolvedModifier, title, participantName, subtitle, averageTime, primaryValue,
                    secondaryValue, distanceUnit, timeValue, entries, otherEntries, changed, changed1, defaults
                )
            }
        }

        @JvmStatic
        fun ShowcaseStep(
            target: L4.d_2?,
            bounds: c1.b_2?,
            radius: Float,
            onPositioned: Bc.k_2?,
            composer: K0.k_2?,
            changed: Int,
        ) {
            val composerImpl = composer as K0.o_2
            composerImpl.V(1726416721)
            composerImpl.U(1157296644)
            val targetChanged = composerImpl.g(target)
            var remembered = composerImpl.H()
            val empty: T_2 = K0.j_2.a
            // The offset state is reset to 0 whenever target changes.
            if (targetChanged || remembered === empty) {
                remembered = b0_2(0f)
                composerImpl.e0(remembered)
            }
            composerImpl.p(false)
            // The four keys are filled in two steps, and the callback is rebuilt when any one of
            // them changes.
            val keys = arrayOfNulls<Any>(4)
            keys[0] = onPositioned
            keys[1] = bounds
            val offsetState = remembered as b0_2
            val content: S0.c_2 = rg.c_2.a
            val offset = (composerImpl.k(c0_2.h) as L1.c_2).P(offsetState.i())
            val offsetModifier = androidx.compose.foundation.layout.a_2.f(X0.k_2.a, 0f, offset)
            keys[2] = radius
            keys[3] = offsetState
            composerImpl.U(-568225417)
            var keysChanged = false
            for (index in 0 until 4) {
                keysChanged = keysChanged or composerImpl.g(keys[index])
            }
            var callback = composerImpl.H()
            if (keysChanged || callback === empty) {
                callback = L4.j_2(onPositioned, bounds, radius, offsetState)
                composerImpl.e0(callback)
            }
            composerImpl.p(false)
            // The offset and positioned callback are applied before the padding of 16.
            val boxModifier = androidx.compose.foundation.layout.a_2.h(u.i(offsetModifier, callback as Bc.k_2), 16f)
            composerImpl.U(733328855)
            val measurePolicy: v0.o_2 = v0.m_2.e(X0.b_2.a, composerImpl, 0)
            composerImpl.U(-1323940314)
            val compositeKeyHash = composerImpl.P
            val localMap: j0_2 = composerImpl.m()
            val constructor = androidx.compose.ui.node.i_2.b
            val materializer = androidx.compose.ui.layout.r_2(boxModifier, 0)
            val skippableContent = S0.c_2(-1586257396, materializer, true)
            composerImpl.X()
            if (composerImpl.O) {
                composerImpl.l(constructor)
            } else {
                composerImpl.h0()
            }
            K0.b_2.v(androidx.compose.ui.node.i_2.g, composerImpl, measurePolicy)
            K0.b_2.v(androidx.compose.ui.node.i_2.f, composerImpl, localMap)
            val setCompositeKeyHash = androidx.compose.ui.node.i_2.j
            if (composerImpl.O || composerImpl.H() != compositeKeyHash) {
                com.google.android.material.datepicker.d_2.w(
                    compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash
                )
            }
            skippableContent.f(z0_2(composerImpl), composerImpl, 0)
            composerImpl.U(2058660585)
            content.f(androidx.compose.foundation.layout.b_2.a, composerImpl, 6)
            composerImpl.p(false)
            composerImpl.p(true)
            composerImpl.p(false)
            composerImpl.p(false)
            val scope: p0_2 = composerImpl.r() ?: return
            scope.d = L4.k_2(target, bounds, radius, onPositioned, changed)
        }

        @JvmStatic
        fun ShowcaseOverlay(
            target: L4.d_2,
            isClickable: Boolean,
            onFinished: Je.h_2?,
            composer: K0.k_2?,
            changed: Int,
        ) {
            val composerImpl = composer as K0.o_2
            composerImpl.V(1346351240)
            val coordinates = target.a
            val bounds: c1.b_2 = u.e(coordinates)
            composerImpl.U(1157296644)
            val targetChanged = composerImpl.g(target)
            var dismissedValue = composerImpl.H()
            val empty: T_2 = K0.j_2.a
            // The dismissed flag, text offset, text height, outer scale and pulses all reset when
            // target changes. The 0.6 alpha below has no key and carries over between targets.
            if (targetChanged || dismissedValue === empty) {
                dismissedValue = K0.b_2.r(false)
                composerImpl.e0(dismissedValue)
            }
            composerImpl.p(false)
            val dismissed = dismissedValue as X_2
            // Larger of the target's width and height, both packed into one Long
            val maxExtent = Math.max(
                Math.abs((coordinates.m() shr 32).toInt()),
                Math.abs((coordinates.m() and 0xffffffffL).toInt())
            )
            // Half the larger side plus 40. A 200x120 target gives maxExtent 200 and radius 140.
            val radius = maxExtent / 2.0f + 40.0f
            val pulseSpec: F_2<Float> = p0.d_2.o(p0.d_2.r(2000, 2, p0.A_2.c), RepeatMode.Restart, 4)
            composerImpl.U(1157296644)
            val offsetKeyChanged = composerImpl.g(target)
            var offsetValue = composerImpl.H()
            if (offsetKeyChanged || offsetValue === empty) {
                val zero = com.bumptech.glide.d_2.c(0f, 0f)
                offsetValue = K0.b_2.r(c1.a_2(zero))
                composerImpl.e0(offsetValue)
            }
            composerImpl.p(false)
            val textOffset = offsetValue as X_2
            composerImpl.U(1157296644)
            val heightKeyChanged = composerImpl.g(target)
            var heightValue = composerImpl.H()
            if (heightKeyChanged || heightValue === empty) {
                heightValue = b0_2(0f)
                composerImpl.e0(heightValue)
            }
            composerImpl.p(false)
            val textHeight = heightValue as b0_2
            composerImpl.U(-492369756)
            var alphaValue = composerImpl.H()
            if (alphaValue === empty) {
                alphaValue = p0.d_2.a(0.6f)
                composerImpl.e0(alphaValue)
            }
            composerImpl.p(false)
            val outerAlpha = alphaValue as p0.c_2
            composerImpl.U(1157296644)
            val scaleKeyChanged = composerImpl.g(target)
            var scaleValue = composerImpl.H()
            if (scaleKeyChanged || scaleValue === empty) {
                scaleValue = p0.d_2.a(0f)
                composerImpl.e0(scaleValue)
            }
            composerImpl.p(false)
            val outerScale = scaleValue as p0.c_2
            composerImpl.U(1157296644)
            val pulsesKeyChanged = composerImpl.g(target)
            var pulsesValue = composerImpl.H()
            if (pulsesKeyChanged || pulsesValue === empty) {
                // Two pulses, each started with its own index so that they can be staggered. Each
                // effect is keyed on its pulse.
                pulsesValue = listOf(p0.d_2.a(0f), p0.d_2.a(0f))
                composerImpl.e0(pulsesValue)
            }
            composerImpl.p(false)
            val pulses = pulsesValue as List<*>
            K0.b_2.f(L4.l_2(outerAlpha, null), composerImpl, target)
            K0.b_2.f(L4.m_2(outerScale, target, null), composerImpl, target)
            val dismissedNow = dismissed.value as Boolean
            // Keyed on the current dismissed value, so this effect restarts whenever dismissed
            // flips.
            K0.b_2.f(L4.p_2(onFinished, dismissed, outerScale, outerAlpha, null), composerImpl, dismissedNow)
            composerImpl.U(-1158924929)
            var pulseIndex = 0
            for (item in pulses) {
                val pulse = item as p0.c_2
                K0.b_2.f(L4.q_2(pulseIndex, pulse, pulseSpec, null), composerImpl, pulse)
                pulseIndex++
            }
            composerImpl.p(false)
            // The pulse values are read now, during composition, and handed to the drawing lambda
            // as plain floats.
            val pulseValues = ArrayList<Float>(pulses.size)
            for (item in pulses) {
                pulseValues.add(((item as p0.c_2).d() as Number).toFloat())
            }
            val scaledModifier = a.a_2.g(X0.k_2.a, (outerScale.d() as Number).toFloat())
            composerImpl.U(733328855)
            val measurePolicy: v0.o_2 = v0.m_2.e(X0.b_2.a, composerImpl, 0)
            composerImpl.U(-1323940314)
            val compositeKeyHash = composerImpl.P
            val localMap: j0_2 = composerImpl.m()
            val constructor = androidx.compose.ui.node.i_2.b
            val materializer = androidx.compose.ui.layout.r_2(scaledModifier, 0)
            val skippableContent = S0.c_2(-1586257396, materializer, true)
            composerImpl.X()
            if (composerImpl.O) {
                composerImpl.l(constructor)
            } else {
                composerImpl.h0()
            }
            K0.b_2.v(androidx.compose.ui.node.i_2.g, composerImpl, measurePolicy)
            K0.b_2.v(androidx.compose.ui.node.i_2.f, composerImpl, localMap)
            val setCompositeKeyHash = androidx.compose.ui.node.i_2.j
            if (composerImpl.O || composerImpl.H() != compositeKeyHash) {
                com.google.android.material.datepicker.d_2.w(
                    compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash
                )
            }
            skippableContent.f(z0_2(composerImpl), composerImpl, 0)
            composerImpl.U(2058660585)
            composerImpl.U(-1825346802)
            val fillMaxSize: X0.n_2 = androidx.compose.foundation.layout.c_2.c
            composerImpl.U(511388516)
            val gestureKeysChanged = composerImpl.g(bounds) or composerImpl.g(dismissed)
            var gestureHandler = composerImpl.H()
            if (gestureKeysChanged || gestureHandler === empty) {
                gestureHandler = L4.r_2(bounds, dismissed, null)
                composerImpl.e0(gestureHandler)
            }
            composerImpl.p(false)
            var overlayModifier: X0.n_2 =
                androidx.compose.ui.input.pointer.t_2.a(fillMaxSize, target, gestureHandler as Bc.n_2)
            // A click handler is added only when isClickable is true. The gesture handler above is
            // always present.
            if (isClickable) {
                composerImpl.U(-492369756)
                var sourceValue = composerImpl.H()
                if (sourceValue === empty) {
                    sourceValue = t0.i_2()
                    composerImpl.e0(sourceValue)
                }
                composerImpl.p(false)
                val interactionSource = sourceValue as t0.i_2
                composerImpl.U(1157296644)
                val dismissedChanged = composerImpl.g(dismissed)
                var onClick = composerImpl.H()
                // Rebuilt when the dismissed state object changes.
                if (dismissedChanged || onClick === empty) {
                    onClick = D0.l_2(dismissed, 2)
                    composerImpl.e0(onClick)
                }
                composerImpl.p(false)
                overlayModifier = androidx.compose.foundation.a_2.d(
                    overlayModifier, interactionSource, null, false, null, onClick as Bc.a_2, 28
                )
            }
            composerImpl.p(false)
            U1_2.a(
                androidx.compose.ui.graphics.a_2.b(overlayModifier, 0.99f, 0f, 0f, null, false, 131067),
                L4.s_2(target, outerAlpha, pulseValues, radius, bounds, textOffset, textHeight, maxExtent),
                composerImpl,
                0
            )
            val keys = arrayOf<Any?>(bounds, textOffset, textHeight, radius)
            composerImpl.U(-568225417)
            var keysChanged = false
            for (index in 0 until 4) {
                keysChanged = keysChanged or composerImpl.g(keys[index])
            }
            var onPositioned = composerImpl.H()
            if (keysChanged || onPositioned === empty) {
                onPositioned = L4.j_2(bounds, radius, textOffset, textHeight)
                composerImpl.e0(onPositioned)
            }
            composerImpl.p(false)
            ShowcaseStep(target, bounds, radius, onPositioned as Bc.k_2, composerImpl, 8)
            composerImpl.p(false)
            composerImpl.p(true)
            composerImpl.p(false)
            composerImpl.p(false)
            val scope: p0_2 = composerImpl.r() ?: return
            scope.d = L4.t_2(target, isClickable, onFinished, changed, 0)
        }

        @JvmStatic
        fun ShowcaseHost(
            state: L4.c_2,
            isClickable: Boolean,
            onShowCaseCompleted: Bc.a_2,
            composer: K0.k_2?,
            changed: Int,
        ) {
            val composerImpl = composer as K0.o_2
            composerImpl.V(1001308932)
            val currentIndex = state.b.i()
            // When there is no step at the current index, nothing is shown, but the recompose
            // lambda is still recorded.
            val step = state.a.get(currentIndex) as L4.d_2?
            if (step != null) {
                F7.f_2.d(
                    S0.d_2.b(
                        composerImpl, -1359156972,
                        L4.u(step, isClickable, changed, state, onShowCaseCompleted)
                    ),
                    composerImpl,
                    6
                )
            }
            val scope: p0_2 = composerImpl.r() ?: return
            scope.d = L4.t_2(state, isClickable, onShowCaseCompleted, changed, 1)
        }

        @JvmStatic
        fun createLoadingViewHolder(parent: ViewGroup): LoadingViewHolder {
            val binding = ItemLoadingBinding.inflate(LayoutInflater.from(parent.context), parent)
            // The spinner tint comes from ThemeColors, not from the layout.
            val tint: ColorStateList = ThemeColors.tintList()
            (binding.progressBar as ProgressBar).indeterminateTintList = tint
            return LoadingViewHolder(binding.rootView as FrameLayout)
        }

        @JvmStatic
        fun createTransition(position: Int): F7.f_2 {
            // Only position 1 gives z8.d_2. Position 0 and every other value, negatives included,
            // give z8.k_2.
            return when (position) {
                0 -> z8.k_2()
                1 -> z8.d_2()
                else -> z8.k_2()
            }
        }

        @JvmStatic
        fun createImageLoader(context: Context): E1.j_2 {
            val loader = D7.b_2(context, 1)
            // The weight adjustment is read only on API 31 and above. Older versions use 0.
            val weightAdjustment = if (Build.VERSION.SDK_INT >= 31) E1.u.a.a(context) else 0
            val typefaceAdapter = E1.a_2(weightAdjustment)
            return E1.j_2(loader, typefaceAdapter)
        }
    }
}
