package purchase

import K0.ComposeBridge
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mylaps.eventapp.kennedymarssomeren.R
import purchases.PurchaseOption

/** The purchase screen's options sheet. */
object PurchaseOptions {
    /**
     * A bottom sheet listing [options] (title, description and price, a radio button on [selected]);
     * tapping one calls [onSelected] with it, the checkout button calls [onCheckout], and dismissing
     * the sheet calls [onDismiss].
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Suppress("UNUSED_PARAMETER")
    fun optionsSheet(
        options: List<PurchaseOption>,
        selected: PurchaseOption?,
        onSelected: (PurchaseOption) -> Unit,
        onCheckout: () -> Unit,
        onDismiss: () -> Unit,
        composer: Composer,
        changed: Int
    ) {
        ComposeBridge.call(composer) {
            ModalBottomSheet(onDismissRequest = onDismiss) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(stringResource(R.string.purchase_choose_option))
                    for (option in options) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { onSelected(option) }
                                .padding(vertical = 8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            RadioButton(selected = option == selected, onClick = { onSelected(option) })
                            Column(modifier = Modifier.weight(1f)) {
                                Text(option.title)
                                Text(option.description)
                            }
                            Text(option.price)
                        }
                    }
                    Button(onClick = onCheckout, modifier = Modifier.fillMaxWidth()) {
                        Text(stringResource(R.string.purchase_checkout))
                    }
                }
            }
        }
    }
}
