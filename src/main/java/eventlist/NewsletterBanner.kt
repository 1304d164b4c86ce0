package eventlist

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mylaps.eventapp.kennedymarssomeren.R

/** The events overview's newsletter banner: the question and a sign-up button. */
@Composable
fun NewsletterBanner(onSignUpClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(R.string.newsletter_sign_up_from_profile), Modifier.weight(1f))
        Button(onClick = onSignUpClick) { Text(stringResource(R.string.newsletter_sign_up)) }
    }
}
