/*
 * Routes LiveData emissions to one of many fragment reactions, chosen by the index given at
 * construction. Each onChanged call casts the target to the screen that branch expects and the
 * value to that branch's type: Profile, Boolean trigger, Participant, String title or
 * LifecycleOwner. The reactions are rebuilding the setup pager, shake animations, navigating up or
 * to an image overlay, replacing an updated participant in a list, and sending view analytics. An
 * index paired with the wrong target or value type fails with ClassCastException at the cast.
 */
package app.profile.setup

import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.lifecycle.LifecycleForwardingObserver
import delegate.FragmentDelegate
import kotlinx.coroutines.channels.SendChannel

import androidx.navigation.fragment.findNavController
import app.analytics.AnalyticsParams
import app.directions.ImageOverlayDirections
import navigation.navigateSafe

import app.analytics.AnalyticsEvent as F0
import profilesetup.ProfileSetupPagerAdapter

import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.article.ArticleBottomSheetFragment
import nu.veldezo.event_core.feature.image_overlay.ImageOverlayType
import nu.veldezo.event_core.feature.newsletter.NewsletterBottomSheetFragment
import nu.veldezo.event_core.feature.participants.FindParticipantsFragment
import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupStartNumberFragment
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberBottomSheetFragment
import nu.veldezo.event_core.feature.qr.ScanQrFragment
import nu.veldezo.event_core.feature.ranking.SearchRankingFragment
import nu.veldezo.event_core.feature.route.RouteMapFragment
import nu.veldezo.event_core.feature.settings.editprofile.country.SettingsEditProfileCountryFragment
import nu.veldezo.event_core.feature.settings.editprofile.dateofbirth.SettingsEditProfileDateOfBirthFragment
import nu.veldezo.event_core.feature.settings.editprofile.email.SettingsEditProfileEmailFragment
import nu.veldezo.event_core.feature.settings.editprofile.gender.SettingsEditProfileGenderFragment
import nu.veldezo.event_core.feature.settings.editprofile.name.SettingsEditProfileNameFragment
import nu.veldezo.event_core.feature.settings.editprofile.password.SettingsEditProfilePasswordFragment
import nu.veldezo.event_core.feature.settings.editprofile.role.SettingsEditProfileRoleFragment
import nu.veldezo.event_core.feature.settings.editprofile.startnumber.SettingsEditProfileStartNumberFragment
import nu.veldezo.event_core.feature.shortcut.ShortcutDetailBottomSheetFragment
import nu.veldezo.event_core.feature.timetable.TimetableFragment
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

// (Kind 10 hands each value to a coroutine channel, as lifecycle's LiveData.asFlow observer does:
// the obfuscated Md.p_2.h is kotlinx.coroutines' public SendChannel.trySend.)
class FragmentCallbackAdapter(private val index: Int, private val target: Any) : Observer<Any?> {
    /**
     * The index never changes after construction, so each instance always runs the same branch.
     * Any index outside 0 to 22 falls through to the article branch, which needs a String value
     * and an ArticleBottomSheetFragment target.
     */
    override fun onChanged(value: Any?) {
        when (index) {
            0 -> {
                // The profile may be null; a null profile still builds a new pager adapter.
                val profile = value as Profile?
                val fragment = target as ProfileSetupFragment
                val viewPager = fragment.binding.pager
                val adapter = ProfileSetupPagerAdapter(fragment, profile)
                fragment.pagerAdapter = adapter
                // The indicator count comes from the same adapter that the pager receives, so the
                // dots match the pages; for example, 4 pages give 4 dots.
                fragment.binding.indicator.count = adapter.pages.size
                viewPager.adapter = adapter
                // A new adapter starts on its first page; the pager goes back to the setup's page.
                viewPager.setCurrentItem(fragment.viewModel.pageIndex.value ?: 0, false)
            }
            1 -> {
                // The Boolean is only cast, never read, so both true and false start the shake.
                // Any non-Boolean value throws.
                value as Boolean
                val fragment = target as ProfileSetupStartNumberFragment
                val card = fragment.binding.code
                card.startAnimation(fragment.shakeAnimation)
            }
            2 -> {
                value as Boolean
                val fragment = target as ProfileStartNumberBottomSheetFragment
                val card = fragment.binding.input.root
                card.startAnimation(fragment.shakeAnimation)
            }
            3 -> {
                val participant = value as Participant
                // The participant id is the only extra in the result bundle.
                val bundle = bundleOf("extra_participant_id" to participant.id)
                val fragment = target as ScanQrFragment
                fragment.parentFragmentManager.setFragmentResult("request_scanned_qr", bundle)
                // The result is set before navigating up, so it is already stored for the screen
                // below when that screen returns.
                fragment.findNavController().navigateUp()
            }
            4 -> {
                val participant = value as Participant
                val participants = (target as SearchRankingFragment).viewModel.participants
                // Works on a copy, or on an empty list when the LiveData holds no value, so the
                // published list is never changed in place.
                val mutableList = participants.value?.toMutableList() ?: mutableListOf()
                val iterator = mutableList.iterator()
                var i = 0
                // Finds the first element with the same id. i ends at its position, or at -1 when
                // the iterator runs out. For example, ids [7, 9, 12] and participant 9 give i = 1.
                while (true) {
                    if (!iterator.hasNext()) {
                        i = -1
                        break
                    }
                    if (iterator.next().id == participant.id) {
                        break
                    }
                    i++
                }
                // A participant that is not already listed is ignored, not appended. Only a match
                // replaces the entry and publishes the new list.
                if (i != -1) {
                    mutableList[i] = participant
                    participants.value = mutableList
                }
            }
            5 -> {
                // Any emission opens the image overlay of type ROUTE through navigateSafe on the
                // fragment's navController.
                value as Boolean
                navigateSafe(
                    (target as RouteMapFragment).navController,
                    ImageOverlayDirections(
                        ImageOverlayType.ROUTE
                    )
                )
            }
            // The value is passed on uncast to the target's value.
            6 -> {
                (target as K0.X_2<Any?>).value = value
            }
            7 -> {
                // Any emission dismisses the newsletter sheet.
                value as Boolean
                (target as NewsletterBottomSheetFragment).dismiss()
            }
            8 -> {
                // A null owner is skipped. For a non-null owner, a new LifecycleForwardingObserver
                // wrapping the target delegate is added to that owner's lifecycle.
                val owner = value as LifecycleOwner?
                if (owner != null) {
                    owner.lifecycle.addObserver(LifecycleForwardingObserver(target as FragmentDelegate))
                }
            }
            9 -> {
                // Cases 9 and 11 to 16 share one shape: any Boolean emission pops the matching
                // edit-profile screen.
                value as Boolean
                (target as SettingsEditProfileCountryFragment).findNavController().navigateUp()
            }
            10 -> {
                (target as SendChannel<Any?>).trySend(value)
            }
            11 -> {
                value as Boolean
                (target as SettingsEditProfileDateOfBirthFragment).findNavController().navigateUp()
            }
            12 -> {
                value as Boolean
                (target as SettingsEditProfileEmailFragment).findNavController().navigateUp()
            }
            13 -> {
                value as Boolean
                (target as SettingsEditProfileGenderFragment).findNavController().navigateUp()
            }
            14 -> {
                value as Boolean
                (target as SettingsEditProfileNameFragment).findNavController().navigateUp()
            }
            15 -> {
                value as Boolean
                (target as SettingsEditProfilePasswordFragment).findNavController().navigateUp()
            }
            16 -> {
                value as Boolean
                (target as SettingsEditProfileRoleFragment).findNavController().navigateUp()
            }
            17 -> {
                value as Boolean
                val fragment = target as SettingsEditProfileStartNumberFragment
                // The shake runs on the start-number input's editText.
                val card = fragment.binding.startNumberInput.editText
                card.startAnimation(fragment.shakeAnimation)
            }
            18 -> {
                // Each emitted title sends one custom_shortcut_view event, paired with the view
                // model's shortcutId as a string. Repeated emissions send repeated events.
                val s = value as String
                val shortcutViewModel = (target as ShortcutDetailBottomSheetFragment).viewModel
                val tracker = shortcutViewModel.tracker
                val event = F0(
                    "custom_shortcut_view",
                    AnalyticsParams(mapOf("id" to shortcutViewModel.shortcutId.toString(), "title" to s))
                )
                tracker.sender.send(event)
            }
            19 -> {
                // Same replace-by-id update as case 4, applied to FindParticipantsFragment's
                // participants.
                val participant = value as Participant
                val participants = (target as FindParticipantsFragment).viewModel.participants
                val mutableList = participants.value?.toMutableList() ?: mutableListOf()
                val iterator = mutableList.iterator()
                var i = 0
                while (true) {
                    if (!iterator.hasNext()) {
                        i = -1
                        break
                    }
                    if (iterator.next().id == participant.id) {
                        break
                    }
                    i++
                }
                if (i != -1) {
                    mutableList[i] = participant
                    participants.value = mutableList
                }
            }
            20 -> {
                // Same replace-by-id update as case 4, applied to SearchParticipantsFragment's
                // participants.
                val participant = value as Participant
                val participants = (target as SearchParticipantsFragment).viewModel.participants
                val mutableList = participants.value?.toMutableList() ?: mutableListOf()
                val iterator = mutableList.iterator()
                var i = 0
                while (true) {
                    if (!iterator.hasNext()) {
                        i = -1
                        break
                    }
                    if (iterator.next().id == participant.id) {
                        break
                    }
                    i++
                }
                if (i != -1) {
                    mutableList[i] = participant
                    participants.value = mutableList
                }
            }
            21 -> {
                // The event id comes from the fragment's navigation args (eventId), while the
                // sender comes from the view model's analytics.
                val s = value as String
                val timetableFragment = target as TimetableFragment
                val timetableViewModel = timetableFragment.viewModel
                val id = timetableFragment.args.eventId
                val tracker = timetableViewModel.analytics
                val event = F0(
                    "timetable_view",
                    AnalyticsParams(mapOf("title" to s, "id" to id.toString()))
                )
                tracker.sender.send(event)
            }
            22 -> {
                // Same as case 5, but with overlay type TRACKING and TrackingMapFragment's
                // controller.
                value as Boolean
                navigateSafe(
                    (target as TrackingMapFragment).navController,
                    ImageOverlayDirections(
                        ImageOverlayType.TRACKING
                    )
                )
            }
            else -> {
                // The fallback for every other index sends update_view with the emitted title and
                // the view model's articleId.
                val title = value as String
                val articleViewModel = (target as ArticleBottomSheetFragment).viewModel
                val tracker = articleViewModel.tracker
                val event = F0(
                    "update_view",
                    AnalyticsParams(mapOf("title" to title, "id" to articleViewModel.articleId.toString()))
                )
                tracker.sender.send(event)
            }
        }
    }
}
