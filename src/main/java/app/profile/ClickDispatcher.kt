/*
 * Routes one click to one of many screen actions, chosen by the integer type. The actions include
 * opening links or the participant detail, handling the GPS setup result, expanding filter
 * sections, forwarding filter, country, image and follow clicks, sending an explore analytics
 * event and entering pin-code digits. Each branch casts target and data to the types that kind
 * expects, so the three constructor values must be built together; a wrong pairing throws
 * ClassCastException only at click time. The roles are not uniform: kind 3 reads the fragment from
 * data, while kind 0 reads it from target. The listener holds no state; every effect goes to the
 * fragment, view model, holder or callback it was given.
 */
package app.profile

import android.Manifest
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import android.widget.ImageView
import androidx.core.view.isVisible
import com.google.android.material.datepicker.MaterialDatePicker
import eventfilter.EventFilterItem
import filteroptions.FilterOptionsHolder
import nu.veldezo.event_core.data.model.FilterOption
import filterholders.DateRangeHolder
import filterholders.SectionHolder
import androidx.navigation.fragment.findNavController
import app.analytics.AnalyticsEvent as F0
import app.analytics.AnalyticsParams
import app.event.EventHelper
import app.event.profile.openUrl
import app.eventlist.ActionController
import app.profile.setup.GpsRequestGranted
import app.profile.setup.GpsRequestResult
import app.profile.setup.GpsRequestStatus
import app.race.ui.EventImageViewHolder
import app.ui.IntCallback
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.data.model.ContactInfo
import nu.veldezo.event_core.data.model.CountryCount
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.SocialLink
import nu.veldezo.event_core.feature.contact.ContactBottomSheetFragment
import nu.veldezo.event_core.feature.explore.ExploreFragment
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment
import nu.veldezo.event_core.feature.pincode.FollowPinCodeFragment
import nu.veldezo.event_core.feature.profile.EventProfileFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsFragment
import nu.veldezo.event_core.feature.settings.pincode.SettingsPinCodeFragment
import participantdetail.ParticipantDetailBottomSheetFragmentArgs

// (Kinds 12-17, the chat SDK's own chat screen and loading button, are in
// ClickDispatcherLibraryCopies.kt, left out of the build.)

// Click listener shared by several screens; type selects the action, target and data are its inputs.
class ClickDispatcher(
    val type: Int,
    val target: Any?,
    val data: Any?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Kinds 0 to 11 and 18 to 19 have their own branches, and 12 to 17 do nothing. Any other
        // value, such as 20 or -1, falls to the else branch and is handled as a
        // FollowPinCodeFragment digit key.
        when (type) {
            0 -> {
                // Both casts run before the null check below, so a mistyped pairing throws even
                // when the profile has no participant.
                val profile = data as Profile
                val event = target as EventProfileFragment
                // The profile's participant in its race: its detail opens.
                val participant = profile.participant ?: return
                // The participant id travels in the generated args bundle of the
                // openParticipantDetail action; findNavController needs the fragment to be hosted
                // in a navigation graph.
                event.findNavController().navigate(R.id.openParticipantDetail, ParticipantDetailBottomSheetFragmentArgs(participant.id).toBundle())
            }
            1 -> {
                val webLink = data as SocialLink
                val withOfficialClientId = target as ContactBottomSheetFragment
                // Kinds 1 and 2 both open a URL from the contact sheet; they differ only in
                // reading it from a SocialLink or from a ContactInfo.
                withOfficialClientId.openUrl(webLink.url)
            }
            2 -> {
                val bottomSheet = data as ContactInfo
                val contact = target as ContactBottomSheetFragment
                contact.openUrl(bottomSheet.url)
            }
            3 -> {
                val status = target as GpsRequestResult
                val fragment = data as ProfileSetupGpsFragment

                // If location is off, the system location settings open. If permission is denied,
                // the fine-location request is launched again. If it is granted, the setup pager
                // advances, told whether this is the last page.
                when (status) {
                    GpsRequestStatus.LocationDisabled -> {
                        val enableLocationIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        fragment.startActivity(enableLocationIntent)
                    }

                    GpsRequestStatus.PermissionDenied -> {
                        fragment.permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                    }

                    is GpsRequestGranted -> {
                        fragment.profileSetupViewModel.advancePage(fragment.isLastPage)
                    }
                }
            }
            4 -> {
                val listItem = data as EventFilterItem<*>
                val holder = target as DateRangeHolder

                // isVisible is true only for VISIBLE, so a section that is GONE or INVISIBLE
                // opens, and an open one becomes GONE.
                val hasItems = holder.binding.contentView

                hasItems.visibility = if (hasItems.isVisible) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

                val swipe = holder.binding.plusMinusView as ImageView

                // The icon is picked after the toggle, so it shows minus when the section has just
                // opened and plus when it has just closed.
                swipe.setImageResource(
                    if (holder.binding.contentView.isVisible) R.drawable.ic_minus_small else R.drawable.ic_plus_small
                )
                // onExpanded gets the item id on every toggle, whether it opened or closed.
                holder.onExpanded.invoke(listItem.id)
            }
            5 -> {
                val returnedStartDate = data as MaterialDatePicker<*>
                val withOfficialClientId = target as DateRangeHolder

                withOfficialClientId.onPickerChanged.invoke(returnedStartDate)
            }
            6 -> {
                val eventBucket = data as EventFilterItem<*>
                val event = target as SectionHolder

                val tableStartsRecyclerView = event.binding.contentView
                tableStartsRecyclerView.visibility = if (tableStartsRecyclerView.isVisible) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

                val arrow = event.binding.iconView as ImageView
                arrow.setImageResource(
                    if (event.binding.contentView.isVisible) R.drawable.ic_minus_small else R.drawable.ic_plus_small
                )
                event.onExpanded.invoke(eventBucket.id)
            }
            7 -> {
                val profileBottomSheet = data as CountryCount
                val eventAttendance = target as ActionController

                eventAttendance.onCountryClick.invoke(profileBottomSheet.country)
            }
            8 -> {
                val clickableFilterItem = data as FilterOption
                val voteUtils = target as FilterOptionsHolder

                // Kinds 8 and 9 behave the same: the option id goes to onOptionClick with null as
                // its second argument.
                voteUtils.onOptionClick.invoke(clickableFilterItem.id, null)
            }
            9 -> {
                val clickableCheckBoxItem = data as FilterOption
                val parseChallengeVote = target as FilterOptionsHolder

                parseChallengeVote.onOptionClick.invoke(clickableCheckBoxItem.id, null)
            }
            10 -> {
                val sport = data as SocialLink
                val noExploreContentContainer = target as ExploreFragment

                val exploresportViewModel = noExploreContentContainer.viewModel
                val eventName = exploresportViewModel.analytics

                // -1 means no current event, an empty name is sent as null
                val EventParams = mapOf(
                    "social_name" to sport.title,
                    "event_id" to EventHelper.eventId.takeIf { it != -1L }?.toString(),
                    "event_name" to EventHelper.eventName.ifEmpty { null }
                )
                // The analytics event is sent before the link opens. For example, eventId 42 with
                // an empty event name gives event_id "42" and event_name null, and the social
                // title is sent unchanged.
                eventName.sender.send(
                    F0("explore_click_social", AnalyticsParams(EventParams))
                )

                val canEdit = sport.url
                noExploreContentContainer.openUrl(canEdit)
            }
            11 -> {
                val eventImageViewHolder = data as EventImageViewHolder
                val logoutDialogFragment = target as IntCallback

                // The callback gets the holder's adapter position at click time. This is
                // RecyclerView.NO_POSITION (-1) when the holder is no longer bound.
                logoutDialogFragment.invoke(eventImageViewHolder.bindingAdapterPosition)
            }
            // 12-17 (the chat SDK's) are in ClickDispatcherLibraryCopies.kt; here they do nothing.
            in 12..17 -> Unit
            18 -> {
                val NetworkClient = data as Participant
                val SocialLink = target as ParticipantDetailBottomSheetFragment

                SocialLink.onFollowClick(NetworkClient)
            }
            19 -> {
                val parseChallengeVote = data as TextView
                val record = target as SettingsPinCodeFragment

                // The key's label is parsed as the digit, so "7" enters 7; a label that is not an
                // integer throws NumberFormatException.
                record.viewModel.enterDigit(parseChallengeVote.text.toString().toInt())
            }
            else -> {
                val profile = data as TextView
                val dialogHelper = target as FollowPinCodeFragment

                dialogHelper.viewModel.enterDigit(profile.text.toString().toInt())
            }
        }
    }
}
