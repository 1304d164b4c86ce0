package nu.veldezo.event_core.feature.plus.subscribe

import app.fragment.FragmentActionLambda
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.billing.BillingManager
import app.purchase.FragmentActionTask
import app.purchase.FragmentArgumentsProvider
import app.purchase.FunctionRouter
import app.purchase.PurchaseViewModel
import app.purchase.TracxPlusSubscribedDirections
import app.purchase.purchaseProduct
import app.callback.Producer
import app.screen.PurchaseScreens
import com.android.billingclient.api.BillingFlowParams
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import navigation.navigateSafe
import timber.log.Timber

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
        setContent {
            val state by viewModel.stateBinding.collectAsState()
            val isProcessing by purchaseHandler.isProcessing.collectAsState()
            val billingFlowParams = state.processedProductDetail
            if (billingFlowParams != null) {
                LaunchedEffect(billingFlowParams) { launchBillingFlow(billingFlowParams) }
            }
            PurchaseScreens.PurchaseOptionsScreen(
                state.availablePurchaseOptions,
                // None chosen yet: the first option, the one purchaseProduct buys then.
                state.selectedPurchaseOption ?: state.availablePurchaseOptions.firstOrNull(),
                FunctionRouter(1, viewModel, PurchaseViewModel::class.java, "onPurchaseOptionSelected", "onPurchaseOptionSelected(Lapp/ui/chips/PurchaseOption;)V", 0, 0),
                Producer(FragmentActionLambda(0, viewModel, PurchaseViewModel::class.java, "purchase", "purchase()V", 0, 1)::invoke),
                isProcessing,
                FragmentActionTask(0, this@TracxPlusSubscribeFragment),
                currentComposer,
                0,
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            purchaseHandler.isPurchased.collect { purchased ->
                if (purchased) navigateSafe(navController, TracxPlusSubscribedDirections(args.first, args.second))
            }
        }
    }

    /** Starts the Play billing flow for the params once, then clears them from the state. */
    private fun launchBillingFlow(billingFlowParams: BillingFlowParams) {
        var context: Context = requireContext()
        while (context is ContextWrapper && context !is Activity) context = context.baseContext
        val activity = context as? Activity ?: throw IllegalStateException("no activity")
        if (!purchaseHandler.billingClient.isReady) {
            Timber.e("launchBillingFlow: BillingClient is not ready")
        }
        val billingResult = purchaseHandler.billingClient.launchBillingFlow(activity, billingFlowParams)
        Timber.d("launchBillingFlow: BillingResponse ${billingResult.responseCode} ${billingResult.debugMessage}")
        viewModel.uiState.update { it.copy(processedProductDetail = null) }
    }
}
