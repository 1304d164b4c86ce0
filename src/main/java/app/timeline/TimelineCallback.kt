/*
 * Handles the timeline fragment's callbacks, with the caseIndex fixed at construction choosing
 * which handler a value reaches and the value cast to the type that handler expects. The handlers
 * work through the fragment's binding, navController, timelineViewModel, menuAdapter and
 * timelineAdapter. Click cases log an analytics event and then navigate or open a URL in a custom
 * tab. Other cases rebuild the following menu, toggle adapter flags, store preferences or detach
 * listeners and adapters from the binding.
 */
package app.timeline

import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsParams
import app.callback.Consumer
import nu.veldezo.event_core.databinding.FragmentTimelineBinding
import app.directions.FeaturedUpdateDirections
import app.directions.ImageOverlayDirections
import app.event.EventHelper
import extensions.put
import app.live.LiveTrackingDirections
import app.navigation.navigateSafely
import prefs.EventPreferences
import navigation.navigateSafe
import app.util.openUrlInCustomTab
import app.analytics.AnalyticsEvent as F0
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.data.model.ButtonAction
import nu.veldezo.event_core.data.model.ListShortcut
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.Sponsor
import nu.veldezo.event_core.data.model.TimelineHeaderComponent
import nu.veldezo.event_core.feature.image_overlay.ImageOverlayType
import nu.veldezo.event_core.feature.timeline.TimelineFragment
import nu.veldezo.event_core.feature.timeline.UpdateHeaderType
import nu.veldezo.event_core.global.Feature

// Callbacks of the timeline fragment, selected by caseIndex
class TimelineCallback(val fragment: TimelineFragment, val caseIndex: Int) :
    Consumer {
    override fun invoke(value: Any?) {
        when (caseIndex) {
            0 -> fragment.binding.swipeRefresh.setRefreshing(value as Boolean)
            1 -> {
                val result = value as FollowingState
                // The recycler's scroll state is saved before the new list is submitted and
                // restored afterwards, so the following row keeps its position.
                val layoutManagerState =
                    fragment.binding.followingRecycler.getLayoutManager()?.onSaveInstanceState()
                val following = result.following.toMutableList()
                val profile = result.profile
                // The participant linked to the own profile is shown as part of the profile entry
                val primaryParticipant = following.find { profile?.participant?.id == (it as Participant).id } as Participant?
                if (primaryParticipant != null) {
                    // Removing it keeps the same participant from appearing twice, once inside the
                    // profile entry and once as a followed entry.
                    following.remove(primaryParticipant)
                }

                // The profile is copied with the instance found in the following list; with no
                // match the profile is used as it is, and a null profile stays null.
                val primaryProfile = if (primaryParticipant != null) {
                    profile?.copy(participant = primaryParticipant)
                } else {
                    profile

                }
                // The profile entry comes first only when Feature.PROFILE is enabled and a profile
                // exists, then the remaining followed participants, and "add" is always last;
                // "no_profile" goes first only if no Profile survived filterNotNull and
                // showProfile is set. Following [A, B] with a profile linked to B gives [profile
                // with B, A, "add"]; with no profile and showProfile true it gives ["no_profile",
                // A, B, "add"].
                fragment.menuAdapter.submitList(
                    buildList<Any?> {
                        Feature.PROFILE.applyIfEnabled { add(primaryProfile) }
                        addAll(following)
                    }.filterNotNull().let {
                        buildList<Any> {
                            if (!it.any { it is Profile } && fragment.menuAdapter.showProfile)
                                add("no_profile")
                            addAll(it)
                            add("add")
                        }
                    }
                )
                if (layoutManagerState != null) {
                    fragment.binding.followingRecycler.getLayoutManager()
                        ?.onRestoreInstanceState(layoutManagerState)
                }
            }

            // 0 and 8 are View.VISIBLE and View.GONE.
            2 -> fragment.binding.headerContainer.setVisibility(if (value as Boolean) 0 else 8)
            // A Participant opens its trackingSource, and a Profile opens its participant's
            // trackingSource, or the profile screen when it has no participant; any other value is
            // ignored.
            3 -> {
                if (value is Participant) {
                    fragment.navController.navigateSafely(value.trackingSource)
                } else if (value is Profile) {
                    value.participant?.let {
                        fragment.navController.navigateSafely(it.trackingSource)
                    } ?: run {
                        fragment.navController.navigateSafe(R.id.action_timeline_to_profile)
                    }
                }
            }

            // Generic item click: the runtime type of the value picks the branch, and types not
            // matched below do nothing.
            4 -> {
                if (value is UpdateHeaderType) {
                    val type = value
                    when (type) {
                        UpdateHeaderType.INFO -> fragment.timelineViewModel.analytics.logger.log(
                            F0("timeline_click_shortcuts_see_all", AnalyticsParams())
                        )
                        UpdateHeaderType.PARTNERS -> fragment.timelineViewModel.analytics.logger.log(
                            F0("timeline_click_partners_see_all", AnalyticsParams())
                        )
                        else -> {}
                    }
                    // Header types other than INFO and PARTNERS log nothing, but they still
                    // navigate when they have directions.
                    type.directions?.let { fragment.navController.navigateSafely(it) }
                } else if (value is ListShortcut) {
                    // URL shortcut types open their url, if one is set, and log no analytics
                    // event.
                    if (value.type == "direct_url" || value.type == "personal_url") {
                        value.url?.let { fragment.requireContext().openUrlInCustomTab(it) }
                    } else {
                        // For other types, nothing is logged or opened when directions() returns
                        // null, and types without a case below navigate without logging.
                        value.directions()?.let {
                            when (value.type) {
                                "selfie" -> fragment.timelineViewModel.analytics.logger.log(
                                    F0("timeline_click_shortcut_selfie", AnalyticsParams())
                                )
                                "program" -> fragment.timelineViewModel.analytics.logger.log(
                                    F0("timeline_click_shortcut_program", AnalyticsParams())
                                )
                                "contact" -> fragment.timelineViewModel.analytics.logger.log(
                                    F0("timeline_click_shortcut_contact", AnalyticsParams())
                                )
                                "custom" -> fragment.timelineViewModel.analytics.logger.log(
                                    F0(
                                        "timeline_click_shortcut_custom",
                                        AnalyticsParams(mapOf("id" to value.id.toString(), "title" to value.title))
                                    )
                                )
                            }

                            fragment.navController.navigateSafely(it)
                        }
                    }
                } else if (value is ListUpdate.Featured) {
                    // Featured and General updates are tracked through trackTimelineClick with
                    // title and id rather than through the logger, and both open
                    // FeaturedUpdateDirections with the update id.
                    fragment.timelineViewModel.trackTimelineClick(value.title, value.id)
                    fragment.navController.navigateSafely(
                        FeaturedUpdateDirections(value.id)
                    )
                } else if (value is ListUpdate.General) {
                    fragment.timelineViewModel.trackTimelineClick(value.title, value.id)
                    fragment.navController.navigateSafely(
                        FeaturedUpdateDirections(value.id)
                    )
                } else if (value is ListUpdate.ParticipantStarted) {
                    fragment.timelineViewModel.analytics.logger.log(
                        F0(
                            "timeline_click_participant_update_started",
                            AnalyticsParams(mapOf("id" to value.participant.id.toString()))
                        )
                    )
                    fragment.navController.navigateSafely(value.participant.trackingSource)
                } else if (value is ListUpdate.ParticipantFinished) {
                    fragment.timelineViewModel.analytics.logger.log(
                        F0(
                            "timeline_click_participant_update_finished",
                            AnalyticsParams(mapOf("id" to value.participant.id.toString()))
                        )
                    )
                    fragment.navController.navigateSafely(value.participant.trackingSource)
                } else if (value is ListUpdate.Selfie) {
                    fragment.timelineViewModel.analytics.logger.log(
                        F0("timeline_click_selfie_update", AnalyticsParams(mapOf("id" to value.id.toString())))
                    )
                    fragment.navController.navigateSafely(
                        ImageOverlayDirections(value.imageUrl)
                    )
                } else if (value is Sponsor) {
                    fragment.timelineViewModel.analytics.logger.log(
                        F0("timeline_click_sponsor", AnalyticsParams(mapOf("id" to value.id.toString(), "name" to value.name)))
                    )
                    // The sponsor click is logged even when the sponsor has no url and nothing
                    // opens.
                    value.url?.let { fragment.requireContext().openUrlInCustomTab(it) }
                }
            }

            5 -> {
                val started = value as ListUpdate.ParticipantStarted
                // The event is logged before navigation, under the same name as the RACE_LIVE
                // header button in case 7.
                fragment.timelineViewModel.analytics.logger.log(
                    F0("timeline_click_live_tracking", AnalyticsParams())
                )
                val participant = started.participant
                fragment.navController.navigateSafely(
                    LiveTrackingDirections.create(4, participant.id, participant.race_id)
                )

            }

            6 -> {
                val enabled = value as Boolean
                val viewModel = fragment.timelineViewModel
                // The switch is stored under event_race_updates first, and only then pushed into
                // the view model's raceUpdates.
                val editor = EventPreferences.defaultPreferences.edit()
                editor.put("event_race_updates" to enabled)
                editor.apply()
                viewModel.raceUpdates.value = enabled
            }

            7 -> {
                val component = value as TimelineHeaderComponent
                // Only Button components react, and any other header component is ignored; actions
                // without a case below log nothing.
                if (component is TimelineHeaderComponent.Button) {
                    when (component.action) {
                        ButtonAction.RACE_SELFIE -> fragment.timelineViewModel.analytics.logger.log(
                            F0("timeline_click_selfie", AnalyticsParams())
                        )
                        ButtonAction.RACE_LIVE -> fragment.timelineViewModel.analytics.logger.log(
                            F0("timeline_click_live_tracking", AnalyticsParams())
                        )
                        ButtonAction.RACE_RANKING -> fragment.timelineViewModel.analytics.logger.log(
                            F0("timeline_click_rankings", AnalyticsParams())
                        )
                        ButtonAction.RACE_REGISTRATION -> fragment.timelineViewModel.analytics.logger.log(
                            F0("timeline_click_registration", AnalyticsParams())
                        )
                        else -> {}
                    }
                    // An action with directions navigates inside the app; otherwise the button's
                    // url, if present, opens in a custom tab, and with neither nothing happens.
                    val directions = component.action?.directions
                    if (directions != null) {
                        fragment.navController.navigateSafely(directions)
                    } else {
                        component.url?.let { fragment.requireContext().openUrlInCustomTab(it) }
                    }
                }
            }

            8 -> {
                value as RecyclerView
                // The recycler passed in gets the fragment's menuAdapter, the same adapter that
                // case 1 submits the following list to.
                value.setAdapter(fragment.menuAdapter)
            }

            9 -> {
                // Removing the fragment as offset listener, clearing the refresh listener and
                // setting the three adapters to null leaves these views with no references back to
                // the fragment or its adapters.
                val value = value as FragmentTimelineBinding
                value.appBar.removeOnOffsetChangedListener(fragment)
                value.swipeRefresh.setOnRefreshListener(null)
                value.followingRecycler.setAdapter(null)
                value.updatesList.setAdapter(null)
                value.headerList.setAdapter(null)
            }

            10 -> {
                // The participant is only checked by the cast, and any participant triggers a full
                // timeline refresh.
                value as Participant
                fragment.timelineViewModel.refresh()
            }
            11 -> fragment.timelineAdapter.isLiveTrackingEnabled.value = value as Boolean
            12 -> {
                val adapter = fragment.timelineAdapter
                // Setting the flag alone changes no item, so notifyDataSetChanged is what makes
                // rows that are already bound pick up the new value.
                adapter.showTimestamps.value = value as Boolean
                adapter.notifyDataSetChanged()
            }

            else -> {
                // With no activity intent, or no extra_deep_link Uri extra, the timeline image
                // overlay opens; with a deep link, the current event id is instead removed from
                // the stored welcome_shown ids.
                val intent = fragment.activity?.getIntent()
                if (intent == null || intent.getParcelableExtra<Uri?>("extra_deep_link") == null) {
                    fragment.navController.navigateSafely(
                        ImageOverlayDirections(ImageOverlayType.TIMELINE)
                    )
                } else {
                    fragment.timelineViewModel
                    // Stored ids a, b, c with current event b are saved as "a;c"; an id that is
                    // not in the list leaves the list unchanged, and remove drops only its first
                    // occurrence.
                    val ids = EventPreferences.welcomeShownEventIds().toMutableList()
                    ids.remove(EventHelper.eventId)
                    val editor = EventPreferences.defaultPreferences.edit()
                    editor.put("welcome_shown" to ids.joinToString(";"))
                    editor.apply()
                }
            }
        }
    }
}
