package app.bridge

import app.actionbar.ActionBarHolder
import app.purchase.FragmentActionTask
import app.callback.Producer
import app.circuitbreaker.EventState
import app.eventlist.ActionController
import app.coroutines.CoroutineBuilders
import app.dialog.DialogHostFragment
import app.dispatch.Dispatchable
import app.errorstate.ErrorStateBinding
import app.events.EventDispatch
import app.extensions.ImageExtensions
import app.holder.CallbackHolder
import app.navigation.EventChannel
import app.onboarding.OnboardingCoroutine
import app.onboarding.OnboardingState
import app.profile.setup.FragmentCallback
import app.profile.setup.ProfileSetupViewModel2
import app.profile.setup.SetupCompletionContinuation
import app.routing.EventSaver
import app.savedevents.SavedEventsParams
import app.dispatch.ClearableFieldHolder
import app.dispatch.PasswordFieldHolder
import app.dispatch.Resettable

import android.text.method.PasswordTransformationMethod
import android.view.View

import androidx.lifecycle.viewModelScope

import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.switchmaterial.SwitchMaterial
import com.mylaps.eventapp.kennedymarssomeren.R
import com.garnoro.close.ui.chat.detail.view.SurveyActionView
import com.garnoro.close.ui.onboarding.view.VerificationCodeView
import com.garnoro.close.ui.view.LoadingButton
import com.garnoro.close.ui.view.PasteActionEditText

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
    /**
     * Every branch casts target to the type its kind expects, so a mismatched pair throws
     * ClassCastException on click.
     */
    override fun onClick(v: View) {
        // Any kind other than 0 to 28 falls to the else branch, so target must then be an
        // OnboardingCreateProfileFragment.
        when(kind){
            0->EventDispatch.dispatch(((target as CircuitBreakerDialogFragment).eventViewModel.value as EventState).buttonEvent)
            1->{
                val fw=target as ClearableFieldHolder
                // Nothing happens when editText is null; otherwise the icon is refreshed after
                // clearing so it matches the empty field.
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
                    // Saved before the transformation is swapped so the cursor can be put back
                    // afterwards.
                    val currentSelection = it.selectionEnd
                    val value = fw.editText?.transformationMethod
                    if (value is PasswordTransformationMethod) {
                        it.transformationMethod = null
                    } else {
                        it.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    // A negative value means there is no selection, so nothing is restored.
                    if (currentSelection >= 0) {
                        it.setSelection(currentSelection)
                    }
                    fw.refreshToggleState()
                }
            }
            4->((target as CountryListFragment).navController.value as EventChannel).navigateUp()
            // nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsFragment
            5->{
                val input=(target as ProfileSetupGpsFragment)
                (input.profileSetupViewModel.value as ProfileSetupViewModel2).advancePage(input.navArgs.value as Boolean)
            }
            // nu.veldezo.event_core.feature.profile.setup.ProfileSetupLiveTrackingFragment
            6->{
                val fragment=(target as ProfileSetupLiveTrackingFragment)
                (fragment.viewModel.value as ProfileSetupViewModel2).advancePage(fragment.locationHelper.value as Boolean) }
            // notifications
            7 -> {
                val self=target as ProfileSetupNotificationsFragment
                val sharedViewModel=self.sharedViewModel.value as ProfileSetupViewModel2
                // Switch states are read here on the click, so the coroutine works with fixed
                // values.
                val bool1=((self.binding.content.firstOption as ErrorStateBinding).toggle as SwitchMaterial).isChecked
                val bool2=((self.binding.content.secondOption as ErrorStateBinding).toggle as SwitchMaterial).isChecked
                // Launched in the view model's scope, so the work continues past this click and is
                // cancelled when the view model is cleared.
                CoroutineBuilders.launch(
                    sharedViewModel.viewModelScope,
                    null, null, SetupCompletionContinuation(sharedViewModel,bool1,bool2, FragmentCallback(self,1), null),
                    3
                )
            }
            // The callback always receives null as its argument.
            8->(target as CallbackHolder).callback.invoke(null)
            // nu.veldezo.event_core.feature.qr.ScanQrFragment
            9->{
                val input=target as ScanQrFragment
                (input.permissionHelper.value as EventChannel).navigateUp()
            }
            10->(target as RankingInfoBottomSheetFragment).dismissSheet()

            11->(target as ActionController).action.produce()
            12->(target as CheckableImageView).toggle()
            13->(target as Dispatchable).dispatch()
            14->(target as Producer).produce()
            15->(target as ActionBarHolder).action.produce()
            // nu.veldezo.event_core.feature.followers.FollowersFragment
            16->{
               val self = target as FollowersFragment
               val nav = self.args.value as EventChannel
               nav.navigateUp()
            }
            // nu.veldezo.event_core.feature.saved_events.SavedEventsFragment
            17->{
                val view=target as SavedEventsFragment
                val nav = view.navigator.value as EventChannel
                EventSaver.navigate(nav, SavedEventsParams())
            }
            // SurveyActionView
            18->(target as SurveyActionView).onActionClick?.produce()
            // nu.veldezo.event_core.feature.image_overlay.ImageOverlayFragment
            19 -> {
                val self = target as ImageOverlayFragment
                val nav = self.args.value as EventChannel
                nav.navigateUp()
            }
            // nu.veldezo.event_core.feature.selfie_create_profile.SelfieCreateProfileBottomSheetFragment
            20->{
                val nav = (target as SelfieCreateProfileBottomSheetFragment).navController.value as EventChannel
                ImageExtensions.navigate(
                    R.id.action_selfieCreateProfileBottomSheetFragment_to_profile,
                    nav
                )
            }
            // Sends the code once both three-character halves are filled in
            21->{
                val v2=target as VerificationCodeView
                val binding=v2.binding
                val text = (binding.firstHalf as PasteActionEditText).getText().toString()
                val text2 = (binding.secondHalf as PasteActionEditText).getText().toString()
                // The retry button is hidden on every click, even when the code is incomplete.
                v2.setRetryButtonVisible(false)
                // Each half must be exactly three characters. For example, "123" and "456" send
                // "123456", while "12" and "456" send nothing.
                if (text2.length == 3 && text.length == 3) {
                    // The error is cleared before the callback, so an error set from inside
                    // onCodeEntered stays visible.
                    v2.setError(null)
                    v2.onCodeEntered?.invoke(text+text2)
                }
            }
            22->{
                val self=target as SettingsFragment
                self.getNavArgs().navigateUp()
            }
            // Disables the button briefly to block repeated clicks, then forwards the click
            23->{
                val view=target as LoadingButton
                val taskRunner = view.enableTask
                // Dropping the pending enable task first means a new click restarts the 500 ms
                // window. An earlier task cannot re-enable the button too soon.
                view.removeCallbacks(taskRunner)
                val binding=view.binding
                (binding.button as MaterialButton).isEnabled = false
                // The button is enabled again 500 ms after the latest click.
                view.postDelayed(taskRunner, 500)
                (binding.button as MaterialButton).performClick()
                Unit
            }
            24 -> {
               (target as SettingsEditProfileFragment).getSession().navigateUp()
            }
            25 -> {
                (target as NotificationsFragment).getNavController().navigateUp()
            }
            26 -> {
                val activity =(target as DialogHostFragment).activity
                    // Does nothing when the fragment has no activity.
                    activity?.onBackPressed()
                Unit
            }
            27 -> {
               ((target as ActionBarHolder).action as FragmentActionTask).produce()
            }
            28 -> {
                val self=target as MaterialDatePicker<*>
                // Confirm is enabled only while the date selector reports a complete selection.
                self.confirmButton.isEnabled = self.getDateSelector().isSelectionComplete()
                self.headerToggleButton.toggle()
                // Flips between 1 and 0; any value other than 1 becomes 1.
                self.inputMode = if (self.inputMode == 1) 0 else 1
                self.updateToggleContentDescription(self.headerToggleButton)
                // Rebuilt after the flip so the picker shows the new inputMode.
                self.startPickerFragment()
            }
            // nu.veldezo.event_core.feature.onboarding.create_profile.OnboardingCreateProfileFragment
            else->{
                val fragment=target as OnboardingCreateProfileFragment
                val viewModel=fragment.viewModel.value as OnboardingState
                CoroutineBuilders.launch(
                    viewModel.viewModelScope,
                    null,
                    null,
                    OnboardingCoroutine(viewModel, FragmentActionTask(27, fragment), null),
                    3
                )
            }
        }
    }
}
