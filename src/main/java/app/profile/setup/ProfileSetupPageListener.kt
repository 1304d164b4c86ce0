/*
 * Drives ProfileSetupFragment from its view model. Each instance is both an Observer and a
 * function, and onChanged forwards to invoke, so the same index logic serves LiveData and callback
 * use. invoke always returns Unit. Index 2 starts the save coroutine with a new index-4 instance,
 * and index 4 routes on a saved Profile to the start-number step or closes the setup.
 */
package app.profile.setup

import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import navigation.navigateSafe
import nu.veldezo.event_core.databinding.FragmentProfileSetupBinding

import com.mylaps.eventapp.kennedymarssomeren.R

import kotlinx.coroutines.launch

import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.ProfileRole
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupStartNumberFragment

/**
 * The index selects the action and the expected value type: Int position for 0, an event of any value
 * (the view model's triggers) for 1 and 2, a binding for 3, and a Profile for any other index.
 */
class ProfileSetupPageListener(private val fragment: ProfileSetupFragment, private val index: Int): (Any?) -> Any?, Observer<Any?> {
    override fun onChanged(value: Any?) {
        invoke(value)
    }

    override fun invoke(value: Any?): Any? {
        return when(index){
            0 -> {
                val position = value as Int
                val adapter = fragment.binding.pager.adapter
                // Positions at or past the item count are ignored, and so is every position while
                // no adapter is set, since the count is then 0. For example, 3 pages accept 0 to
                // 2.
                if(position < (adapter?.itemCount ?: 0)){
                    fragment.binding.indicator.setSelection(position)
                    fragment.binding.pager.setCurrentItem(position)
                    // The back button shows on every page but the first.
                    fragment.binding.backButton.visibility = if (position != 0) View.VISIBLE else View.GONE
                    val skipButton = fragment.binding.skipButton
                    val pagerAdapter = fragment.pagerAdapter
                    // Skip shows only when createFragment at this position returns a
                    // ProfileSetupStartNumberFragment.
                    skipButton.visibility = if(pagerAdapter?.createFragment(position) is ProfileSetupStartNumberFragment) View.VISIBLE else View.GONE
                }
                Unit
            }
            1 -> {
                navigateSafe(
                    R.id.action_profileSetupFragment_to_settingsPinCodeFragment,
                    fragment.navController
                )
                Unit
            }
            2 -> {
                // The event view model hears that setup finished before the save coroutine is
                // launched.
                fragment.eventViewModel.onSetupFinished()
                val setupViewModel = fragment.viewModel
                val coroutineHandler = ProfileSetupPageListener(fragment, 4)
                // Launched in viewModelScope, with a new index-4 listener on the same fragment as
                // its handler.
                setupViewModel.viewModelScope.launch(block = SecondPartSettingsSaver(setupViewModel, coroutineHandler))
                Unit
            }
            3 -> {
                val binding = value as FragmentProfileSetupBinding
                val viewPager = binding.pager
                // Uses the binding passed in, not fragment.binding. It unregisters the page
                // callback and then clears the adapter.
                viewPager.unregisterOnPageChangeCallback(fragment.pageChangeCallback)
                viewPager.adapter = null
                Unit
            }
            else -> {
                val profile = value as Profile
                val eventSettings = profile.eventSettings
                // Only the PARTICIPANT role leads to the start-number step; null settings or any
                // other role close the setup.
                val i = when(eventSettings?.role){
                    ProfileRole.PARTICIPANT -> 1
                    else -> -1
                }
                val navController = fragment.navController
                if (i == 1) {
                    val participant = profile.participant
                    // A missing participant gives id -1 and a null start number.
                    val participantId = participant?.id ?: -1L
                    navigateSafe(navController, StartNumberNavigation(participant?.start_number, participantId))
                } else {
                    navigateSafe(R.id.action_close_profile_setup, navController)
                }
                Unit
            }
        }
    }
}
