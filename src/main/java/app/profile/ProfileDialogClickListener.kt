package app.profile

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import filtermodel.DateFilter
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterBottomSheetFragment
import nu.veldezo.event_core.feature.profile.ProfileFragment
import nu.veldezo.event_core.feature.qr.ScanQrFragment
import nu.veldezo.event_core.feature.ranking.filter.RankingFilterFragment
import nu.veldezo.event_core.feature.settings.SettingsFragment
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberBottomSheetFragment
import nu.veldezo.event_core.feature.settings.editprofile.startnumber.SettingsEditProfileStartNumberFragment

// (The kinds over the shop sheet, the selfie sheet and two start-number screens' other designs are
// in ProfileDialogClickListenerOtherDesigns.kt; the ZXing and Facebook SDK internals' kinds in
// ProfileDialogClickListenerLibraryCopies.kt. Both are left out of the build.)
// Shared dialog button handler for several screens; [kind] selects the action on [target].
class ProfileDialogClickListener(
    private val kind: Int,
    private val target: Any?
) : DialogInterface.OnClickListener {

    /**
     * This wraps a lambda as kind 4, which invokes it on click.
     */
    constructor(
        callback: () -> Any?
    ) : this(4, callback)

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                // Each kind casts target to one fixed type. A target of any other type throws
                // ClassCastException when clicked.
                var fragment: ProfileFragment = target as ProfileFragment
                val w = fragment.viewModel
                // logout runs in viewModelScope, so it is cancelled if the ViewModel is cleared.
                w.viewModelScope.launch { w.logout() }
            }

            1 -> {
                var fragment: ProfileStartNumberBottomSheetFragment =
                    target as ProfileStartNumberBottomSheetFragment
                val p = fragment.viewModel
                p.viewModelScope.launch { p.onDialogConfirmed() }
            }

            // Remove all filters
            2 -> {
                val fragment = target as EventFilterBottomSheetFragment
                // The sheet's filter is emptied, and stored at once as each of that sheet's
                // changes is (its adapter redraws from the filter).
                fragment.viewModel.filter(DateFilter())
            }

            3 -> {
                var fragment = target as Fragment
                // Request code 3 is what the permission result must be matched against.
                fragment.requestPermissions(arrayOf("android.permission.ACCESS_FINE_LOCATION"), 3)
            }

            4 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as () -> Any?
                callback()
            }

            5 -> {
                // ScanQR
                var fragment = target as ScanQrFragment
                fragment.findNavController()
                    .popBackStack()
            }

            6 -> {
                var fragment = target as RankingFilterFragment
                fragment.viewModel.selectedFilters.postValue(emptyMap())
            }

            9 -> {
                var fragment = target as SettingsFragment
                val p = fragment.viewModel

                p.viewModelScope.launch { p.onDialogConfirmed() }
            }

            12 -> {
                var fragment = target as SettingsEditProfileStartNumberFragment
                var p = fragment.viewModel
                p.viewModelScope.launch { p.onDialogConfirmed() }
            }

            10 -> {
                @Suppress("UNCHECKED_CAST")
                var it = target as (() -> Any?)?
                if (it != null) {
                    it()
                }
            }

        }
    }
}
