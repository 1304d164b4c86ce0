package app.newsletter

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mylaps.eventapp.kennedymarssomeren.R

/** Holder of the timeline's newsletter card (the name the lowered callers use). */
object EnabledChecker {
    /**
     * A card with the newsletter's [title] and [description] and a sign-up button at its end that
     * calls [onActivate].
     */
    @JvmStatic
    @Composable
    fun NewsletterCard(
        modifier: Modifier = Modifier,
        title: String,
        description: String,
        onActivate: () -> Unit,
    ) {
        Card(modifier = modifier.fillMaxWidth(), elevation = 2.dp) {
            Column(modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 8.dp, bottom = 8.dp)) {
                Text(text = title, style = MaterialTheme.typography.subtitle1)
                Text(text = description, style = MaterialTheme.typography.body2, modifier = Modifier.padding(end = 8.dp))
                TextButton(onClick = onActivate, modifier = Modifier.align(Alignment.End)) {
                    Text(text = stringResource(R.string.newsletter_sign_up))
                }
            }
        }
    }
}
