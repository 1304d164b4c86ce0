package common

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mylaps.eventapp.kennedymarssomeren.R

/** The back button of a header (MapUtils.showTopBarWithBack): a white back arrow; a null modifier is none. */
@Composable
fun BackButton(modifier: Modifier?, onClick: () -> Unit) {
    IconButton(onClick = onClick, modifier = modifier ?: Modifier) {
        Icon(painterResource(R.drawable.participants_back), stringResource(R.string.general_back), tint = Color.White)
    }
}
