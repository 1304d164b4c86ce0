package app.event.profile

import A1.u
import E1.t_2
import K0.o_2
import android.os.CancellationSignal
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.material.A_2
import androidx.compose.material.W_2
import androidx.compose.material.Y0_2
import androidx.compose.material.Z0_2
import androidx.compose.material.a1_2
import androidx.compose.material.y_2
import androidx.compose.ui.node.C_2
import androidx.compose.ui.node.s0_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.fragment.app.Fragment
import androidx.lifecycle.A0_2
import androidx.lifecycle.F_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.x0_2
import androidx.lifecycle.y0_2
import com.mylaps.eventapp.kennedymarssomeren.R
import d1.J_2
import java.io.EOFException
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.EventFilterPreset
import o9.q_2
import oc.w_2
import v0.Z_2
import v0.l0_2
import v0.r_2

// Moved out of EventProfileKt.kt with their lines unchanged: the compiler-lowered QrCodeCard and
// QrCodeFrame composables (their calls are the Compose runtime's and material's obfuscated internals:
// the composer, node applier, layout policies), createFilterPresetState (ee.g_2), shouldRefreshWeather
// (Room's lowered query over me.l0_2) and lazyForFragment (fh.e_2): classes the tree does not hold.
// build-excluded.txt leaves this file out ([obfuscated]).

fun QrCodeCard(eventProfileQrCode: Df.a_2, composer: K0.k_2, changed: Int) {
    val composerImpl = composer as o_2
    composerImpl.V(2111251355)
    // i() contributes 4 when the argument changed and 2 otherwise. The composable is skipped only
    // when nothing changed and the composer allows skipping.
    if (((changed or (if (composerImpl.i(eventProfileQrCode)) 4 else 2)) and 3) == 2 && composerImpl.x()) {
        composerImpl.N()
    } else {
        val qrBitmap = eventProfileQrCode.c
        // Without a bitmap, nothing is drawn. The restart lambda is still registered, so the card
        // recomposes later.
        if (qrBitmap == null) {
            val restartScope = composerImpl.r()
            if (restartScope != null) {
                restartScope.d = Df.b_2(eventProfileQrCode, changed, 0)
            }
            return
        }
        val caption = eventProfileQrCode.b
        val view = composerImpl.k(AndroidCompositionLocals_androidKt.f) as View
        composerImpl.T(5004770)
        val viewChanged = composerImpl.i(view)
        var effect = composerImpl.H()
        // The effect lambda is rebuilt only when the view changes or the slot is still empty.
        // Otherwise the stored one is reused.
        if (viewChanged || effect === K0.j_2.a) {
            effect = Df.c_2(0, view)
            composerImpl.e0(effect)
        }
        @Suppress("UNCHECKED_CAST")
        val viewEffect = effect as Bc.k_2<Any?, Any?>
        composerImpl.p(false)
        K0.b_2.c(nc.o_2.a, viewEffect, composerImpl)
        val modifier = X0.k_2.a
        val widthModifier = androidx.compose.foundation.layout.c_2.b(modifier, 0.9f)
        val backgroundColor = (composerImpl.k(A_2.a) as y_2).b()
        val padding = 16f
        val cardModifier = androidx.compose.foundation.a_2.b(
            widthModifier,
            backgroundColor,
            C0.g_2.b(padding, padding, 0.0f, 12)
        )
        val horizontalAlignment = X0.b_2.m
        val verticalArrangement = v0.h_2.b
        val columnPolicy = r_2.a(verticalArrangement, horizontalAlignment, composerImpl, 48)
        val columnKeyHash = composerImpl.P
        val columnLocals = composerImpl.m()
        val columnNodeModifier = X0.o_2.c(composerImpl, cardModifier)
        val nodeFactory = androidx.compose.ui.node.i_2.b
        composerImpl.X()
        // O is checked to decide whether a new node is created or the existing one is reused.
        // Every X() here is balanced by a later p(true).
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.h0()
        }
        val setMeasurePolicy = androidx.compose.ui.node.i_2.g
        K0.b_2.v(setMeasurePolicy, composerImpl, columnPolicy)
        val setLocals = androidx.compose.ui.node.i_2.f
        K0.b_2.v(setLocals, composerImpl, columnLocals)
        val setKeyHash = androidx.compose.ui.node.i_2.j
        // The key hash is written when inserting or when it differs from the stored value.
        if (composerImpl.O || composerImpl.H() != columnKeyHash) {
            com.google.android.material.datepicker.d_2.w(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
        }
        val setModifier = androidx.compose.ui.node.i_2.d
        K0.b_2.v(setModifier, composerImpl, columnNodeModifier)

        // Header row: avatar, name and start number
        val headerModifier = androidx.compose.foundation.layout.a_2.k(
            androidx.compose.foundation.layout.c_2.c(modifier, 1.0f),
            padding, 24f, padding, padding
        )
        val horizontalArrangement = v0.h_2.a
        val headerPolicy = Z_2.a(horizontalArrangement, X0.b_2.j, composerImpl, 0)
        val headerKeyHash = composerImpl.P
        val headerLocals = composerImpl.m()
        val headerNodeModifier = X0.o_2.c(composerImpl, headerModifier)
        composerImpl.X()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.h0()
        }
        K0.b_2.v(setMeasurePolicy, composerImpl, headerPolicy)
        K0.b_2.v(setLocals, composerImpl, headerLocals)
        if (composerImpl.O || composerImpl.H() != headerKeyHash) {
            com.google.android.material.datepicker.d_2.w(headerKeyHash, composerImpl, headerKeyHash, setKeyHash)
        }
        K0.b_2.v(setModifier, composerImpl, headerNodeModifier)
        val avatarColor = J_2.z(ke.a_2.f(composerImpl))
        val participant = eventProfileQrCode.a
        H8.b_2.b(48, qf.a_2(participant, avatarColor), composerImpl, 6, 0)
        com.bumptech.glide.c_2.c(composerImpl, androidx.compose.foundation.layout.a_2.h(modifier, padding))
        if (!(1.0f > 0.0)) {
            w0.a_2.a("invalid weight; must be greater than zero")
        }
        val weightElement = LayoutWeightElement(1.0f, true)
        val detailsPolicy = r_2.a(verticalArrangement, X0.b_2.l, composerImpl, 0)
        val detailsKeyHash = composerImpl.P
        val detailsLocals = composerImpl.m()
        val detailsNodeModifier = X0.o_2.c(composerImpl, weightElement)
        composerImpl.X()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.h0()
        }
        K0.b_2.v(setMeasurePolicy, composerImpl, detailsPolicy)
        K0.b_2.v(setLocals, composerImpl, detailsLocals)
        if (composerImpl.O || composerImpl.H() != detailsKeyHash) {
            com.google.android.material.datepicker.d_2.w(detailsKeyHash, composerImpl, detailsKeyHash, setKeyHash)
        }
        K0.b_2.v(setModifier, composerImpl, detailsNodeModifier)
        val name = participant.displayName()
        val localTypography = a1_2.b
        Y0_2.b(
            name, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            (composerImpl.k(localTypography) as Z0_2).c, composerImpl, 0, 0, 65534
        )
        // The start-number block is a conditional group. Its p(false) is reached whether or not
        // startNumber is null.
        composerImpl.T(400059204)
        val startNumber = participant.startNumber
        if (startNumber != null) {
            val startNumberPolicy = Z_2.a(horizontalArrangement, X0.b_2.k, composerImpl, 48)
            val startNumberKeyHash = composerImpl.P
            val startNumberLocals = composerImpl.m()
            val startNumberNodeModifier = X0.o_2.c(composerImpl, modifier)
            composerImpl.X()
            if (composerImpl.O) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.h0()
            }
            K0.b_2.v(setMeasurePolicy, composerImpl, startNumberPolicy)
            K0.b_2.v(setLocals, composerImpl, startNumberLocals)
            if (composerImpl.O || composerImpl.H() != startNumberKeyHash) {
                com.google.android.material.datepicker.d_2.w(startNumberKeyHash, composerImpl, startNumberKeyHash, setKeyHash)
            }
            K0.b_2.v(setModifier, composerImpl, startNumberNodeModifier)
            Y0_2.b(
                "Start Number: ", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                (composerImpl.k(localTypography) as Z0_2).g, composerImpl, 6, 0, 65534
            )
            val badgeModifier = androidx.compose.foundation.a_2.b(modifier, J_2.d(4294243830L), J_2.a)
            val badgePolicy = v0.m_2.d(X0.b_2.a, false)
            val badgeKeyHash = composerImpl.P
            val badgeLocals = composerImpl.m()
            val badgeNodeModifier = X0.o_2.c(composerImpl, badgeModifier)
            composerImpl.X()
            if (composerImpl.O) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.h0()
            }
            K0.b_2.v(setMeasurePolicy, composerImpl, badgePolicy)
            K0.b_2.v(setLocals, composerImpl, badgeLocals)
            if (composerImpl.O || composerImpl.H() != badgeKeyHash) {
                com.google.android.material.datepicker.d_2.w(badgeKeyHash, composerImpl, badgeKeyHash, setKeyHash)
            }
            K0.b_2.v(setModifier, composerImpl, badgeNodeModifier)
            val badgeTextModifier = androidx.compose.foundation.layout.a_2.h(modifier, 4f)
            val badgeTextStyle = (composerImpl.k(localTypography) as Z0_2).g
            Y0_2.b(
                startNumber, badgeTextModifier, Gg.a_2.a, 0L, t_2.i, 0L, null, null, 0L, 0, false, 0, 0, null,
                badgeTextStyle, composerImpl, 197040, 0, 65496
            )
            composerImpl.p(true)
            composerImpl.p(true)
        }
        composerImpl.p(false)
        composerImpl.p(true)
        composerImpl.p(true)
        com.bumptech.glide.c_2.c(composerImpl, v0.t_2.a())
        // The QR image is passed as a lambda to QrCodeFrame, which draws it inside its padded
        // inner box.
        QrCodeFrame(S0.d_2.e(-361792435, Af.c_2(2, qrBitmap), composerImpl), composerImpl, 54)
        com.bumptech.glide.c_2.c(composerImpl, androidx.compose.foundation.layout.a_2.h(modifier, 8f))
        Y0_2.b(
            caption, X0.o_2.a(modifier, l0_2(3, 1)), 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            (composerImpl.k(localTypography) as Z0_2).c, composerImpl, 0, 0, 65532
        )
        com.bumptech.glide.c_2.c(composerImpl, v0.t_2.a())
        composerImpl.p(true)
    }
    val restartScope = composerImpl.r()
    if (restartScope != null) {
        restartScope.d = Df.b_2(eventProfileQrCode, changed, 1)
    }
}

fun QrCodeFrame(content: S0.c_2, composer: K0.k_2, changed: Int) {
    val composerImpl = composer as o_2
    composerImpl.V(-472135317)
    // Bits 0x11 equal to 16 mean the content lambda is unchanged, so this may skip when the
    // composer allows.
    if ((changed and 0x11) == 16 && composerImpl.x()) {
        composerImpl.N()
    } else {
        val modifier = X0.k_2.a
        val frameModifier = androidx.compose.foundation.layout.a_2.b(
            androidx.compose.foundation.layout.a_2.j(
                androidx.compose.foundation.layout.c_2.c(modifier, 1.0f),
                32f, 0.0f, 2
            ),
            1.0f
        )
        val topStart = X0.b_2.a
        val framePolicy = v0.m_2.d(topStart, false)
        val frameKeyHash = composerImpl.P
        val frameLocals = composerImpl.m()
        val frameNodeModifier = X0.o_2.c(composerImpl, frameModifier)
        val nodeFactory = androidx.compose.ui.node.i_2.b
        composerImpl.X()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.h0()
        }
        val setMeasurePolicy = androidx.compose.ui.node.i_2.g
        K0.b_2.v(setMeasurePolicy, composerImpl, framePolicy)
        val setLocals = androidx.compose.ui.node.i_2.f
        K0.b_2.v(setLocals, composerImpl, frameLocals)
        val setKeyHash = androidx.compose.ui.node.i_2.j
        if (composerImpl.O || composerImpl.H() != frameKeyHash) {
            com.google.android.material.datepicker.d_2.w(frameKeyHash, composerImpl, frameKeyHash, setKeyHash)
        }
        val setModifier = androidx.compose.ui.node.i_2.d
        K0.b_2.v(setModifier, composerImpl, frameNodeModifier)
        val boxScope = androidx.compose.foundation.layout.b_2.a
        val contentModifier = androidx.compose.foundation.layout.a_2.h(androidx.compose.foundation.layout.c_2.c, 16f)
        val contentPolicy = v0.m_2.d(topStart, false)
        val contentKeyHash = composerImpl.P
        val contentLocals = composerImpl.m()
        val contentNodeModifier = X0.o_2.c(composerImpl, contentModifier)
        composerImpl.X()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.h0()
        }
        K0.b_2.v(setMeasurePolicy, composerImpl, contentPolicy)
        K0.b_2.v(setLocals, composerImpl, contentLocals)
        if (composerImpl.O || composerImpl.H() != contentKeyHash) {
            com.google.android.material.datepicker.d_2.w(contentKeyHash, composerImpl, contentKeyHash, setKeyHash)
        }
        K0.b_2.v(setModifier, composerImpl, contentNodeModifier)
        // The content is emitted before the corner images, which come later as children of the
        // same frame node.
        content.invoke(composerImpl, 6)
        composerImpl.p(true)
        // The same corner image is placed in each corner, rotated to fit
        val unrotated = boxScope.a(modifier, topStart)
        W_2.a(Q7.e_2.B(R.drawable.overlay_corner, 0, composerImpl), null, unrotated, ke.a_2.f(composerImpl), composerImpl, 48, 0)
        // The corners use alignments c, g and i with rotations of 90, -90 and 180 degrees, so the
        // single drawable faces each corner.
        val rotatedBy90 = android.support.v4.media.session.b_2.t(boxScope.a(modifier, X0.b_2.c), 90.0f)
        W_2.a(Q7.e_2.B(R.drawable.overlay_corner, 0, composerImpl), null, rotatedBy90, ke.a_2.f(composerImpl), composerImpl, 48, 0)
        val rotatedByMinus90 = android.support.v4.media.session.b_2.t(boxScope.a(modifier, X0.b_2.g), -90.0f)
        W_2.a(Q7.e_2.B(R.drawable.overlay_corner, 0, composerImpl), null, rotatedByMinus90, ke.a_2.f(composerImpl), composerImpl, 48, 0)
        val rotatedBy180 = android.support.v4.media.session.b_2.t(boxScope.a(modifier, X0.b_2.i), 180.0f)
        W_2.a(Q7.e_2.B(R.drawable.overlay_corner, 0, composerImpl), null, rotatedBy180, ke.a_2.f(composerImpl), composerImpl, 48, 0)
        composerImpl.p(true)
    }
    val restartScope = composerImpl.r()
    if (restartScope != null) {
        restartScope.d = Df.d_2(changed, 0, content)
    }
}

fun createFilterPresetState(preset: EventFilterPreset?, defaultsMask: Int): ee.g_2 {
    // Bit 1 of defaultsMask means no preset was supplied, so null is used even when one is passed.
    // Bit 4 turns the second argument false. For example, mask 5 gives (null, false).
    val filterPreset = if ((defaultsMask and 1) != 0) null else preset
    return ee.g_2(filterPreset, (defaultsMask and 4) == 0)
}

/**
 * Returns 0 when weather for the selected event and date was updated within [maxAgeMinutes], else 1.
 */
suspend fun shouldRefreshWeather(dao: me.l0_2, maxAgeMinutes: Int, date: ZonedDateTime): Any? {
    val currentTimeMillis = System.currentTimeMillis()
    val selectedEventId: Long? = Eg.a_2.h()
    val query = X2.h_2.a(
        4,
        "SELECT CASE WHEN EXISTS (SELECT 1 FROM weather_day WHERE selectedEventId = ? AND date = ? AND ((? - lastUpdatedTimestamp) / 60000) <= ?) THEN 0 ELSE 1 END"
    )
    // A null id binds SQL NULL. "selectedEventId = NULL" never matches, so the query returns 1.
    if (selectedEventId == null) {
        query.K(1)
    } else {
        query.t(1, selectedEventId)
    }
    val dateString = dao.a().w(date)
    // A date that formats to null also binds NULL, which likewise makes the result 1.
    if (dateString == null) {
        query.K(2)
    } else {
        query.m(2, dateString)
    }
    // Bind indexes are 1-based and follow the order of the ? placeholders: event id, date, current
    // time, max age.
    query.t(3, currentTimeMillis)
    query.t(4, maxAgeMinutes.toLong())
    val signal = CancellationSignal()
    val callable = me.j0_2(dao, query, 6)
    return X2.h_2.c(dao.a_3, signal, callable)
}

fun Fragment.lazyForFragment() = a.a_2.G(fh.e_2(21, this))

