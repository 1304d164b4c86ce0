package app.purchase

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.viewModelScope
import app.billing.BillingManager
import app.ui.chips.AnnualBilling
import app.ui.chips.OneTimeBilling
import app.ui.chips.PurchaseOption
import com.android.billingclient.api.PlayStoreStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInBackend

/**
 * The purchase view model with the app's billing singleton, against the stand-in server and the
 * Play billing stand-in: it lists the stand-in's products and nothing is paid; only once the test
 * itself gives the Play account a purchase does the backend get it and the handler report paid.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseViewModelTest {
    private val backend = StandInBackend()
    private val server = backend.server

    @After
    fun tearDown() {
        PlayStoreStandIn.clear()
        backend.stop()
    }

    /** The billing singleton as the app starts it (its lifecycle's ON_CREATE), and the VM on it. */
    private fun viewModel(): PurchaseViewModel {
        val billing = backend.component.billingRepository.get() as BillingManager
        val owner = object : LifecycleOwner {
            override val lifecycle: Lifecycle = LifecycleRegistry(this)
        }
        billing.onCreate(owner)
        return PurchaseViewModel(backend.app, billing)
    }

    private fun awaitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun listsTheProductsAndIsUnpaid() {
        val vm = viewModel()
        var paid = false
        vm.viewModelScope.launch { paid = vm.purchaseHandler.isPurchased.first() }
        awaitUntil { vm.stateBinding.value.availablePurchaseOptions.isNotEmpty() }
        // The start-up purchase query finds nothing, so nothing further happens.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(
            listOf(
                PurchaseOption("one_time_event", OneTimeBilling, "One event", "Always able to access your data of this specific event.", "€4,99"),
                PurchaseOption("unlimited_events", AnnualBilling, "Unlimited events", "All your historic and upcoming event data available.", "€14,99"),
            ),
            vm.stateBinding.value.availablePurchaseOptions,
        )
        assertFalse(paid)
        assertFalse(vm.purchaseHandler.isProcessing.value)
        assertTrue(server.rows("in_app_payments").isEmpty())
    }

    @Test
    fun isPaidOnlyAfterTheTestSetsAPurchase() {
        val purchase = PlayStoreStandIn.setPurchase("unlimited_events")
        val vm = viewModel()
        var paid = false
        vm.viewModelScope.launch { paid = vm.purchaseHandler.isPurchased.first() }
        awaitUntil { paid && purchase.isAcknowledged }

        assertTrue(paid)
        assertTrue(purchase.isAcknowledged)
        assertEquals(listOf("unlimited_events"), server.rows("in_app_payments").map { it["product_id"] })
        assertEquals(purchase.purchaseToken, server.rows("in_app_payments").single()["purchase_token"])
    }
}
