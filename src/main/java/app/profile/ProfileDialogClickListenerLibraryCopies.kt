package app.profile

import android.content.DialogInterface
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.filter.EventFilter
import app.shop.callback.OrderResultCallback
import app.shop.data.PaymentRepository
import app.shop.error.OrderErrorCallback
import app.shop.model.ShopProduct
import app.shop.order.ClearOrderCallback
import app.shop.state.ShopResult
import app.shop.status.RequestStatus
import app.shop.ui.ShopProductSheet
import com.facebook.login.DeviceAuthDialog
import com.garnoro.close.api.facade.PaymentApiFacade
import com.garnoro.close.model.transfer.ShopProductForOrder
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterBottomSheetFragment
import nu.veldezo.event_core.feature.profile.ProfileFragment
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberBottomSheetFragment
import nu.veldezo.event_core.feature.qr.ScanQrFragment
import nu.veldezo.event_core.feature.ranking.filter.RankingFilterFragment
import nu.veldezo.event_core.feature.selfie_action.SelfieActionBottomSheetFragment
import nu.veldezo.event_core.feature.settings.SettingsFragment
import nu.veldezo.event_core.feature.settings.editprofile.startnumber.SettingsEditProfileStartNumberFragment

// The kinds of ProfileDialogClickListener that reach into libraries' private members, moved
// unchanged and left out of the build ([internals]): 11 closes the ZXing capture manager's activity
// (com.journeyapps.barcodescanner's obfuscated i_2.a), else re-shows the Facebook SDK's
// DeviceAuthDialog through its private r/l/A/y members; neither has a public call of that effect.
            11 -> {
                var fragment = target as com.journeyapps.barcodescanner.i_2
                fragment.a.finish()
            }

            else -> {
                // Any kind outside 0 to 12 treats target as a DeviceAuthDialog.
                val authDialog = target as DeviceAuthDialog
                val view = authDialog.r(false)
                authDialog.l?.setContentView(view)
                val request = authDialog.A
                if (request != null) {
                    authDialog.y(request)
                }
            }
