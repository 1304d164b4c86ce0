package app.ui.participants

import androidx.compose.material.A_2
import androidx.compose.material.Y0_2
import androidx.compose.material.Z0_2
import androidx.compose.material.a1_2
import androidx.compose.material.y_2
import androidx.compose.ui.node.i_2
import app.callback.ThreeArgFunction
import app.profile2.StatusIconContent
import app.ui.chips.GpsStatusOk
import app.ui.chips.GpsStatusPaused
import app.ui.chips.RaceStateNone
import com.mylaps.eventapp.kennedymarssomeren.R
import datetime.formatShortTime
import gps.GpsStatus
import graphics.ColorUtils
import indicator.StatusIndicator
import lambdas.ComposableLambdas
import layout.ArrangementDefaults
import layout.ChatMessageRepository
import modifier.AlignmentDefaults
import modifier.ComposeLayoutHelper
import modifier.ComposeModifier
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceState
import resources.ResourceColors
import runtime.ComposeNodeHelper
import runtime.Composer
import runtime.ComposerImpl
import strings.StringResources

/**
 * Composable body for a participant status row. It is invoked with the showStatus flag, the
 * composer and the changed flags, and always returns Unit.
 */
class ParticipantStatusContent(
    val participant: Participant,
    val state: GpsStatus,
    val gpsAgeSeconds: Long,
    val raceState: RaceState,
    val gpsEnabled: Boolean,
    val statusText: String,
    val text: String,
) : ThreeArgFunction {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val showStatus = p1 as Boolean
        val composer = p2 as Composer
        var changed = (p3 as Number).toInt()
        // When the caller passes no change info for showStatus, the composer is asked directly,
        // and 4 (changed) or 2 (unchanged) is recorded in the flags.
        if ((changed and 6) == 0) {
            changed = changed or if ((composer as ComposerImpl).changed(showStatus)) 4 else 2
        }
        // Skipping happens only when the flags mark showStatus as unchanged and the composer
        // permits it. Otherwise the whole body recomposes.
        if ((changed and 19) == 18 && (composer as ComposerImpl).isSkipping()) {
            (composer as ComposerImpl).skipToGroupEnd()
        } else {
            val participant = this.participant
            val state = this.state
            val background: Long
            // The status color is used only when showing status for a participant whose indicator
            // is not RaceStateNone. Otherwise the background is a themed color at 12% alpha.
            if (showStatus && participant.statusIndicator != RaceStateNone) {
                val statusComposer = composer as ComposerImpl
                // Each branch opens its own replace group and closes it with end(false), so the
                // slot table stays consistent whichever branch runs.
                statusComposer.startReplaceGroup(1025559045)
                var gpsColor = state.colorRes
                if (state == GpsStatusOk) {
                    // Stale GPS fixes switch to the outdated or disabled color
                    if (this.gpsAgeSeconds > 15L) {
                        // For example, an age of 15s keeps the state color, 30s gives
                        // gps_outdated, and 60s or more gives gps_disabled.
                        gpsColor = if (this.gpsAgeSeconds < 60L) R.color.gps_outdated else R.color.gps_disabled
                    }
                }
                background = ResourceColors.colorResource(statusComposer, gpsColor)
                statusComposer.end(false)
            } else {
                val statusComposer = composer as ComposerImpl
                statusComposer.startReplaceGroup(1026340059)
                background = ColorUtils.withAlpha(
                    (statusComposer.consume(A_2.a) as y_2).c(),
                    0.12f,
                    14
                )
                statusComposer.end(false)
            }
            val modifierFillMaxSize = androidx.compose.foundation.layout.c_2.c(ComposeModifier, 1.0f)
            val modifierPadding4 = androidx.compose.foundation.layout.a_2.j(modifierFillMaxSize, 0.0f, 4, 1)
            val arrangement = ChatMessageRepository.rowMeasurePolicy(
                ArrangementDefaults.spacedBy(8),
                AlignmentDefaults.centerVertically,
                composer,
                54
            )
            // Emits the row layout node. The final end(true) closes this node.
            val composerImpl = composer as ComposerImpl
            val unboxMutableState = composerImpl.compoundKeyHash
            val unit = composerImpl.currentCompositionLocalMap()
            val mergedModifier = ComposeLayoutHelper.materialize(composer, modifierPadding4)
            val mapper = i_2.b
            composerImpl.startReusableNode()
            // A new node is created on first composition. On later compositions the existing node
            // is reused.
            if (composerImpl.inserting) {
                composerImpl.createNode(mapper)
            } else {
                composerImpl.useNode()
            }
            ComposeNodeHelper.set(i_2.g, composer, arrangement)
            ComposeNodeHelper.set(i_2.f, composer, unit)
            val setter = i_2.j
            // The compound key hash is written only on insert or when it differs from the
            // remembered value.
            if (composerImpl.inserting || composerImpl.rememberedValue() != unboxMutableState) {
                com.google.android.material.datepicker.d_2.w(unboxMutableState, composerImpl, unboxMutableState, setter)
            }
            ComposeNodeHelper.set(i_2.d, composer, mergedModifier)
            // The indicator and status text appear only during the race, with showStatus on and a
            // state other than RaceStateNone. Otherwise plain text is shown.
            if (showStatus && this.raceState == RaceState.DURING && state != RaceStateNone) {
                composerImpl.startReplaceGroup(-308376291)
                StatusIndicator.draw(
                    0,
                    0.0f,
                    0.0f,
                    background,
                    !this.gpsEnabled,
                    ComposableLambdas.rememberLambda(57065148, StatusIconContent(background, state, 1), composer),
                    composer,
                    196608,
                    7
                )
                composerImpl.startReplaceGroup(-702653348)
                val status: String
                // A paused state shows the pause time. A null pausedAt formats with an empty
                // argument.
                if (state is GpsStatusPaused) {
                    val pausedAt = participant.pausedAt
                    status = StringResources.format(
                        R.string.general_participant_status_paused,
                        arrayOf<Any>(if (pausedAt != null) pausedAt.formatShortTime() else ""),
                        composer
                    )
                } else {
                    status = this.statusText
                }
                composerImpl.end(false)
                // Status text is tinted with the same background color as the indicator.
                Y0_2.b(
                    status,
                    null,
                    background,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    (composerImpl.consume(a1_2.b) as Z0_2).g,
                    composer,
                    0,
                    0,
                    65530
                )
                composerImpl.end(false)
            } else {
                composerImpl.startReplaceGroup(-306811566)
                val textStyle = (composerImpl.consume(a1_2.b) as Z0_2).g
                // Plain text passes 0L as its color, unlike the tinted status text.
                Y0_2.b(
                    this.text,
                    null,
                    0L,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    textStyle,
                    composer,
                    0,
                    0,
                    65534
                )
                composerImpl.end(false)
            }
            composerImpl.end(true)
        }
        return Unit
    }
}
