/*
 * Passes each value the message dialog observes to its fragment, the branch chosen by kind. A chat
 * message fills the detail view, or dismisses the dialog when null. A payment outcome dismisses it
 * on success and shows feedback otherwise. Kind 2 stores the payment configuration on the
 * fragment.
 */
package app.feature.chatdialog

import android.view.View
import androidx.lifecycle.Observer
import entity.ChatMessage
import nu.veldezo.event_core.databinding.DialogDetailBinding

/**
 * The message dialog's observers, by [kind]: 0 shows the chat message (dismisses the dialog when
 * it is gone), 1 the payment's outcome, 2 keeps the payment configuration, 3 the feedback helper.
 */
class ChatMessageObserver(val fragment: ChatMessageDialogFragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val message = value as ChatMessage?
                if (message == null) {
                    fragment.dismiss()
                    return
                }
                val binding = DialogDetailBinding.bind(fragment.requireView())
                binding.chatMessageText.text = message.text
                binding.chatMessageDescription.text = message.description
                // A null description hides its line rather than leaving an empty gap.
                binding.chatMessageDescription.visibility = if (message.description == null) View.GONE else View.VISIBLE
                binding.root.visibility = View.VISIBLE
            }
            1 -> {
                val outcome = value as DeferredValue
                if (outcome.state == SelectionState.SUCCESS) {
                    fragment.dismiss()
                } else {
                    val binding = DialogDetailBinding.bind(fragment.requireView())
                    // An outcome without feedback falls back to PAYMENT_ERROR's text, so a
                    // non-success always shows a message.
                    binding.paymentFeedback.setText((outcome.feedback?.message ?: PaymentMessage.PAYMENT_ERROR).text)
                    binding.paymentFeedback.visibility = View.VISIBLE
                }
            }
            // Any kind other than 0, 1 and 2 goes to the else branch, which stores the feedback
            // helper.
            2 -> fragment.config = value as ChatMessageConfig?
            else -> fragment.feedbackHelper = value as ChatMessageFeedbackHelper?
        }
    }
}
