package app.newsletter

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.profile2.ParticipantCardContent
import app.theme.LocalThemeColors

/** Holder of the timeline's newsletter card (the name the lowered callers use). */
object EnabledChecker {
    /**
     * A card with the newsletter's [title] and [description] and a sign-up button that calls
     * [onActivate]: the first commit's newsletter card content (ParticipantCardContent's second
     * variant), its mail icon on the theme's primary colour.
     */
    @JvmStatic
    @Composable
    fun NewsletterCard(
        modifier: Modifier = Modifier,
        title: String,
        description: String,
        onActivate: () -> Unit,
    ) {
        val color = LocalThemeColors.current.primary.value.toLong()
        Card(modifier = modifier.fillMaxWidth(), elevation = 2.dp) {
            ParticipantCardContent(onActivate, color, title, description, 1).invoke(null)
        }
    }
}
