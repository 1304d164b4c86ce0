/*
 * Draws one participant status row in Compose: it picks a tint from the GPS status and the age of
 * the last fix, then shows either a status icon with tinted status text or plain text. All inputs
 * come from the constructor except showStatus, which Content receives on each call. The tint is
 * computed first because both the icon and the status text use it.
 */
package app.ui.participants

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.profile2.StatusIconContent
import app.ui.chips.GpsStatusOk
import app.ui.chips.GpsStatusPaused
import app.ui.chips.RaceStateNone
import app.ui.compose.formatShortTime
import com.mylaps.eventapp.kennedymarssomeren.R
import indicator.GpsStatus
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceState

/**
 * Composable body for a participant status row, drawn with the showStatus flag (the decompiled
 * class was the lowered composable lambda; Content is its body in Compose's own calls).
 */
class ParticipantStatusContent(
    val participant: Participant,
    val state: GpsStatus,
    val gpsAgeSeconds: Long,
    val raceState: RaceState,
    val gpsEnabled: Boolean,
    val statusText: String,
    val text: String,
) {
    @Composable
    fun Content(showStatus: Boolean) {
        val participant = this.participant
        val state = this.state
        val background: Color
        // The GPS tint needs showStatus and a status indicator other than RaceStateNone; in every
        // other case a 12% alpha onSurface color is used.
        if (showStatus && participant.statusIndicator != RaceStateNone) {
            var gpsColor = state.colorRes
            if (state == GpsStatusOk) {
                // Stale GPS fixes switch to the outdated or disabled color
                if (this.gpsAgeSeconds > 15L) {
                    gpsColor = if (this.gpsAgeSeconds < 60L) R.color.gps_outdated else R.color.gps_disabled
                }
            }
            background = colorResource(gpsColor)
        } else {
            background = MaterialTheme.colors.onSurface.copy(alpha = 0.12f)
        }
        Row(
            Modifier.fillMaxSize().padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This branch checks state and raceState, not the indicator used for the tint. When
            // showStatus is true but the indicator is RaceStateNone, the icon and text can
            // therefore appear in the neutral color.
            if (showStatus && this@ParticipantStatusContent.raceState == RaceState.DURING && state != RaceStateNone) {
                Box { StatusIconContent(background, state, 1).invoke(this) }
                val status = if (state is GpsStatusPaused) {
                    // A paused participant without paused_at still gets the paused string, with an
                    // empty time in place of the clock value.
                    val pausedAt = participant.paused_at
                    stringResource(
                        R.string.general_participant_status_paused,
                        if (pausedAt != null) pausedAt.formatShortTime() else ""
                    )
                } else {
                    this@ParticipantStatusContent.statusText
                }
                Text(status, color = background, style = MaterialTheme.typography.body2)
            } else {
                // Plain text keeps the style's own color, unlike the tinted status text.
                Text(this@ParticipantStatusContent.text, style = MaterialTheme.typography.body2)
            }
        }
    }
}
