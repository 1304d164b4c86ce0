/*
 * Turns profile-screen Boolean signals into navigation, with the mode set at construction choosing
 * the action. The options are a registration or login activity started through the fragment's
 * result launchers, a logout confirmation dialog, or a navigation action from the profile
 * destination. The emitted value is never read, so every delivered change, true or false, triggers
 * the action. Each branch resolves the fragment's activity, context or nav controller, so the
 * fragment must still be attached when a value arrives.
 */
package app.profile

import android.content.Intent
import androidx.lifecycle.Observer
import app.dialog.DialogBuilder
import app.event.EventHelper
import app.main.EventSaver
import app.navigation.NavigationHelper
import app.sportid.Customization
import app.sportid.UrlOverrides
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.feature.profile.ProfileFragment
import nu.veldezo.sportid.login.LoginActivity
import nu.veldezo.sportid.register.RegisterActivity

class ProfileNavigationListener(
    private val mode: Int,
    private val fragment: ProfileFragment
) : Observer<Boolean> {

    override fun onChanged(value: Boolean) {

        var fragment = fragment

        when (mode) {
            0 -> {
                // Registration goes through scanLauncher, so its result reaches whatever callback
                // that launcher was registered with.
                fragment.scanLauncher.launch(
                    Intent(fragment.requireActivity(), RegisterActivity::class.java).apply {
                        putExtra("extra_uses_poe_editor", true)
                        // With no current event the value falls back to false, keeping the
                        // nationality field shown.
                        putExtra(
                            "extra_hide_nationality",
                            EventHelper.getCurrentEvent().value?.hideCountryOption ?: false
                        )
                        // Branding is the event's primary colour plus the bounce enter and exit
                        // animations; mode 1 sends exactly the same.
                        putExtra(
                            "extra_customization",
                            Customization(
                                EventHelper.getPrimaryColor(),
                                intArrayOf(
                                    R.anim.activity_bounce_enter,
                                    R.anim.activity_bounce_exit
                                )
                            )
                        )
                        // UrlOverrides carries the event's own terms and privacy policy URLs.
                        putExtra(
                            "extra_url_overrides",
                            UrlOverrides(
                                EventHelper.getTermsConditionsUrl(),
                                EventHelper.getPrivacyPolicyUrl()
                            )
                        )
                    }
                )
            }

            1 -> {
                fragment.pickLauncher.launch(
                    Intent(fragment.requireActivity(), LoginActivity::class.java).apply {
                        // Login receives only the branding and none of the registration extras.
                        putExtra(
                            "extra_customization",
                            Customization(
                                EventHelper.getPrimaryColor(),
                                intArrayOf(
                                    R.anim.activity_bounce_enter,
                                    R.anim.activity_bounce_exit
                                )
                            )
                        )
                    }
                )
            }

            2 -> {
                DialogBuilder(fragment.requireContext()).apply {
                    setIcon(R.drawable.ic_logout, EventHelper.getPrimaryColor())
                    setTitle(R.string.profile_logout_dialog_title)
                    setMessage(R.string.profile_logout_dialog_message)
                    // Yes runs ProfileDialogClickListener kind 0, which launches logout in the
                    // profile view model's scope; No is given no listener here.
                    setPositiveButton(
                        R.string.general_yes,
                        ProfileDialogClickListener(
                            0,
                            fragment
                        )
                    )
                    setNegativeButton(R.string.general_no)
                    show()
                }
            }

            3 -> {
                NavigationHelper.navigate(
                    R.id.action_profile_to_profileQrBottomSheetFragment,
                    fragment.navController
                )
            }

            4 -> {
                NavigationHelper.navigate(
                    R.id.action_profile_to_editProfile,
                    fragment.navController
                )
            }

            5 -> {
                // Favorites open only when the loaded profile has at least one; with no profile
                // loaded the count is taken as 0 and nothing happens.
                if ((fragment.viewModel.profile.value?.favoritesCount ?: 0) > 0) {
                    NavigationHelper.navigate(
                        R.id.action_profile_to_favoritesFragment,
                        fragment.navController
                    )
                }
            }

            6 -> {
                // Followers follow the same rule: no profile or zero followers means no
                // navigation.
                if ((fragment.viewModel.profile.value?.followersCount ?: 0) > 0) {
                    NavigationHelper.navigate(
                        R.id.action_profile_to_followersFragment,
                        fragment.navController
                    )
                }
            }

            7 -> {
                NavigationHelper.navigate(
                    R.id.action_profile_to_findParticipantsFragment,
                    fragment.navController
                )
            }

            8 -> {
                // Goes through EventSaver with a directions object rather than a raw action id.
                EventSaver.navigate(
                    fragment.navController,
                    ProfileMenuDirections()
                )
            }

            else -> {
                // Any other mode, 9 and above or negative, opens settings.
                NavigationHelper.navigate(
                    R.id.action_profile_to_settingsFragment,
                    fragment.navController
                )
            }
        }
    }
}
