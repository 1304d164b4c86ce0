package app.purchase

import androidx.compose.runtime.Composer
import app.callback.Producer
import app.fragment.FragmentActionLambda
import app.screen.PurchaseScreens
import nu.veldezo.event_core.feature.plus.subscribe.TracxPlusSubscribeFragment

/**
 * The plus-subscribe screen's themed content (ScreenContentLambda kind 1 hands it the state): kind
 * 0 draws the purchase options of the Play catalogue; none chosen yet, the first, the one
 * purchaseProduct buys then.
 */
class TracxPlusContentLambda(
    private val kind: Int,
    private val state: TracxPlusSubscribeScreenUiState,
    private val fragment: TracxPlusSubscribeFragment,
    private val isProcessing: Boolean,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val viewModel = fragment.viewModel
        PurchaseScreens.PurchaseOptionsScreen(
            state.availablePurchaseOptions,
            state.selectedPurchaseOption ?: state.availablePurchaseOptions.firstOrNull(),
            FunctionRouter(1, viewModel, PurchaseViewModel::class.java, "onPurchaseOptionSelected", "onPurchaseOptionSelected(Lapp/ui/chips/PurchaseOption;)V", 0, 0),
            Producer(FragmentActionLambda(0, viewModel, PurchaseViewModel::class.java, "purchase", "purchase()V", 0, 1)::invoke),
            isProcessing,
            FragmentActionTask(0, fragment),
            composer,
            0,
        )
    }
}
