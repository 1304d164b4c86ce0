package app.feature.chatdialog

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

/** What the message dialog binds its receivers to: its state, handler, view model, activity and fragment. */
class ReceiverScope(
    val messageState: LiveData<SelectionState>,
    val messageHandler: LiveData<PaymentFeedback?>,
    val viewModel: StateStore,
    val activity: Activity,
    val fragment: Fragment,
)
