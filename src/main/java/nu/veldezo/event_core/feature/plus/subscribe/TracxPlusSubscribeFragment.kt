package nu.veldezo.event_core.feature.plus.subscribe

import app.fragment.ScreenContentLambda
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.findNavController
import app.billing.BillingManager
import app.purchase.FragmentArgumentsProvider
import app.purchase.PurchaseViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The plus-subscribe screen: the purchase options of the Play catalogue, the chosen one bought
 * through the billing flow. Once the billing manager reports a purchase it opens what plus
 * unlocks, the compare screen of the participant and race it was opened for.
 */
@AndroidEntryPoint
class TracxPlusSubscribeFragment : Hilt_TracxPlusSubscribeFragment() {

    @Suppress("UNCHECKED_CAST")
    val viewModel: PurchaseViewModel by viewModels(FragmentArgumentsProvider(this, 1) as () -> ViewModelStoreOwner)

    val purchaseHandler: BillingManager get() = viewModel.purchaseHandler

    /** The participant and race the screen was opened for (participantId, raceId). */
    val args: Pair<Long, Long> by lazy {
        val arguments = FragmentArgumentsProvider(this, 0).invoke() as Bundle
        arguments.getLong("participantId") to arguments.getLong("raceId")
    }

    val navController get() = findNavController()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(DisposeOnViewTreeLifecycleDestroyed)
        // The options, the billing flow launched once per params, and the compare screen once purchased.
        setContent { ScreenContentLambda(1, this@TracxPlusSubscribeFragment).invoke(currentComposer, 0) }
    }
}
