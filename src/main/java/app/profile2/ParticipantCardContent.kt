/*
 * Renders one of two card bodies, chosen by an integer variant. Variant 0 draws a 40dp status row
 * for a tracked participant. Any other variant draws a newsletter prompt with an icon, a title, a
 * description and a full-width button. The same constructor values take different roles per
 * variant and are cast when used, so a caller must pass the types the chosen branch expects. In
 * variant 0, section is the GpsStatus, index the participant and value a Context. Otherwise, index
 * and value are optional strings and section is the click callback.
 */
package app.profile2

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.material3.Text as Material3Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.newsletter.newsletterButtonContent
import app.theme.LocalThemeColors
import app.tracking.ParticipantPassingInfo
import app.ui.buttons.PrimaryButton
import indicator.GpsStatus
import app.ui.chips.RaceStateNone as GpsStatusNone
import app.ui.chips.GpsStatusOk
import app.ui.chips.GpsStatusPaused
import app.ui.pulsar.PulsarIcon
import app.ui.compose.formatShortTime as formatTime
import com.mylaps.eventapp.kennedymarssomeren.R

/**
 * The fields have no fixed types. In variant 0, time is compared with 15 and 60 as seconds since
 * the last GPS update. In the other variant, time is read as a packed color value for the icon
 * background.
 */
class ParticipantCardContent(
    private val section: Any?,
    private val time: Long,
    private val index: Any?,
    private val value: Any?,
    private val variant: Int,
) {
    /**
     * Casts drive both branches, so a value of the wrong type fails with a ClassCastException
     * while composing.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(it: Any?) {
        when (variant) {
            0 -> {
                // In variant 0, the argument decides whether the colored GPS status is shown. If
                // it is false, or the status equals GpsStatusNone, the row falls back to the plain
                // status text.
                val showStatus = it as Boolean
                Row(
                    modifier = Modifier.fillMaxWidth().height(40.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val participant = index as ParticipantPassingInfo
                    val context = value as Context
                    val status = section as GpsStatus
                    if (showStatus && status != GpsStatusNone) {
                        var colorRes = status.colorRes
                        // Only an OK status is recolored by age. A time of 10 keeps the status
                        // color, 30 gives gps_outdated, and 60 or more gives gps_disabled.
                        if (status == GpsStatusOk) {
                            // An active GPS signal turns outdated after 15 and disabled after 60 seconds without update
                            if (time > 15L) {
                                colorRes = if (time < 60L) R.color.gps_outdated else R.color.gps_disabled
                            }
                        }
                        val color = colorResource(colorRes)
                        // Pulsing follows the participant's own gpsStatus(), not the status passed
                        // in, so the two can differ.
                        PulsarIcon(
                            color = color,
                            isPulsing = participant.participant.gpsStatus() != GpsStatusOk,
                            content = { StatusIconContent(color, status, 0).invoke(this) },
                        )
                        // A paused status uses its own string with the pause time filled in, or an
                        // empty string when pausedAt is null.
                        val text = if (status is GpsStatusPaused) {
                            context.getString(
                                R.string.general_participant_status_paused,
                                participant.participant.pausedAt?.formatTime() ?: "",
                            )
                        } else {
                            participant.statusText?.shortText(context) ?: ""
                        }
                        Text(text, color = color, style = MaterialTheme.typography.subtitle1)
                    } else {
                        // Without the colored status, the plain line adds details only when
                        // showDetails is set.
                        val text = if (participant.showDetails) {
                            participant.statusText.textWithDetails(context, null, participant.details)
                        } else {
                            participant.statusText.text(context, null)
                        }
                        Text(text, style = MaterialTheme.typography.subtitle1)
                    }
                }
            }
            else -> {
                Column(modifier = Modifier.padding(16.dp)) {
                    Row {
                        // The circle behind the envelope icon takes time as its color at 12
                        // percent alpha. It is outlined in the theme's primary color, and the icon
                        // is tinted the same.
                        Box(
                            modifier = Modifier
                                .background(Color(time.toULong()).copy(alpha = 0.12f), CircleShape)
                                .border(1.dp, LocalThemeColors.current.primary, CircleShape)
                                .padding(8.dp)
                        ) {
                            Icon(
                                painterResource(R.drawable.ic_email),
                                contentDescription = null,
                                tint = LocalThemeColors.current.primary,
                            )
                        }
                        Spacer(Modifier.padding(8.dp))
                        Column {
                            // A null title falls back to the newsletter_title string.
                            val title = index as String?
                            Material3Text(
                                text = title ?: stringResource(R.string.newsletter_title),
                                style = MaterialTheme.typography.h3.copy(fontWeight = FontWeight.Bold),
                            )
                            Spacer(Modifier.padding(2.dp))
                            // A description that is passed in is shown as it is; only the default
                            // resource text is parsed for highlights.
                            val description = value as String?
                            if (description != null) {
                                Material3Text(description, style = MaterialTheme.typography.body2)
                            } else {
                                // Passages wrapped in ** are shown highlighted
                                val highlightRegex = Regex("(?<!\\*)\\*\\*(?!\\*).*?(?<!\\*)\\*\\*(?!\\*)")
                                val text = stringResource(R.string.newsletter_description_tracx)
                                // remember keeps one lambda instance across recompositions; it
                                // returns the matched text with its markers.
                                val transform = remember { { match: MatchResult -> match.value } }
                                // findAll with the lazy pattern picks each shortest span between
                                // double-asterisk markers. Markers that touch a third asterisk, as
                                // in ***x***, do not count.
                                val matches = highlightRegex.findAll(text).map(transform).toList()
                                // Builds the text in order: the plain text before each match, then
                                // the styled match, then the tail after the last match. For "Go
                                // **now** today", the match "**now**" starts at 3, so "Go " is
                                // appended and lastIndex becomes 10. Then "now" is appended in
                                // semibold italic, and " today" follows.
                                val annotated = buildAnnotatedString {
                                    var lastIndex = 0
                                    for (match in matches) {
                                        // indexOf searches from the start of the string, so start
                                        // is the first occurrence of that match text.
                                        val start = text.indexOf(match)
                                        append(text.substring(lastIndex, start))
                                        lastIndex = match.length + start
                                        // removeSurrounding strips the two-asterisk markers only
                                        // when they are present at both ends.
                                        val highlighted = match.removeSurrounding("**")
                                        withStyle(SpanStyle(fontWeight = FontWeight.SemiBold, fontStyle = FontStyle.Italic)) {
                                            append(highlighted)
                                        }
                                    }
                                    // Appends whatever follows the last match, or the whole text
                                    // when nothing matched.
                                    append(text.substring(lastIndex, text.length))
                                }
                                Material3Text(annotated, style = MaterialTheme.typography.body2)
                            }
                        }
                    }
                    Spacer(Modifier.padding(8.dp))
                    // section is cast to the click handler here, so in this variant it must be a
                    // () -> Unit.
                    PrimaryButton(
                        onClick = section as () -> Unit,
                        modifier = Modifier.fillMaxWidth(),
                        content = newsletterButtonContent,
                    )
                }
            }
        }
    }
}
