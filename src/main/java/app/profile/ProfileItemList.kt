package app.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mylaps.eventapp.kennedymarssomeren.R

/**
 * The event profile page's list of the profile's items (EventProfileContent kind 0 draws it under
 * the obfuscated name com.bumptech.glide.c_2.a): one row per item, a tap hands the item to
 * [onClick]. The QR code item shows its code small with its identifier, a profile item its title
 * and subtitle.
 */
@Composable
fun ProfileItemList(modifier: Modifier, items: List<*>, onClick: (Any?) -> Unit) {
    Column(modifier) {
        items.forEach { item ->
            Row(
                Modifier.fillMaxWidth().clickable { onClick(item) }.padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val qrCode = (item as? ProfileQrItem)?.qrCode
                qrCode?.bitmap?.let { Image(it.asImageBitmap(), null, Modifier.size(48.dp)) }
                Column(Modifier.padding(start = 12.dp)) {
                    Text(if (qrCode != null) stringResource(R.string.profile_show_qr) else (item as? ProfileItem)?.title ?: item.toString(), style = MaterialTheme.typography.titleSmall)
                    qrCode?.let { Text(it.qrIdentifier, style = MaterialTheme.typography.bodySmall) }
                    (item as? ProfileItem)?.subtitle?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                }
            }
        }
    }
}
