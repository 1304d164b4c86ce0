package purchase

import app.callback.Consumer
import app.callback.Producer
import androidx.compose.runtime.Composer
import app.purchase.PurchaseUi
import purchases.PurchaseOption

/** The purchase screen's options sheet, as the lowered purchase screen calls it. */
object PurchaseOptions {
    /**
     * The options bottom sheet ([PurchaseUi.PurchaseBottomSheet]): a card per option in
     * [options] with [selected] highlighted; tapping one calls [onSelected] with it, the continue
     * button calls [onCheckout], and dismissing the sheet calls [onDismiss]. The purchase screen
     * opens it only with a selection, so without one nothing is shown.
     */
    fun optionsSheet(
        options: List<PurchaseOption>,
        selected: PurchaseOption?,
        onSelected: (PurchaseOption) -> Unit,
        onCheckout: () -> Unit,
        onDismiss: () -> Unit,
        composer: Composer,
        changed: Int
    ) {
        if (selected == null) return
        PurchaseUi.PurchaseBottomSheet(options, selected, Consumer { onSelected(it as PurchaseOption) }, Producer { onCheckout() }, Producer { onDismiss() }, composer, changed)
    }
}
