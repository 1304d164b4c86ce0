package app.screen

import androidx.compose.runtime.Composer
import app.callback.Consumer
import app.callback.Producer
import app.purchase.ListContentLambda
import app.ui.chips.PurchaseOption
import app.ui.compose2.UiHelpers

object PurchaseScreens {
    /**
     * The plus-subscribe screen in the form its restart block ([ListContentLambda]) calls: the
     * options with [config] chosen, [onPurchase] for a chosen option, [onClose] for continue,
     * [enabled] while a purchase is verified, [onSecondaryAction] for back. Drawn by
     * [UiHelpers.PurchaseScreen].
     */
    @JvmStatic
    fun PurchaseOptionsScreen(
        options: List<*>,
        config: PurchaseOption?,
        onPurchase: Consumer,
        onClose: Producer,
        enabled: Boolean,
        onSecondaryAction: Producer,
        composer: Composer,
        changed: Int,
    ) {
        composer.startRestartGroup(-1288471042)
        @Suppress("UNCHECKED_CAST")
        UiHelpers.PurchaseScreen(
            options as List<PurchaseOption>, config, { onPurchase.invoke(it) }, { onClose.produce() }, enabled,
            { onSecondaryAction.produce() }, composer, 0,
        )
        @Suppress("UNCHECKED_CAST")
        composer.endRestartGroup()?.updateScope(
            ListContentLambda(options, config, onPurchase, onClose, enabled, onSecondaryAction, changed) as (Composer, Int) -> Unit,
        )
    }
}
