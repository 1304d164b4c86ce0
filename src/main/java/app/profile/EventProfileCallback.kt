/*
 * Turns one callback object into one of several reactions for the profile fragment, picked by the
 * kind given at construction. The reactions are releasing the binding, logging and navigating on
 * activity clicks, setting the refresh indicator, showing the activity list and compose sections,
 * and rendering a recommended action. The kind never changes, so each instance always runs the
 * same branch. invoke casts its argument to the type that branch expects, so a mismatched argument
 * throws ClassCastException.
 */
package app.profile

import androidx.core.view.isVisible

import app.analytics.AnalyticsParams as EventProperties
import nu.veldezo.event_core.databinding.FragmentProfileEventBinding as ProfileEventBinding
import app.live.LiveTrackingDirections as ParticipantDirections
import app.main.EventSaver
import app.ui.composeView

import app.analytics.AnalyticsEvent as F0
import androidx.compose.runtime.currentComposer

import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.feature.profile.EventProfileFragment

import t1.i0_2

/**
 * Any kind other than 0 to 5 falls to the last branch, so its argument must be a ProfileQrItem.
 */
class EventProfileCallback(
    val fragment: EventProfileFragment,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> { // release the view binding
                val binding = arg as ProfileEventBinding
                binding.lifecycleView.detach(fragment)
                binding.activityRecycler.adapter = null
            }
            1 -> { // activity item click
                // The click is logged before the type checks, so an argument that is neither a
                // started nor a finished update is still logged but causes no navigation.
                fragment.viewModel.analytics.tracker.log(
                    F0("profile_click_activity", EventProperties(null, 3)),
                )
                if (arg is ListUpdate.ParticipantStarted) {
                    // Both branches navigate to the participant's trackingSource; they are split
                    // only because each smart cast exposes participant from a different type.
                    EventSaver.navigate(
                        fragment.navController.value,
                        arg.participant.trackingSource,
                    )
                } else if (arg is ListUpdate.ParticipantFinished) {
                    EventSaver.navigate(
                        fragment.navController.value,
                        arg.participant.trackingSource,
                    )
                }
            }
            2 -> { // participant started
                // A finished or any other update type fails this cast and throws.
                val update = arg as ListUpdate.ParticipantStarted
                val participant = update.participant
                EventSaver.navigate(
                    fragment.navController.value,
                    ParticipantDirections.create(4, participant.id, participant.race_id),
                )
            }
            3 -> { // refresh state
                val isRefreshing = arg as Boolean
                fragment.binding.swipeRefresh.setRefreshing(isRefreshing)
            }
            4 -> { // activity list: show the section and submit the last update
                val participants = arg as List<*>
                // For example, an empty list hides both views and submits nothing because
                // lastOrNull gives null. A list of three updates shows both views, and the adapter
                // receives only the third one as a one-element list.
                fragment.binding.activityHeader.isVisible = participants.isNotEmpty()
                fragment.binding.activityRecycler.isVisible = participants.isNotEmpty()
                // Only the last element is cast, so a last element that is not a ListUpdate
                // throws.
                val update = participants.lastOrNull() as ListUpdate?
                if (update != null) {
                    fragment.participantAdapter.submitList(listOf(update))
                }
            }
            5 -> { // compose section, only filled when the list has items
                val activities = arg as List<*>
                fragment.binding.composeContainer.isVisible = activities.isNotEmpty()
                // When the list becomes empty, the container is hidden, but its earlier content is
                // left as it was.
                if (activities.isNotEmpty()) {
                    val composeView = fragment.binding.composeView
                    // The strategy is set again before every setContent call; each call replaces
                    // the content composed before.
                    composeView.setViewCompositionStrategy(i0_2.b)
                    composeView.setContent {
                        EventProfileContent(activities, fragment, 1).invoke(currentComposer, 0)
                    }
                }
            }
            else -> { // recommended action
                val item = arg as ProfileQrItem
                composeView(fragment) {
                    ComposeContentLambda(item)
                }
            }
        }
    }
}
