/*
 * Collects unrelated helpers: rendering a View to a bitmap, showing HTML with clickable links,
 * reading and XOR-combining dex header bytes from the app's own archive, copying Any? arrays with
 * items inserted or removed, small hash and bit helpers, checking whether an okio buffer starts
 * with printable text, and choosing an image scale factor. The Compose functions form one chain:
 * ParticipantStats hands its content to ProgressSection, and ParticipantRow draws a bordered
 * circular avatar that falls back to ShrinkingText for the initials. readCombinedDexBytes depends
 * on readDexPayload for each entry. None of the companion helpers reads or changes the abstract
 * class's instance members, so they can be called without a subclass.
 */
package app.ui.helpers

import K0.H
import K0.N
import K0.R0_2
import K0.T
import K0.T_2
import K0.V
import K0.b0_2
import K0.d
import K0.e0
import K0.f
import K0.g
import K0.i
import K0.k
import K0.p
import K0.p0_2
import K0.r
import K0.x
import K0.ComposeBridge
import K0.O
import K0.P
import K0.X
import K0.h0
import K0.l
import K0.m
import androidx.compose.material.d
import androidx.compose.foundation.layout.a
import q0.a
import q0.b
import K0.j0_2
import androidx.compose.foundation.text.BasicText
import androidx.compose.material.Z0_2
import androidx.compose.material.a1_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.H_2
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.core.lambdas.p_2
import app.ui.compose2.s_2
import com.google.android.gms.internal.measurement.s1_2
import com.google.android.gms.internal.measurement.y1_2
import d1.J_2
import d1.r_2
import model.ParticipantWithColor
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.ParticipantProfile
import adapter.LoadingViewHolder
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.Html
import android.text.SpannableString
import android.text.style.URLSpan
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.material.A_2
import androidx.compose.material.O0_2
import androidx.compose.material.P0_2
import androidx.compose.material.b
import androidx.compose.material.g
import androidx.compose.ui.platform.LocalContext
import androidx.coordinatorlayout.widget.CoordinatorLayout
import coil.size.Scale
import databinding.ItemLoadingBinding
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import kotlin.math.max
import kotlin.math.min
import app.widget.D_2
import app.widget.G_2
import q0.v_2
import theme.ThemeColors

/**
 * Abstract hooks for subclasses to implement; only viewRange, extraOffset and onViewChanged have
 * bodies, and those do nothing or return 0 until overridden.
 */
@Suppress("DEPRECATION")
abstract class ViewHelpers {

    /**
     * Defaults return 0 or do nothing, so subclasses override only the hooks they need.
     */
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

        /**
         * All four constants are 0; they name the zero value for each kind of argument.
         */
        const val NO_FLAGS = 0
        const val NO_OFFSET = 0
        const val NO_INDEX = 0
        const val NO_STATE = 0

        @JvmStatic
        fun captureViewBitmap(view: View): Bitmap {
            // Both specs are EXACTLY, so the view is measured at 1024 by 1024 whatever its content
            // or layout params.
            val maxSize = 1024
            view.measure(
                View.MeasureSpec.makeMeasureSpec(maxSize, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(maxSize, View.MeasureSpec.EXACTLY)
            )
            // The layout keeps the view's current position and applies the measured size.
            view.layout(view.left, view.top, view.left + view.measuredWidth, view.top + view.measuredHeight)

            // With the EXACTLY specs this is a 1024 x 1024 ARGB_8888 bitmap, 4 bytes per pixel, so
            // 4,194,304 bytes per call.
            val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Shifting by the negative scroll puts the view's visible scrolled area at the
            // bitmap's origin, not its unscrolled top.
            canvas.translate(-view.scrollX.toFloat(), -view.scrollY.toFloat())

            view.draw(canvas)
            return bitmap
        }

        @JvmStatic
        fun setLinkifiedHtml(textView: TextView, text: String) {
            val spanned = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
            // The HTML's URLSpans are taken before Linkify runs, because Linkify.addLinks with a
            // mask removes existing URLSpans from the text it changes.
            val spans = spanned.getSpans(0, spanned.length, URLSpan::class.java)

            val spannableString = SpannableString(spanned)
            Linkify.addLinks(
                spannableString,
                Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS or Linkify.MAP_ADDRESSES
            )

            // Keep the links from the HTML next to the ones Linkify found
            for (span in spans) {
                val end = spanned.getSpanEnd(span)
                // The span keeps the start and end it had in the HTML result; flag 0 gives no
                // special behaviour when text is inserted at its edges.
                spannableString.setSpan(span, spanned.getSpanStart(span), end, 0)
            }

            // LinkMovementMethod is what makes the URLSpans react to taps and keyboard focus;
            // without it the links are only styled.
            val linkMovementMethod = LinkMovementMethod.getInstance()

            textView.apply {
                setText(spannableString)
                movementMethod = linkMovementMethod
            }
        }

        /** XORs the header payloads of all classesN.dex entries into the one of classes.dex. */
        @JvmStatic
        @Throws(IOException::class)
        fun readCombinedDexBytes(application: ApplicationInfo): ByteArray? {
            // sourceDir is the path of the installed base archive; a path that cannot be read
            // makes the method return null rather than throw.
            val sourceFile = File(application.sourceDir)
            if (!sourceFile.canRead()) {
                return null
            }

            // use closes the archive on every exit, including the early null returns inside the
            // block.
            ZipFile(sourceFile, ZipFile.OPEN_READ).use { archive ->
                val primaryDex = archive.getEntry("classes.dex") ?: return null

                // The primary entry's 20 bytes become the accumulator; if classes.dex is missing
                // or not a dex file, the whole result is null.
                return readDexPayload(archive, primaryDex)?.also { combined ->
                    var dexIndex = 2
                    // Secondary entries are taken in order classes2.dex, classes3.dex and so on,
                    // stopping at the first gap, so a classes4.dex after a missing classes3.dex is
                    // never read.
                    while (true) {
                        val secondaryDex = archive.getEntry("classes$dexIndex.dex") ?: break
                        // A secondary entry that fails the header check also stops the loop, and
                        // the bytes combined so far are returned.
                        val payload = readDexPayload(archive, secondaryDex) ?: break

                        // Each payload has the same 20-byte length as the accumulator, so every
                        // index is in range; XOR order does not change the result.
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
            // use closes the entry's stream whether the header passes the checks or not.
            archive.getInputStream(entry).use { input ->
                val header = ByteArray(32)
                // A single read that returns fewer than 32 bytes, or -1 for an empty entry, counts
                // as not a dex file.
                if (input.read(header, 0, header.size) != header.size) {
                    return null
                }

                // Bytes 0 to 3 must spell the dex magic prefix followed by a newline, and byte 7
                // must be zero as the dex header format requires; bytes 4 to 6 are not checked.
                if ((header[0].toInt() and 0xFF) != 'd'.code ||
                    (header[1].toInt() and 0xFF) != 'e'.code ||
                    (header[2].toInt() and 0xFF) != 'x'.code ||
                    (header[3].toInt() and 0xFF) != '\n'.code ||
                    (header[7].toInt() and 0xFF) != 0
                ) {
                    return null
                }

                // Bytes 12 to 31 are the 20-byte SHA-1 signature field of the dex header; the
                // magic and the checksum at bytes 8 to 11 are left out.
                return header.copyOfRange(12, header.size)
            }
        }

        @JvmStatic
        fun insertPair(index: Int, first: Any?, second: Any?, values: Array<Any?>): Array<Any?> {
            // index must be between 0 and values.size. Example: [a, b, c] with index 1 gives [a,
            // first, second, b, c].
            return arrayOfNulls<Any?>(values.size + 2).apply {
                values.copyInto(this, 0, 0, index)
                values.copyInto(this, index + 2, index, values.size)
                this[index] = first
                this[index + 1] = second
            }
        }

        @JvmStatic
        fun removePairAt(index: Int, values: Array<Any?>): Array<Any?> {
            // The pair at index and index + 1 must exist. Example: [a, x, y, b] with index 1 gives
            // [a, b]; an array of fewer than 2 items makes a negative size and throws.
            return arrayOfNulls<Any?>(values.size - 2).apply {
                values.copyInto(this, 0, 0, index)
                values.copyInto(this, index, index + 2, values.size)
            }
        }

        @JvmStatic
        fun removeAt(index: Int, values: Array<Any?>): Array<Any?> {
            // Example: [a, b, c] with index 1 gives [a, c]; an empty array makes a negative size
            // and throws.
            return arrayOfNulls<Any?>(values.size - 1).apply {
                values.copyInto(this, 0, 0, index)
                values.copyInto(this, index, index + 1, values.size)
            }
        }

        @JvmStatic
        fun hashCombine(currentHash: Int, value: Int): Int {
            // Int arithmetic wraps on overflow without error. Example: currentHash 7 and value 3
            // give 7 * 31 + 3 = 220.
            return currentHash * 31 + value
        }

        @JvmStatic
        fun extractBits(value: Int, shift: Int): Int {
            // Returns a 5-bit field from 0 to 31. Example: value 96 (binary 1100000) with shift 5
            // gives 3.
            return (value shr shift) and 31
        }

        @JvmStatic
        fun isPrintableSource(source: okio.Buffer): Boolean {
            try {
                // Copying into a separate buffer leaves source unread, so the caller's data is not
                // consumed.
                val peekBuffer = okio.Buffer()
                val size = source.size
                // At most the first 64 bytes are copied; a shorter source is copied whole, and an
                // empty one yields true.
                source.copyTo(peekBuffer, 0L, if (size <= 64L) size else 64L)

                // At most 16 code points are checked, and fewer if the 64 bytes run out.
                for (index in 0 until 16) {
                    if (peekBuffer.exhausted()) break

                    val codePoint = peekBuffer.readUtf8CodePoint()
                    // Tabs, newlines and other whitespace controls are allowed; any other ISO
                    // control character marks the data as not printable.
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
            // Double division means a zero source side gives Infinity, or NaN when the matching
            // destination side is also zero, rather than throwing.
            val widthScale = dstWidth.toDouble() / srcWidth
            val heightScale = dstHeight.toDouble() / srcHeight

            // Example: source 200 x 100 into 100 x 100 gives width 0.5 and height 1.0; FILL picks
            // 1.0 to cover both sides, FIT picks 0.5 to fit inside both.
            return when (scale) {
                Scale.FILL -> max(widthScale, heightScale)
                Scale.FIT -> min(widthScale, heightScale)
            }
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
            // Each bit of defaults selects a default: 1 the modifier, 2 the shape, 4 the
            // background colour, 0x10 the border (null) and 0x20 the elevation (1f).
            val resolvedModifier = if ((defaults and 1) != 0) X0.k_2.a else modifier
            // Shape and colour defaults are read through the composer from P0_2.a and A_2.a, so
            // they follow whatever is provided at this point in the tree.
            if ((defaults and 2) != 0) {
                val shapesLocal: R0_2<*> = P0_2.a
                resolvedShape = ((composer as K0.o_2).k(shapesLocal) as O0_2).b
            }
            if ((defaults and 4) != 0) {
                val colorsLocal: R0_2<*> = A_2.a
                resolvedColor = ((composer as K0.o_2).k(colorsLocal) as androidx.compose.material.y_2).g()
            }
            // The second colour argument is derived from the resolved background by A_2.b; changed
            // is masked with 0x3ffffe, which clears bit 0 and every bit above bit 21.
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
            // When the modifier is defaulted, its two low bits in dirty are forced to 6 and the
            // modifier is not checked through composerImpl.g.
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
            // Each parameter owns a 3-bit group in changed; if the group is empty, composerImpl.g
            // is asked and the group's 4-scaled value or 2-scaled value is set, for example 32 or
            // 16 for title.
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
            // timeValue goes through composerImpl.f and entries through composerImpl.i; entries is
            // always checked, whatever changed holds for it.
            val dirtyAll = (if ((0x6000000 and changed) == 0) {
                dirty or (if (composerImpl.f(timeValue)) 67108864 else 33554432)
            } else {
                dirty
            }) or (if (composerImpl.i(entries)) 536870912 else 268435456)
            // otherEntries is the only parameter kept in the second flag word, in its bits 1 and
            // 2.
            val dirty1 = if ((changed1 and 6) == 0) {
                changed1 or (if (!composerImpl.i(otherEntries)) 2 else 4)
            } else {
                changed1
            }
            // If changed and changed1 are 0 and every check takes its else value, dirtyAll is 2 +
            // 16 + 128 + 1024 + 8192 + 65536 + 524288 + 4194304 + 33554432 + 268435456 = 306783378
            // and dirty1 is 2, so the body is skipped when composerImpl.x() is also true.
            if ((dirtyAll and 0x12492493) == 306783378 && (dirty1 and 3) == 2 && composerImpl.x()) {
                composerImpl.N()
            } else {
                // The defaulted modifier is replaced by X0.k_2.a only here, so the value captured
                // for the scope below matches the one that was drawn.
                resolvedModifier = if (modifierDefaulted != 0) X0.k_2.a else resolvedModifier
                composerImpl.T(1849434622)
                // Four slots are read in order; each one that comes back identical to K0.j_2.a is
                // replaced by a new b0_2(0f) and handed to composerImpl.e0, so the order of these
                // reads must not change.
                var first = composerImpl.H()
                val empty: T_2 = K0.j_2.a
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
                val context = composerImpl.k(LocalContext) as Context
                // Heights under 600 dp count as compact. Example: 640 dp gives false and 480 dp
                // gives true.
                val isCompactHeight = context.resources.configuration.screenHeightDp < 600
                // defaults 62 is binary 111110: the modifier passed here is kept, while the shape,
                // colour, border and elevation come from ProgressSection's defaults; only
                // dirtyAll's modifier bits 1 to 3 are passed on.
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
            // Whenever composerImpl.r() gives a scope, its d field receives a D_2 holding every
            // original argument and flag word.
            val scope: p0_2? = composerImpl.r()
            if (scope != null) {
                scope.d = D_2(
                    resolvedModifier, title, participantName, subtitle, averageTime, primaryValue,
                    secondaryValue, distanceUnit, timeValue, entries, otherEntries, changed, changed1, defaults
                )
            }
        }

        @JvmStatic
        fun createLoadingViewHolder(parent: ViewGroup): LoadingViewHolder {
            // Passing false inflates with the parent's layout params but does not attach the view;
            // the caller is left to attach it.
            val binding = ItemLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The progress bar's indeterminate tint is replaced on every new holder by
            // ThemeColors.tintList().
            val tint: ColorStateList = ThemeColors.tintList()
            (binding.progressBar as ProgressBar).indeterminateTintList = tint
            return LoadingViewHolder(binding.root as FrameLayout)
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
            // As in ParticipantStats, a defaulted size forces the low flag bits to 6, and a size
            // already set in changed skips composerImpl.d.
            val sizeDefaulted = defaults and 1
            val dirty: Int
            if (sizeDefaulted != 0) {
                dirty = changed or 6
            } else if ((changed and 6) == 0) {
                dirty = (if (composerImpl.d(avatarSize)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            // Example: changed 0 with both checks false gives 2 or 16 = 18, and 18 and 0x13 equals
            // 18, so the body is skipped when composerImpl.x() is true.
            if (((dirty or (if (composerImpl.i(participantWithColor)) 32 else 16)) and 0x13) == 18 && composerImpl.x()) {
                composerImpl.N()
            } else {
                if (sizeDefaulted != 0) {
                    // The 54f default is applied only after the skip test, so it is what reaches
                    // the scope below.
                    avatarSize = 54f
                }
                val companion = X0.k_2.a
                val sizeModifier = androidx.compose.foundation.layout.c_2.h(companion, avatarSize)
                val circleShape = C0.g_2.a
                val clipped = s_2.m(sizeModifier, circleShape)
                // The same 2f is used for the coloured border and, further down, for the initials'
                // padding.
                val borderWidth = 2f
                val border: v_2 = y1_2.a(borderWidth, J_2.b(participantWithColor.color))
                val borderBrush = border.b
                // The outer node is sized, clipped to a circle, given the border in the
                // participant's colour, then padded by 4f inside it.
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
                // The key hash is written when the node is new or when the value read back through
                // composerImpl.H() differs from composerImpl.P.
                if (composerImpl.O || composerImpl.H() != compositeKeyHash) {
                    com.google.android.material.datepicker.d_2.w(
                        compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash
                    )
                }
                K0.b_2.v(androidx.compose.ui.node.i_2.d, composerImpl, materialized)
                val boxScope = androidx.compose.foundation.layout.b_2.a
                // An inner circle of the same size, drawn with r_2.b(r_2.e, 0.12f, 14) and J_2.a,
                // is padded by 8f inside the bordered box.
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
                // A participant without a profile, or a profile without an avatar, leads to a null
                // URL and so to the initials.
                val avatarUrl: String? = profile?.avatar
                composerImpl.T(1029241281)
                // imageShown is Unit only when the image call ran; it decides whether the initials
                // are drawn.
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
                // The initials are aligned with X0.b_2.e inside the box and drawn through
                // ShrinkingText, so long initials shrink instead of wrapping.
                if (imageShown == null) {
                    val textModifier = androidx.compose.foundation.layout.a_2.j(
                        boxScope.a(companion, X0.b_2.e), borderWidth, 0f, 2
                    )
                    val text = participant.initials
                    val textStyle = androidx.compose.ui.text.J_2.a(
                        (composerImpl.k(a1_2.b) as Z0_2).d, 0L, 0L, E1.t_2.h,
                        null, null, 0L, 0L, null, null, 16777211
                    )
                    val smallestSize = D7.a_2.n(4)
                    val sizeStep = D7.a_2.m(0.25)
                    // Compose 1.7.6 has no text auto-size: the text starts at its style's size and
                    // shrinks by the step while it overflows its one line, down to the smallest size.
                    ComposeBridge.call(composerImpl) { ShrinkingText(text, textModifier, textStyle, smallestSize, sizeStep) }
                }
                composerImpl.p(false)
                composerImpl.p(true)
            }
            val scope: p0_2? = composerImpl.r()
            if (scope != null) {
                scope.d = p_2(avatarSize, participantWithColor, changed, defaults)
            }
        }
    }
}

/**
 * One line of [text] in [style], its size shrunk by [step] while it overflows, down to [smallest]
 * (ParticipantRow's initials; 14 sp where the style names no size).
 */
@Composable
private fun ShrinkingText(text: String, modifier: Modifier, style: TextStyle, smallest: TextUnit, step: TextUnit) {
    // A style size that is not in sp, including an unspecified one, starts at 14 sp.
    val start = if (style.fontSize.isSp) style.fontSize else 14.sp
    // Keying on text and start resets the size to start whenever either changes, so new text never
    // keeps an earlier shrink.
    var fontSize by remember(text, start) { mutableStateOf(start) }
    BasicText(
        text, modifier, style.copy(fontSize = fontSize), softWrap = false, maxLines = 1,
        onTextLayout = { layout ->
            if (layout.hasVisualOverflow && fontSize.value - step.value >= smallest.value) {
                fontSize = (fontSize.value - step.value).sp
            }
        },
    )
}
