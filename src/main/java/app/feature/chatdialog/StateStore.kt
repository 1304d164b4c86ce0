package app.feature.chatdialog

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garvizo.close.channel.sdk.CloseChannelController
import di.ChannelGraphComponent
import entity.ChatMessage

/**
 * View model of [ChatMessageDialogFragment]: the shown chat message, the payment's outcome, the
 * payment configuration and feedback helper, and the use case whose repository reads the message.
 */
class StateStore : ViewModel() {
    val chatMessageLiveData = MediatorLiveData<ChatMessage?>()

    val paymentFeedbackLiveData = MutableLiveData<DeferredValue>()

    val paymentConfigurationLiveData = MutableLiveData<ChatMessageConfig?>()

    val feedbackHelperLiveData = MutableLiveData<ChatMessageFeedbackHelper?>()

    /** The state and handler the dialog's [ReceiverScope] is handed. */
    val messageState = MutableLiveData<SelectionState>()

    val messageHandler = MutableLiveData<PaymentFeedback?>()

    val getChatMessageContentUseCase =
        GetChatMessageContentUseCase((CloseChannelController.graph as ChannelGraphComponent).messageRepositoryProvider.get())
}
