package app.feature.chatdialog

import androidx.annotation.StringRes
import com.mylaps.eventapp.kennedymarssomeren.R

/** The outcome of a payment: [state], with [feedback] to show or null. */
data class DeferredValue(val state: SelectionState, val feedback: PaymentFeedback?)

enum class SelectionState { SUCCESS, FAILURE }

data class PaymentFeedback(val message: PaymentMessage)

enum class PaymentMessage(@StringRes val text: Int) {
    PAYMENT_RECEIVED_PENDING(R.string.chat_payment_pending),
    PAYMENT_REFUSED(R.string.chat_payment_refused),
    PAYMENT_CANCELLED(R.string.chat_payment_cancelled),
    PAYMENT_ERROR(R.string.chat_payment_error),
}
