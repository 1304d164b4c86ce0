/*
 * Applies updates to the profile screen, with the kind fixed at construction deciding whether and
 * how the untyped argument is cast and used. The actions are showing or hiding the loading
 * overlay, forwarding an onboarding part to the main view model, prompting for the newsletter once
 * per event, or swapping the child page to match the profile. An argument of the wrong type throws
 * ClassCastException.
 */
package app.profile

import android.view.View
import androidx.fragment.app.Fragment
import app.event.EventHelper
import app.main.EventSaver
import prefs.EventPreferences as AppPreferences
import prefs.PreferenceExtensions as PreferencesHelper
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.data.model.EventSettings
import nu.veldezo.event_core.data.model.OnboardingPart
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.profile.AnonymousProfileFragment
import nu.veldezo.event_core.feature.profile.EventProfileFragment
import nu.veldezo.event_core.feature.profile.GlobalProfileFragment
import nu.veldezo.event_core.feature.profile.ProfileFragment

class ProfileUpdateAction(
    private val kind: Int,
    private val fragment: ProfileFragment
) : (Any?) -> Unit {

    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                fragment
                    .binding
                    .loadingOverlay
                    .apply {
                        // The argument must be a non-null Boolean; GONE also releases the
                        // overlay's layout space.
                        visibility = if (o as Boolean) View.VISIBLE else View.GONE
                    }
            }

            1 -> {
                // postValue hands the part to observers on the main thread later, so this line may
                // run on any thread.
                fragment.mainViewModel.onboardingPart.postValue(o as OnboardingPart)
            }

            2 -> {
                val profile = fragment.viewModel.profile.value
                val arrayList = AppPreferences.getNewsletterAskedEventIds().toMutableList()
                // An event is recorded only when a profile with event settings shows no
                // subscription, so a missing profile or missing settings leaves it unrecorded and
                // a later call can ask again.
                if (!AppPreferences.getNewsletterAskedEventIds().contains(EventHelper.getEventId()) && profile != null) {
                    val settings: EventSettings? = profile.eventSettings
                    if (settings != null && !settings.newsletterSubscribed) {
                        arrayList.add(EventHelper.getEventId())
                        val prefs = AppPreferences.defaultPreferences
                        val edit = prefs.edit()
                        // Ids are stored as one string joined by semicolons; for example, stored
                        // 12 and 40 plus event 55 give "12;40;55".
                        val joinToString = arrayList.joinToString(";")
                        PreferencesHelper.putPair(
                            edit,
                            "newsletter_asked" to joinToString
                        )
                        // apply writes asynchronously, so the newsletter screen opens without
                        // waiting for the disk write.
                        edit.apply()
                        EventSaver.navigate(
                            fragment.navController,
                            ProfileToNewsletterDirections()
                        )
                    }
                }
            }

            else -> {
                val profile = o as Profile?
                var fragment = fragment
                // The null check comes first, so a signed-out user gets the anonymous page even in
                // event mode.
                val child: Fragment = when {
                    profile == null -> AnonymousProfileFragment() // profile is null
                    EventHelper.isEventMode() -> EventProfileFragment() // on event profile
                    else -> GlobalProfileFragment() // any other profile
                }
                // replace drops whatever child the container held; commit runs the transaction
                // asynchronously and throws if the fragment's state is already saved.
                fragment.childFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(
                        R.animator.nav_default_enter_anim,
                        R.animator.nav_default_exit_anim,
                        R.animator.nav_default_pop_enter_anim,
                        R.animator.nav_default_pop_exit_anim
                    )
                    .replace(R.id.fragmentContainer, child, null)
                    .commit()
            }
        }
    }
}
