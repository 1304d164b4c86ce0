package eventlist

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.event.EventHelper
import app.profile2.ParticipantCardContent

/**
 * The events overview's newsletter banner: the first commit's newsletter card
 * (ParticipantCardContent's second variant: the mail icon on the event's colour, the question, the
 * highlighted description and a sign-up button).
 */
@Composable
fun NewsletterBanner(onSignUpClick: () -> Unit) {
    ParticipantCardContent(onSignUpClick, Color(EventHelper.getPrimaryColor()).value.toLong(), null, null, 1).invoke(null)
}
