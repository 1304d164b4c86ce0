/*
 * Holds the purchase screen's continue-button label as a composable lambda that takes a row scope,
 * the composer and change flags.
 */
package purchase

import K0.ComposeBridge
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import com.mylaps.eventapp.kennedymarssomeren.R

/** Fixed composable contents of the purchase screen. */
object PurchaseComposables {
    /** The continue button's label. */
    val continueButtonContent: Function3<RowScope, Composer, Int, Unit> = { _, composer, changed ->
        if ((changed and 0x11) == 16 && composer.skipping) {
            // When the flags test passes and the composer is skipping, the label keeps what it
            // last showed.
            composer.skipToGroupEnd()
        } else {
            // Otherwise the label is read from string resources.
            ComposeBridge.call(composer) { Text(stringResource(R.string.purchase_continue)) }
        }
    }
}
