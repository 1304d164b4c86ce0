package app.newsletter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mylaps.eventapp.kennedymarssomeren.R

/** The label of the newsletter card's button (ParticipantCardContent's second variant). */
val newsletterButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.newsletter_sign_up)) }
