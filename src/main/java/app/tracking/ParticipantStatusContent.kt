package app.tracking

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.material.Y0_2
import androidx.compose.material.Z0_2
import androidx.compose.material.a1_2
import com.google.android.gms.internal.measurement.s1_2
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceState
import ranking.PositionIndicator
import summary.ParticipantSummary

/**
 * Draws a participant header (ring, avatar, position, time, status and value) and hands the
 * remaining fields to ParticipantDetailsContent, which renders the details below it.
 */
class ParticipantStatusContent(
    val showBadge: Boolean,
    val borderWidth: Float,
    val ringColor: Long,
    val position: Int,
    val timeColor: Long,
    val label: String?,
    val title: String,
    val valueText: String,
    val timeText: String,
    val statusText: String,
    val raceState: RaceState,
    val participant: Participant,
    val participantStats: ParticipantSummary,
    val elapsedTime: Long,
    val isWaiting: Boolean,
    val timerText: String?,
    val isActive: Boolean,
    val subtitleText: String?,
    val footerText: String?,
) : Function2<K0.k_2, Int, Unit> {
    /**
     * Emits nothing new when the low two bits of changed equal 2 and x() is true; only N() is
     * called then.
     */
    override fun invoke(
        composer: K0.k_2,
        changed: Int
    ) {
        // Every node opened below is closed by a later p(true), six in all. In order, the closes
        // belong to the avatar box, ring box, time row, text column, header row and outer column.
        // Any node added or removed must keep this count matched.
        if ((changed and 3) == 2 && (composer as K0.o_2).x()) {
            (composer as K0.o_2).N()
        } else {
            val modifier = X0.k_2.a
            val columnArrangement = v0.h_2.b
            val columnAlignment = X0.b_2.l

            // Outer column node
            val columnPolicy = v0.r_2.a(columnArrangement, columnAlignment, composer, 0)
            val impl = composer as K0.o_2
            val columnHash = impl.P
            val columnLocals = impl.m()
            val columnModifier = X0.o_2.c(composer, modifier)
            val nodeFactory = androidx.compose.ui.node.i_2.b
            impl.X()
            if (impl.O) {
                impl.l(nodeFactory)
            } else {
                impl.h0()
            }
            val setMeasurePolicy = androidx.compose.ui.node.i_2.g
            K0.b_2.v(setMeasurePolicy, composer, columnPolicy)
            val setLocals = androidx.compose.ui.node.i_2.f
            K0.b_2.v(setLocals, composer, columnLocals)
            val setHash = androidx.compose.ui.node.i_2.j
            if (impl.O || impl.H() != columnHash) {
                com.google.android.material.datepicker.d_2.w(columnHash, impl, columnHash, setHash)
            }
            val setModifier = androidx.compose.ui.node.i_2.d
            K0.b_2.v(setModifier, composer, columnModifier)

            // Header row node
            val rowModifier = androidx.compose.foundation.layout.a_2.h(modifier, 16f)
            val rowAlignment = X0.b_2.k
            val rowArrangement = v0.h_2.a
            val rowPolicy = v0.Z_2.a(rowArrangement, rowAlignment, composer, 48)
            val rowHash = impl.P
            val rowLocals = impl.m()
            val rowNodeModifier = X0.o_2.c(composer, rowModifier)
            impl.X()
            if (impl.O) {
                impl.l(nodeFactory)
            } else {
                impl.h0()
            }
            K0.b_2.v(setMeasurePolicy, composer, rowPolicy)
            K0.b_2.v(setLocals, composer, rowLocals)
            if (impl.O || impl.H() != rowHash) {
                com.google.android.material.datepicker.d_2.w(rowHash, impl, rowHash, setHash)
            }
            K0.b_2.v(setModifier, composer, rowNodeModifier)

            // Box holding the progress ring, the avatar and the position
            val ringAlignment = X0.b_2.i
            val ringPolicy = v0.m_2.d(ringAlignment, false)
            val ringHash = impl.P
            val ringLocals = impl.m()
            val ringNodeModifier = X0.o_2.c(composer, modifier)
            impl.X()
            if (impl.O) {
                impl.l(nodeFactory)
            } else {
                impl.h0()
            }
            K0.b_2.v(setMeasurePolicy, composer, ringPolicy)
            K0.b_2.v(setLocals, composer, ringLocals)
            if (impl.O || impl.H() != ringHash) {
                com.google.android.material.datepicker.d_2.w(ringHash, impl, ringHash, setHash)
            }
            K0.b_2.v(setModifier, composer, ringNodeModifier)
            val boxScope = androidx.compose.foundation.layout.b_2.a
            val ringSizeModifier = androidx.compose.foundation.layout.c_2.h(modifier, 54f)
            val localColors = androidx.compose.material.A_2.a
            // The c() colour at 0.12 alpha is derived three times: ring track, avatar background
            // and the call at the end of the header.
            val trackColor = d1.r_2.b((impl.k(localColors) as androidx.compose.material.y_2).c(), 0.12f, 14)
            // The ring is 54 wide with a stroke of 2, drawn behind the 44-wide avatar box that
            // sits inside it.
            androidx.compose.material.K0_2.a(borderWidth, ringSizeModifier, ringColor, 2f, trackColor, composer, 3120)

            // Rounded avatar box
            val avatarAlignment = X0.b_2.e
            // C0.g_2.a(22) is half of the 44 size given here, so the avatar box is fully rounded.
            val avatarModifier = androidx.compose.foundation.a_2.b(
                a5.s_2.m(
                    androidx.compose.foundation.layout.c_2.h(boxScope.a(modifier, avatarAlignment), 44f),
                    C0.g_2.a(22)
                ),
                d1.r_2.b((impl.k(localColors) as androidx.compose.material.y_2).c(), 0.12f, 14),
                d1.J_2.a
            )
            val avatarPolicy = v0.m_2.d(X0.b_2.a, false)
            val avatarHash = impl.P
            val avatarLocals = impl.m()
            val avatarNodeModifier = X0.o_2.c(composer, avatarModifier)
            impl.X()
            if (impl.O) {
                impl.l(nodeFactory)
            } else {
                impl.h0()
            }
            K0.b_2.v(setMeasurePolicy, composer, avatarPolicy)
            K0.b_2.v(setLocals, composer, avatarLocals)
            if (impl.O || impl.H() != avatarHash) {
                com.google.android.material.datepicker.d_2.w(avatarHash, impl, avatarHash, setHash)
            }
            K0.b_2.v(setModifier, composer, avatarNodeModifier)
            // label is treated as the image source; null falls back to drawing title in the same
            // avatar box.
            val imageUrl = label
            if (imageUrl != null) {
                // Each branch opens with its own key and closes with p(false) before the avatar
                // box itself is closed.
                impl.T(-220001261)
                v3.o_2.c(imageUrl, null, androidx.compose.ui.layout.i_2.b, composer, 1572912, 4028)
                impl.p(false)
            } else {
                // Without an image the title is shown instead
                impl.T(-219702235)
                val titleModifier = boxScope.a(modifier, avatarAlignment)
                val titleStyle = (impl.k(a1_2.b) as Z0_2).d
                Y0_2.b(title, titleModifier, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65532)
                impl.p(false)
            }
            impl.p(true)
            val positionModifier = boxScope.a(modifier, ringAlignment)
            val positionColor = timeColor
            // The position uses ringAlignment, the same alignment as the enclosing ring box.
            PositionIndicator.render(positionModifier, position, positionColor, composer, 0)
            impl.p(true)
            com.bumptech.glide.c_2.c(composer, androidx.compose.foundation.layout.a_2.h(modifier, 12f))

            // Text column taking the remaining width
            if (!(1.0f > 0.0)) {
                w0.a_2.a("invalid weight; must be greater than zero")
            }
            val columnWeight = if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f
            // Weight 1 with fill true lets this column take whatever width the ring box and spacer
            // leave.
            val columnWeightModifier = LayoutWeightElement(columnWeight, true)
            val textColumnPolicy = v0.r_2.a(columnArrangement, columnAlignment, composer, 6)
            val textColumnHash = impl.P
            val textColumnLocals = impl.m()
            val textColumnNodeModifier = X0.o_2.c(composer, columnWeightModifier)
            impl.X()
            if (impl.O) {
                impl.l(nodeFactory)
            } else {
                impl.h0()
            }
            K0.b_2.v(setMeasurePolicy, composer, textColumnPolicy)
            K0.b_2.v(setLocals, composer, textColumnLocals)
            if (impl.O || impl.H() != textColumnHash) {
                com.google.android.material.datepicker.d_2.w(textColumnHash, impl, textColumnHash, setHash)
            }
            K0.b_2.v(setModifier, composer, textColumnNodeModifier)

            // Row with the time and the status
            val timeRowPolicy = v0.Z_2.a(rowArrangement, X0.b_2.j, composer, 0)
            val timeRowHash = impl.P
            val timeRowLocals = impl.m()
            val timeRowNodeModifier = X0.o_2.c(composer, modifier)
            impl.X()
            if (impl.O) {
                impl.l(nodeFactory)
            } else {
                impl.h0()
            }
            K0.b_2.v(setMeasurePolicy, composer, timeRowPolicy)
            K0.b_2.v(setLocals, composer, timeRowLocals)
            if (impl.O || impl.H() != timeRowHash) {
                com.google.android.material.datepicker.d_2.w(timeRowHash, impl, timeRowHash, setHash)
            }
            K0.b_2.v(setModifier, composer, timeRowNodeModifier)
            if (!(1.0f > 0.0)) {
                w0.a_2.a("invalid weight; must be greater than zero")
            }
            val timeWeight = if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f
            // Weighting only the time text lets the unweighted status text keep its own width at
            // the row's end.
            val timeWeightModifier = LayoutWeightElement(timeWeight, true)
            val typography = a1_2.b
            val timeStyle = (impl.k(typography) as Z0_2).d
            Y0_2.b(timeText, timeWeightModifier, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, timeStyle, composer, 0, 0, 65532)
            val statusStyle = (impl.k(typography) as Z0_2).g
            Y0_2.b(statusText, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, statusStyle, composer, 0, 0, 65534)
            impl.p(true)
            val valueModifier = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
            val valueStyle = (impl.k(typography) as Z0_2).g
            Y0_2.b(valueText, valueModifier, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, valueStyle, composer, 48, 0, 65532)
            impl.p(true)
            impl.p(true)

            Hc.E_2.a(null, d1.r_2.b((impl.k(localColors) as androidx.compose.material.y_2).c(), 0.12f, 14), 0.0f, 0.0f, composer, 0, 13)

            // Expandable details below the header
            s1_2.b(
                showBadge,
                null,
                null,
                null,
                S0.d_2.e(
                    -1583552679,
                    ParticipantDetailsContent(raceState, participant, participantStats, elapsedTime, isWaiting, timerText, isActive, subtitleText, footerText),
                    composer
                ),
                composer,
                24576
            )
            impl.p(true)
        }
    }
}
