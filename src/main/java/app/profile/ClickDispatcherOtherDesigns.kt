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

// The kinds of ClickDispatcher over screens and holders this tree does not hold (4-6, 8, 9 the
// filter sheet's CallbackHolder, RecyclerSectionHolder and FilterOptionsHolder; 12-17 the chat's
// ChatMessageHandler, ChatExpansionTracker, LoadingButton, ChatMediaHandler, ChatFragment and
// ChatSurveyHandler), moved unchanged out of ClickDispatcher.kt and left out of the build.
internal fun clickOtherDesignKinds(type: Int, target: Any?, data: Any?) {
        when (type) {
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
        }
}
