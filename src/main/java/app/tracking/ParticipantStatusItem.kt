/*
 * Draws one participant row. A colour is picked from the GPS status, the race state and the age of
 * the last update. That colour tints the row background and, when GPS state is shown, the status
 * icon and text. Otherwise the row shows two text lines, dimmed by the update age.
 */
package app.tracking

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.mylaps.eventapp.kennedymarssomeren.R

import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceState

import app.ui.compose.formatShortTime
import app.ui.chips.GpsStatusOk
import app.ui.chips.GpsStatusPaused
import indicator.PulsingIndicator
import status.FinishState
import indicator.GpsStatus

class ParticipantStatusItem(
    val raceState: RaceState,
    val participant: Participant,
    val gpsStatus: GpsStatus,
    val secondsSinceUpdate: Long,
    val isEnabled: Boolean,
    val contentDescription: String,
    val showText: Boolean,
    val text: String,
    val participantText: String,
) {
    @Composable
    fun Content(showGpsState: Boolean) {
        // The branches are checked in order, so the neutral case wins over any GPS status: with
        // showGpsState true but a race outside DURING, the colour is the faint onSurface tint.
        val color = when {
            !showGpsState || raceState != RaceState.DURING || participant.finishTime() == FinishState.None ->
                MaterialTheme.colors.onSurface.copy(alpha = 0.12f)

            // Only an OK status is aged: 30 s gives gps_outdated and 90 s gives gps_disabled,
            // while exactly 15 s still uses the status's own colour.
            gpsStatus == GpsStatusOk && secondsSinceUpdate > 15 -> when {
                secondsSinceUpdate < 60 -> colorResource(R.color.gps_outdated)
                else -> colorResource(R.color.gps_disabled)
            }

            else -> colorResource(gpsStatus.colorRes)
        }

        // copy(alpha = 0.3f) replaces the alpha rather than scaling it, so the background is at
        // 0.3 alpha in every branch, the 0.12 neutral case included.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .background(color.copy(alpha = 0.3f), RectangleShape)
                .padding(start = 28.dp, end = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Unlike the colour choice, this test ignores raceState, so outside DURING the GPS
            // layout can still show, in the neutral colour.
            if (showGpsState && participant.finishTime() != FinishState.None) {
                // The indicator pulses only when isEnabled is false.
                PulsingIndicator(animate = !isEnabled) {
                    GpsStatusIcon(color, gpsStatus)
                }

                val content = when (gpsStatus) {
                    GpsStatusPaused -> {
                        // With no last passing, the time argument is an empty string.
                        val lastPassingAt = participant.last_passing?.time?.formatShortTime() ?: ""
                        stringResource(R.string.general_participant_status_paused, lastPassingAt)
                    }
                    else -> contentDescription
                }

                Text(
                    text = content,
                    color = color,
                    style = MaterialTheme.typography.subtitle1
                )
            } else {
                // At 60 s or more since the update, both texts fade to half opacity.
                val alpha = if (secondsSinceUpdate >= 60) 0.5f else 1f

                Text(
                    text = if (showText) text else "",
                    modifier = Modifier.alpha(alpha),
                    style = MaterialTheme.typography.h5
                )

                Text(
                    text = participantText,
                    modifier = Modifier.alpha(alpha),
                    style = MaterialTheme.typography.subtitle1
                )
            }
        }
    }
}
