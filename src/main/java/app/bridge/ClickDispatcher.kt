/*
 * Routes view clicks to per-screen actions. Each listener pairs an integer kind with a target; on
 * click, it casts the target to the type that kind expects and performs one action, such as
 * navigating up, clearing or toggling a field, advancing a setup page or launching a view-model
 * coroutine. All state lives in the target; the listener keeps only the pair. A kind paired with
 * the wrong target type throws ClassCastException only when clicked, and any number outside 0 to
 * 28, negatives included, falls to the onboarding branch.
 */
package app.bridge

import app.actionbar.ActionBarHolder
import app.purchase.FragmentActionTask
import app.callback.Producer
import app.eventstate.EventState
import app.eventlist.ActionController
import concurrency.CoroutineBuilders
import app.dispatch.Dispatchable
import eventtriggers.EventTriggers as EventDispatch
import app.navigation.NavigationHelper as ImageExtensions
import app.holder.CallbackHolder
import app.onboarding.OnboardingCoroutine
import app.onboarding.OnboardingState
import app.profile.setup.FragmentCallback
import app.profile.setup.ProfileSetupViewModel2
import app.profile.setup.SetupCompletionContinuation
import app.main.EventSaver
import app.savedevents.SavedEventsParams
import app.dispatch.ClearableFieldHolder
import app.dispatch.PasswordFieldHolder
import app.dispatch.Resettable

import android.text.method.PasswordTransformationMethod
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController

import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.switchmaterial.SwitchMaterial
import com.mylaps.eventapp.kennedymarssomeren.R

import nu.veldezo.event_core.feature.circuit_breaker.CircuitBreakerDialogFragment
import nu.veldezo.event_core.feature.country_list.CountryListFragment
import nu.veldezo.event_core.feature.followers.FollowersFragment
import nu.veldezo.event_core.feature.image_overlay.ImageOverlayFragment
import nu.veldezo.event_core.feature.notifications.NotificationsFragment
import nu.veldezo.event_core.feature.onboarding.create_profile.OnboardingCreateProfileFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupLiveTrackingFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupNotificationsFragment
import nu.veldezo.event_core.feature.qr.ScanQrFragment
import nu.veldezo.event_core.feature.ranking.RankingInfoBottomSheetFragment
import nu.veldezo.event_core.feature.saved_events.SavedEventsFragment
import nu.veldezo.event_core.feature.selfie_create_profile.SelfieCreateProfileBottomSheetFragment
import nu.veldezo.event_core.feature.settings.SettingsFragment
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileFragment
import nu.veldezo.shared.components.CheckableImageView

/**
 * Click listener shared by several screens; [kind] selects what a click on [target] does.
 */
class ClickDispatcher(val kind:Int, val target:Any):View.OnClickListener {
    override fun onClick(v: View) {
        when(kind){
            // The fragment's eventViewModel must be an EventState; its refreshEvent is handed to
            // EventDispatch.fire.
            0->EventDispatch.fire(((target as CircuitBreakerDialogFragment).eventViewModel as EventState).refreshEvent)
            1->{
                val fw=target as ClearableFieldHolder
                // When editText is null, nothing happens, and the icon state is not refreshed
                // either.
                fw.editText?.let {
                    it.text?.clear()
                    fw.refreshIconState()
                }
            }
            2->(target as Resettable).reset()
            // Toggles between hidden and visible password, keeping the cursor position
            3->{
                val fw=(target as PasswordFieldHolder)
                fw.editText?.let {
                    // Read before the transformation changes, because swapping the transformation
                    // method can move the cursor; the saved end is put back afterwards.
                    val currentSelection = it.selectionEnd
                    val value = fw.editText?.transformationMethod
                    if (value is PasswordTransformationMethod) {
                        it.transformationMethod = null
                    } else {
                        it.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    // selectionEnd is -1 when there is no selection, so in that case the cursor is
                    // left where the swap put it.
                    if (currentSelection >= 0) {
                        it.setSelection(currentSelection)
                    }
                    fw.refreshToggleState()
                }
            }
            4->(target as CountryListFragment).findNavController().navigateUp()
            // nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsFragment
            5->{
                val input=(target as ProfileSetupGpsFragment)
                (input.profileSetupViewModel as ProfileSetupViewModel2).advancePage(input.isLastPage)
            }
            // nu.veldezo.event_core.feature.profile.setup.ProfileSetupLiveTrackingFragment
            6->{
                val fragment=(target as ProfileSetupLiveTrackingFragment)
                (fragment.viewModel.value as ProfileSetupViewModel2).advancePage(fragment.locationHelper.value as Boolean) }
            // notifications
            7 -> {
                val self=target as ProfileSetupNotificationsFragment
                val sharedViewModel=self.sharedViewModel.value as ProfileSetupViewModel2
                // Both switch states are read at click time, so later toggles do not affect a
                // completion that has already started.
                val bool1=(self.binding.content.firstOption.toggle as SwitchMaterial).isChecked
                val bool2=(self.binding.content.secondOption.toggle as SwitchMaterial).isChecked
                // Runs in the shared view model's viewModelScope, so the work is cancelled when
                // that view model is cleared, not when this fragment goes away.
                CoroutineBuilders.launchJob(
                    sharedViewModel.viewModelScope,
                    SetupCompletionContinuation(sharedViewModel,bool1,bool2, FragmentCallback(self,1))
                )
            }
            // The callback is always invoked with null as its argument.
            8->(target as CallbackHolder).callback.invoke(null)
            // nu.veldezo.event_core.feature.qr.ScanQrFragment
            9->{
                val input=target as ScanQrFragment
                input.findNavController().navigateUp()
            }
            10->(target as RankingInfoBottomSheetFragment).dismissSheet()

            11->(target as ActionController).action()
            12->(target as CheckableImageView).toggle()
            13->(target as Dispatchable).dispatch()
            14->(target as Producer).produce()
            // The produced value is discarded; only the call's side effects matter.
            15->(target as ActionBarHolder).action.produce()
            // nu.veldezo.event_core.feature.followers.FollowersFragment
            16->{
               val self = target as FollowersFragment
               val nav = self.navController
               nav.navigateUp()
            }
            // nu.veldezo.event_core.feature.saved_events.SavedEventsFragment
            17->{
                val view=target as SavedEventsFragment
                val nav = view.navigator.value
                // A new default SavedEventsParams is built for every click; the navigator is taken
                // from the fragment's navigator value at click time.
                EventSaver.navigate(nav, SavedEventsParams())
            }
            // nu.veldezo.event_core.feature.image_overlay.ImageOverlayFragment
            19 -> {
                val self = target as ImageOverlayFragment
                val nav = self.navController
                nav.navigateUp()
            }
            // nu.veldezo.event_core.feature.selfie_create_profile.SelfieCreateProfileBottomSheetFragment
            20->{
                val nav = (target as SelfieCreateProfileBottomSheetFragment).navController
                // The action id comes first and the controller second in this helper's argument
                // order.
                ImageExtensions.navigate(
                    R.id.action_selfieCreateProfileBottomSheetFragment_to_profile,
                    nav
                )
            }
            // 18, 21 and 23 (the chat SDK's own views) are in ClickDispatcherLibraryCopies.kt, left
            // out of the build; here they do nothing.
            18, 21, 23 -> Unit
            22->{
                val self=target as SettingsFragment
                self.navController.navigateUp()
            }
            24 -> {
               (target as SettingsEditProfileFragment).navController.navigateUp()
            }
            25 -> {
                (target as NotificationsFragment).navController.navigateUp()
            }
            26 -> {
                // activity is null when the fragment is detached; in that case the click does
                // nothing.
                val activity =(target as Fragment).activity
                    activity?.onBackPressed()
                Unit
            }
            // Throws ClassCastException unless the holder's action is a FragmentActionTask.
            27 -> {
               ((target as ActionBarHolder).action as FragmentActionTask).produce()
            }
            28 -> {
                val self=target as MaterialDatePicker<*>
                // Confirm is enabled only while the date selector reports a complete selection.
                // Flips between 1 and 0; any value other than 1 becomes 1.
                // Rebuilt after the flip so the picker shows the new inputMode.
                // (The picker's fields are private: its header toggle's own click does all of this.)
                self.requireView().findViewById<View>(com.google.android.material.R.id.mtrl_picker_header_toggle).performClick()
            }
            // nu.veldezo.event_core.feature.onboarding.create_profile.OnboardingCreateProfileFragment
            else->{
                val fragment=target as OnboardingCreateProfileFragment
                // The fragment's viewModel must be an OnboardingState. The coroutine runs in its
                // viewModelScope with a FragmentActionTask built from 27 and this fragment.
                val viewModel=fragment.viewModel as OnboardingState
                CoroutineBuilders.launchJob(
                    viewModel.viewModelScope,
                    OnboardingCoroutine(viewModel, FragmentActionTask(27, fragment))
                )
            }
        }
    }
}
