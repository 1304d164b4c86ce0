/*
 * Recomposes the purchase screen with the arguments it captured. Compose calls it with the current
 * composer each time that screen alone must be redrawn.
 */
package purchase

import androidx.compose.runtime.Composer
import app.ui.compose2.UiHelpers
import purchases.PurchaseOption

/** Restart block of UiHelpers.PurchaseScreen: recomposes it with the captured arguments. */
class PurchaseScreenRestart(
    val availablePurchaseOptions: List<PurchaseOption>,
    val selectedOption: PurchaseOption?,
    val onPurchaseOptionSelected: (PurchaseOption) -> Unit,
    val onContinueToCheckoutClicked: () -> Unit,
    val isVerifyingPurchase: Boolean,
    val onBackButtonClick: () -> Unit,
    val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // The flags passed on are the captured ones with their lowest bit set, put through
        // K0.b_2.y, not changedFlags.
        UiHelpers.PurchaseScreen(
            availablePurchaseOptions, selectedOption, onPurchaseOptionSelected, onContinueToCheckoutClicked,
            isVerifyingPurchase, onBackButtonClick, composer, K0.b_2.y(changed or 1)
        )
    }
}
