/*
 * Routes two Android callback interfaces to screen-specific behaviour, chosen by an integer kind
 * that is fixed at construction, with target holding the screen the callback acts on. A fragment
 * result either flags a share-result view model or, when a participant is set, starts a map
 * snapshot. Window insets are copied into the margins of each screen's binding content view: left,
 * right and top for most screens, and bottom as well for two of them. Both methods cast target
 * according to kind, so the pair given to the constructor must match, or the first callback throws
 * ClassCastException.
 */
package app.transport.callback

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentResultListener
import callbacks.PairCallback
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.settings.editprofile.dateofbirth.SettingsEditProfileDateOfBirthFragment
import nu.veldezo.event_core.feature.settings.editprofile.email.SettingsEditProfileEmailFragment
import nu.veldezo.event_core.feature.settings.editprofile.name.SettingsEditProfileNameFragment
import nu.veldezo.event_core.feature.settings.editprofile.password.SettingsEditProfilePasswordFragment
import nu.veldezo.event_core.feature.settings.editprofile.role.SettingsEditProfileRoleFragment
import nu.veldezo.event_core.feature.settings.editprofile.startnumber.SettingsEditProfileStartNumberFragment
import nu.veldezo.event_core.feature.settings.feature.SettingsFeaturesFragment
import nu.veldezo.event_core.feature.settings.pincode.SettingsPinCodeFragment
import nu.veldezo.event_core.feature.settings.units.SettingsUnitsFragment
import nu.veldezo.event_core.feature.share_result.ScreenSlideShareResultEventFragment
import nu.veldezo.event_core.feature.share_result.ScreenSlideShareResultSelfieFragment
import nu.veldezo.event_core.feature.share_result.ShareResultFragment
import nu.veldezo.event_core.feature.shortcut.ShortcutListFragment

/**
 * Single adapter that dispatches to one of several callbacks depending on [kind]: the share-result
 * pages' fragment results (21, 22) and the window insets of the settings, share-result and shortcut
 * screens (6-24). (Its library kinds are in CallbackAdapterLibraryCopies.kt, left out of the build.)
 */
class CallbackAdapter(
    val kind: Int,
    val target: Any?
) : FragmentResultListener, OnApplyWindowInsetsListener {

    /**
     * Ignores requestKey and bundle, so the result works only as a signal and kind alone picks the
     * action. Kind 21 expects a ScreenSlideShareResultEventFragment, and every other kind is
     * treated as the selfie page.
     */
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        val fragment = target
        when (kind) {
            // Writes true into the view model's resultReceived holder so that its observers learn
            // a result arrived. A repeated result writes the same true again.
            21 -> (fragment as ScreenSlideShareResultEventFragment).viewModel.resultReceived.value = true
            else -> {
                // Reached for kind 22 and for any kind other than 21, so target must then be a
                // ScreenSlideShareResultSelfieFragment.
                val self = fragment as ScreenSlideShareResultSelfieFragment
                // The value is cast to a nullable Participant, so an unset participant comes
                // through as null and the snapshot is skipped instead of throwing. If googleMap is
                // null, the safe call skips it as well. Otherwise the fragment and the participant
                // go into a PairCallback tagged 16, which is handed to the snapshot call.
                val participant = self.viewModel.participant.value as Participant?
                if (participant != null) {
                    // The map's snapshot (Maps SDK's own transact call, in public terms GoogleMap.snapshot).
                    self.googleMap?.snapshot(PairCallback(16, self, participant))
                }
            }
        }
    }

    /**
     * Every branch runs the same margin update on a different fragment's binding content view. The
     * kind picks the fragment type and whether the bottom edge is applied. Any kind not matched
     * below falls into the last branch and is treated as a ShortcutListFragment.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val fragment = target
        when (kind) {
            6 -> {
                // Reads the inset sizes for the given type mask. The margins below take its edge
                // values directly, in pixels.
                val insetsBounds = insets.getInsets(519)
                val agreeAgreementView = (fragment as SettingsEditProfileDateOfBirthFragment).binding.content
                // The content view's parent must give it MarginLayoutParams, otherwise this cast
                // throws before any margin changes.
                val agreeAgreementLayoutParams = agreeAgreementView.layoutParams as ViewGroup.MarginLayoutParams
                // Example: insets of left 0, top 63, right 0 and bottom 126 give margins of left
                // 0, right 0 and top 63. The bottom margin keeps whatever value it already had.
                agreeAgreementLayoutParams.leftMargin = insetsBounds.left
                agreeAgreementLayoutParams.rightMargin = insetsBounds.right
                agreeAgreementLayoutParams.topMargin = insetsBounds.top
                // Assigning the params back, instead of only changing them in place, makes the
                // view request a new layout so the new margins take effect.
                agreeAgreementView.layoutParams = agreeAgreementLayoutParams
                // The insets are returned unchanged, so this listener consumes none of them, and
                // each branch ends the same way.
                return insets
            }
            8 -> {
                val insetsBounds = insets.getInsets(519)
                val agreeAgreementView = (fragment as SettingsEditProfileEmailFragment).binding.content
                val agreeAgreementLayoutParams = agreeAgreementView.layoutParams as ViewGroup.MarginLayoutParams
                agreeAgreementLayoutParams.leftMargin = insetsBounds.left
                agreeAgreementLayoutParams.rightMargin = insetsBounds.right
                agreeAgreementLayoutParams.topMargin = insetsBounds.top
                agreeAgreementView.layoutParams = agreeAgreementLayoutParams
                return insets
            }
            12 -> {
                val insetsBounds = insets.getInsets(519)
                val agreeAgreementView = (fragment as SettingsEditProfileNameFragment).binding.content
                val agreeAgreementLayoutParams = agreeAgreementView.layoutParams as ViewGroup.MarginLayoutParams
                agreeAgreementLayoutParams.leftMargin = insetsBounds.left
                agreeAgreementLayoutParams.rightMargin = insetsBounds.right
                agreeAgreementLayoutParams.topMargin = insetsBounds.top
                agreeAgreementView.layoutParams = agreeAgreementLayoutParams
                return insets
            }
            13 -> {
                val insetsBounds = insets.getInsets(519)
                val agreeAgreementView = (fragment as SettingsEditProfilePasswordFragment).binding.content
                val agreeAgreementLayoutParams = agreeAgreementView.layoutParams as ViewGroup.MarginLayoutParams
                agreeAgreementLayoutParams.leftMargin = insetsBounds.left
                agreeAgreementLayoutParams.rightMargin = insetsBounds.right
                agreeAgreementLayoutParams.topMargin = insetsBounds.top
                agreeAgreementView.layoutParams = agreeAgreementLayoutParams
                return insets
            }
            14 -> {
                val insetsBounds = insets.getInsets(519)
                val agreeAgreementView = (fragment as SettingsEditProfileRoleFragment).binding.content
                val agreeAgreementLayoutParams = agreeAgreementView.layoutParams as ViewGroup.MarginLayoutParams
                agreeAgreementLayoutParams.leftMargin = insetsBounds.left
                agreeAgreementLayoutParams.rightMargin = insetsBounds.right
                agreeAgreementLayoutParams.topMargin = insetsBounds.top
                agreeAgreementView.layoutParams = agreeAgreementLayoutParams
                return insets
            }
            16 -> {
                val insetsBounds = insets.getInsets(519)
                val agreeAgreementView = (fragment as SettingsEditProfileStartNumberFragment).binding.content
                val agreeAgreementLayoutParams = agreeAgreementView.layoutParams as ViewGroup.MarginLayoutParams
                agreeAgreementLayoutParams.leftMargin = insetsBounds.left
                agreeAgreementLayoutParams.rightMargin = insetsBounds.right
                agreeAgreementLayoutParams.topMargin = insetsBounds.top
                agreeAgreementView.layoutParams = agreeAgreementLayoutParams
                return insets
            }
            17 -> {
                val insetsBounds = insets.getInsets(519)
                val agreeAgreementView = (fragment as SettingsFeaturesFragment).binding.content
                val agreeAgreementLayoutParams = agreeAgreementView.layoutParams as ViewGroup.MarginLayoutParams
                agreeAgreementLayoutParams.leftMargin = insetsBounds.left
                agreeAgreementLayoutParams.rightMargin = insetsBounds.right
                agreeAgreementLayoutParams.topMargin = insetsBounds.top
                agreeAgreementView.layoutParams = agreeAgreementLayoutParams
                return insets
            }
            // The pin-code screen differs from the edit-profile branches above: besides the three
            // usual edges, it also takes the bottom inset.
            18 -> {
                val insetsBounds = insets.getInsets(519)
                val agreeAgreementView = (fragment as SettingsPinCodeFragment).binding.content
                val agreeAgreementLayoutParams = agreeAgreementView.layoutParams as ViewGroup.MarginLayoutParams
                agreeAgreementLayoutParams.leftMargin = insetsBounds.left
                agreeAgreementLayoutParams.rightMargin = insetsBounds.right
                agreeAgreementLayoutParams.topMargin = insetsBounds.top
                // Only this branch and the share-result branch set the bottom margin, so the
                // content also clears the bottom inset. With a bottom inset of 126 the margin
                // becomes 126, replacing the earlier value.
                agreeAgreementLayoutParams.bottomMargin = insetsBounds.bottom
                agreeAgreementView.layoutParams = agreeAgreementLayoutParams
                return insets
            }
            20 -> {
                val insetsBounds = insets.getInsets(519)
                val agreeAgreementView = (fragment as SettingsUnitsFragment).binding.content
                val agreeAgreementLayoutParams = agreeAgreementView.layoutParams as ViewGroup.MarginLayoutParams
                agreeAgreementLayoutParams.leftMargin = insetsBounds.left
                agreeAgreementLayoutParams.rightMargin = insetsBounds.right
                agreeAgreementLayoutParams.topMargin = insetsBounds.top
                agreeAgreementView.layoutParams = agreeAgreementLayoutParams
                return insets
            }
            // Share-result screen: like the pin-code branch, it applies all four edges to its
            // content view.
            23 -> {
                val insetsBounds = insets.getInsets(519)
                val agreeAgreementView = (fragment as ShareResultFragment).binding.content
                val agreeAgreementLayoutParams = agreeAgreementView.layoutParams as ViewGroup.MarginLayoutParams
                agreeAgreementLayoutParams.leftMargin = insetsBounds.left
                agreeAgreementLayoutParams.rightMargin = insetsBounds.right
                agreeAgreementLayoutParams.topMargin = insetsBounds.top
                agreeAgreementLayoutParams.bottomMargin = insetsBounds.bottom
                agreeAgreementView.layoutParams = agreeAgreementLayoutParams
                return insets
            }
            else -> {
                // Fallback for every unmatched kind. Target must be a ShortcutListFragment here,
                // and only the left, right and top margins are changed.
                val insetsBounds = insets.getInsets(519)
                val agreeAgreementView = (fragment as ShortcutListFragment).binding.content
                val agreeAgreementLayoutParams = agreeAgreementView.layoutParams as ViewGroup.MarginLayoutParams
                agreeAgreementLayoutParams.leftMargin = insetsBounds.left
                agreeAgreementLayoutParams.rightMargin = insetsBounds.right
                agreeAgreementLayoutParams.topMargin = insetsBounds.top
                agreeAgreementView.layoutParams = agreeAgreementLayoutParams
                return insets
            }
        }
    }

}
