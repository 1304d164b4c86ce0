package app.profile

import analytics.AnalyticsParams
import android.Manifest
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import browser.openUrl
import chatcontent.ChatMessageItem
import chatexpansion.ChatExpansionTracker
import chatitems.ChatMediaHandler
import chatitems.ChatSurveyHandler
import app.ui.callbacks.ChatLogTags
import chatmessages.ChatMessageHandler
import chatmodel.ChatMessage
import chatmodel.ChatQueueItem
import com.google.android.gms.measurement.internal.F0
import com.google.android.material.datepicker.MaterialDatePicker
import com.mylaps.eventapp.kennedymarssomeren.R
import com.garnoro.close.ui.chat.ChatFragment
import com.garnoro.close.ui.view.LoadingButton
import com.garnoro.close.utils.LogForCrashlyticsException
import directions.KeyFactory2
import app.event.EventHelper
import eventfilter.EventFilterItem
import app.eventlist.ActionController
import dashboard.IntCallback
import filteroptions.FilterOptionsHolder
import filterviews.CallbackHolder
import filterviews.RecyclerSectionHolder
import navigation.EventSaver
import nu.veldezo.event_core.data.model.ContactInfo
import nu.veldezo.event_core.data.model.CountryCount
import nu.veldezo.event_core.data.model.FilterOption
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
import app.profile.setup.GpsRequestGranted
import app.profile.setup.GpsRequestResult
import app.profile.setup.GpsRequestStatus
import app.race.ui.EventImageViewHolder
import survey.SurveyFull

// Click listener shared by several screens; type selects the action, target and data are its inputs.
class ClickDispatcher(
    val type: Int,
    val target: Any?,
    val data: Any?
) : View.OnClickListener {

    /**
     * Each branch casts target and data to fixed types. A listener built with a type and a
     * mismatched pair only fails, with ClassCastException, when it is clicked, not when it is
     * created.
     */
    override fun onClick(view: View?) {
        // Types 0 to 19 have their own branch. Any other value, negative ones included, falls
        // through to the follow pin code branch at the end.
        when (type) {
            0 -> {
                val profile = data as Profile
                val event = target as EventProfileFragment
                val participant = profile.participant
                EventSaver.send(event.eventChannel, KeyFactory2.create(4, participant.id, participant.code))
            }
            1 -> {
                val webLink = data as SocialLink
                val withOfficialClientId = target as ContactBottomSheetFragment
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

                when (status) {
                    GpsRequestStatus.LocationDisabled -> {
                        val enableLocationIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        fragment.startActivity(enableLocationIntent)
                    }

                    GpsRequestStatus.PermissionDenied -> {
                        // Fine and coarse location are requested together. The outcome arrives
                        // through the fragment's permissionLauncher, not here.
                        fragment.permissionLauncher.launch(
                            arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            )
                        )
                    }

                    is GpsRequestGranted -> {
                        // Only a granted result moves setup forward. The other two statuses leave
                        // the page in place.
                        fragment.profileSetupViewModel.advancePage(fragment.navArgs)
                    }
                }
            }
            4 -> {
                val listItem = data as EventFilterItem
                val holder = target as CallbackHolder

                val hasItems = holder.binding.content

                // The visibility is flipped first, and the icon below reads the new state. Minus
                // means expanded and plus means collapsed, so swapping these two steps would
                // invert the icon.
                hasItems.visibility = if (hasItems.isVisible) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

                val swipe = holder.binding.toggleIcon

                swipe.setImageResource(
                    if (holder.binding.content.isVisible) R.drawable.ic_minus_small else R.drawable.ic_plus_small
                )
                // The callback gets only the item id, after the view has already changed.
                holder.onToggle.invoke(listItem.id)
            }
            5 -> {
                val returnedStartDate = data as MaterialDatePicker<*>
                val withOfficialClientId = target as CallbackHolder

                withOfficialClientId.onDateSelected.invoke(returnedStartDate)
            }
            6 -> {
                val eventBucket = data as EventFilterItem
                val event = target as RecyclerSectionHolder

                val tableStartsRecyclerView = event.binding.recycler
                tableStartsRecyclerView.visibility = if (tableStartsRecyclerView.isVisible) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

                // The order is the same as in type 4: the recycler is flipped before the icon is
                // picked from its new visibility.
                val arrow = event.binding.toggleIcon
                arrow.setImageResource(
                    if (event.binding.recycler.isVisible) R.drawable.ic_minus_small else R.drawable.ic_plus_small
                )
                event.onToggle.invoke(eventBucket.id)
            }
            7 -> {
                val profileBottomSheet = data as CountryCount
                val eventAttendance = target as ActionController

                eventAttendance.onCountryClick.invoke(profileBottomSheet.country)
            }
            8 -> {
                val clickableFilterItem = data as FilterOption
                val voteUtils = target as FilterOptionsHolder

                // Types 8 and 9 run the same action, and the second argument is always null here.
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
                val eventName = exploresportViewModel.dateProvider

                // -1 means no current event, an empty name is sent as null
                val EventParams = mapOf(
                    "social_name" to sport.name,
                    "event_id" to EventHelper.eventId.takeIf { it != -1L }?.toString(),
                    "event_name" to EventHelper.eventName.ifEmpty { null }
                )
                // The analytics event is sent before the link opens, so it goes out even if
                // opening the URL then throws.
                eventName.sender.send(
                    F0("explore_click_social", AnalyticsParams(EventParams))
                )

                val canEdit = sport.url
                noExploreContentContainer.openUrl(canEdit)
            }
            11 -> {
                val eventImageViewHolder = data as EventImageViewHolder
                val logoutDialogFragment = target as IntCallback

                logoutDialogFragment.invoke(eventImageViewHolder.position())
            }
            12 -> {
                val clickableCheckBoxItem = data as ChatMessage
                val handler = target as ChatMessageHandler

                val controller = handler.chatController
                val chatPagerAdapter = controller.chatAdapter
                // Without a chat adapter the URL is not opened.
                if (chatPagerAdapter != null) {
                    val chatWithTeamOverviewFragment = chatPagerAdapter
                    chatWithTeamOverviewFragment.openUrl(clickableCheckBoxItem)
                } else {
                    LogForCrashlyticsException("Open url not possible. ChatFragment == null", null)
                    ChatLogTags.logLevel
                }
            }
            13 -> {
                val changeMessageNr = data as String
                val expansionTracker = target as ChatExpansionTracker

                // A missing entry becomes false, a stored value is flipped
                expansionTracker.expandedMessages[changeMessageNr] =
                    expansionTracker.expandedMessages[changeMessageNr] == false

                val notifyMessageChangedIfPossible = expansionTracker.notifier

                // This runs after the map update, so the redrawn message reads the new flag.
                notifyMessageChangedIfPossible.notifyMessageChangedIfPossible(changeMessageNr)
            }
            14 -> {
                val userManager = target as LoadingButton
                val id = data as View.OnClickListener?

                // Disable the button for a short time to swallow repeated clicks
                val enableRunnable = userManager.enableRunnable
                // Removing the pending re-enable first restarts the 500 ms window. Rapid clicks at
                // 0 ms and 300 ms keep the button off until 800 ms.
                userManager.removeCallbacks(enableRunnable)
                val binding = userManager.binding
                binding.button.isEnabled = false
                userManager.postDelayed(enableRunnable, 500L)
                // The wrapped listener runs with the button already disabled. With a null listener
                // the click only disables the button.
                id?.onClick(binding.button)
            }
            15 -> {
                val selectedImageData = data as ChatQueueItem
                // chatListener must be a ChatFragment here and in type 16. Any other listener
                // throws ClassCastException.
                val floatEditLayoutHeight = (target as ChatMediaHandler).chatListener

                (floatEditLayoutHeight as ChatFragment).goToImageViewer(selectedImageData)
            }
            16 -> {
                val channelType = data as ChatMessageItem
                val handler = target as ChatMediaHandler

                val EventName = handler.chatListener
                (EventName as ChatFragment).openUrl(channelType.url)
            }
            17 -> {
                val AnalyticsParams = data as SurveyFull
                val dismiss = target as ChatSurveyHandler

                dismiss.surveyListener.recoverSurvey(AnalyticsParams)
            }
            18 -> {
                val NetworkClient = data as Participant
                val SocialLink = target as ParticipantDetailBottomSheetFragment

                SocialLink.onFollowClick(NetworkClient)
            }
            19 -> {
                val parseChallengeVote = data as TextView
                val record = target as SettingsPinCodeFragment

                // The digit is parsed from the key label. Text that is not an integer throws
                // NumberFormatException.
                record.viewModel.enterDigit(parseChallengeVote.text.toString().toInt())
            }
            else -> {
                val profile = data as TextView
                val dialogHelper = target as FollowPinCodeFragment

                // The key label is parsed the same way as in type 19, with the same
                // NumberFormatException on non-numeric text.
                dialogHelper.viewModel.enterDigit(profile.text.toString().toInt())
            }
        }
    }
}
