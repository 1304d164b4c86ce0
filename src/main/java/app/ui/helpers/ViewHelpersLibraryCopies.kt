// Moved out of ViewHelpers.kt with their lines unchanged: copies of library internals (Facebook SDK
// crash/ANR reports, Play-services measurement values, Material behaviour/transition internals, coil
// image loading, an unidentified file-handler type, a showcase library) and ParticipantRow (Compose
// 1.8 text auto-size; the project is on 1.7.6). They compile only against those libraries' internal
// classes, so build-excluded.txt leaves this file out ([internals]). The app functions stay in
// ViewHelpers.kt.
package app.ui.helpers

import Hc.E_2
import Hd.y_2
import K0.T_2
import K0.X_2
import K0.b0_2
import K0.j0_2
import K0.p0_2
import K0.z0_2
import Yd.C_2
import app.ui.compose2.s_2
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import androidx.compose.animation.core.RepeatMode
import androidx.compose.material.Z0_2
import androidx.compose.material.a1_2
import androidx.compose.ui.layout.H_2
import androidx.compose.ui.layout.u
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
import app.core.lambdas.p_2
import java.io.File
import model.ParticipantWithColor
import n2.N_2
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.ParticipantProfile
import org.json.JSONArray
import androidx.compose.animation.core.InfiniteRepeatableSpec as F_2
import q0.v_2
import t1.c0_2

@Suppress("DEPRECATION")
abstract class ViewHelpersLibraryCopies {

    companion object {

        @JvmField
        var cachedFileHandler: C_2? = null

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
