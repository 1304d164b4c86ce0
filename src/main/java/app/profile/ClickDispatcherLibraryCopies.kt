package app.profile

import android.view.View
import app.ui.callbacks.ChatLogTags
import chatcontent.ChatMessageItem
import chatexpansion.ChatExpansionTracker
import chatitems.ChatMediaHandler
import chatitems.ChatSurveyHandler
import chatmessages.ChatMessageHandler
import chatmodel.ChatMessage
import chatmodel.ChatQueueItem
import com.garnoro.close.ui.chat.ChatFragment
import com.garnoro.close.ui.view.LoadingButton
import com.garnoro.close.utils.LogForCrashlyticsException
import survey.SurveyFull

// Kinds 12-17 of ClickDispatcher, moved here unchanged: the chat SDK's own chat screen (its
// message handler and chat adapter's URL opening, message expansion, media and survey handlers,
// ChatFragment.goToImageViewer/openUrl) and its LoadingButton's enable task and binding. The
// SDK's chat screen is not in the tree or a library here (the channel screen stand-in,
// ChannelFragment, shows none of these items). Left out of the build under [internals].
internal fun clickChatSdkKinds(type: Int, target: Any?, data: Any?) {
        when (type) {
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
