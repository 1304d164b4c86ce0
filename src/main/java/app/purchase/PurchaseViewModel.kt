/*
 * Keeps the purchase screen state in a mutable flow and exposes it read-only as stateBinding,
 * while this package's extension functions update uiState directly. Construction casts the
 * application to EventApplication and reads appSettings, then starts collectProductDetails in the
 * view model's scope.
 */
package app.purchase

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.BillingManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import nu.veldezo.eventapp.EventApplication

class PurchaseViewModel(
    application: Application,
    purchaseHandler: BillingManager
) : ViewModel() {
    val purchaseHandler: BillingManager = purchaseHandler
    val uiState = MutableStateFlow(TracxPlusSubscribeScreenUiState())
    val stateBinding = uiState.asStateFlow()

    init {
        // Fails early when the application's purchase handler was never initialised
        (application as EventApplication).appSettings
        viewModelScope.launch {
            collectProductDetails()
        }
    }
}
