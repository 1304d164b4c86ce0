/*
 * Shows one chat message in a borderless bottom sheet and passes payment results back into its
 * view model. onActivityCreated gets the fragment-scoped StateStore, builds a ReceiverScope and
 * registers four ChatMessageObserver instances. It then feeds chatMessageLiveData from a Room
 * query on the uuid in the arguments, and dismisses the sheet when that uuid is missing.
 * onActivityResult turns each checkout outcome into a DeferredValue on paymentFeedbackLiveData, so
 * onActivityCreated must have run first to set the lateinit viewModel.
 */
package app.feature.chatdialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import com.adyen.checkout.core.PaymentMethodHandler
import com.adyen.checkout.core.model.PaymentResultCode
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mylaps.eventapp.kennedymarssomeren.R
import com.garnoro.close.ui.chat.ChatAdapter
import com.garnoro.close.utils.LogForCrashlyticsException
import app.bridge.FunctionObserver
import app.chat.ChatMessageRepository

/**
 * Dialog voor een chat bericht.
 * Vaak linked hiermee ook payments.
 *
 */
class ChatMessageDialogFragment(
) : BottomSheetDialogFragment() {
    /**
     * Runs at construction, before any dialog is built, so the no-frame style and the rounded
     * bottom sheet theme are already in place when the dialog is created.
     */
    init {
        setStyle(STYLE_NO_FRAME, R.style.BottomSheetWithRoundedCornersTheme)
    }

    var config: ChatMessageConfig? = null

    var feedbackHelper: ChatMessageFeedbackHelper? = null

    var chatAdapter: ChatAdapter? = null

    /**
     * Assigned only in onActivityCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: StateStore

    /**
     * Stays null when the fragment has no activity at the moment onActivityCreated runs.
     */
    var chatBinder: ReceiverScope? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Keyed to this fragment's ViewModelStore, so the same StateStore instance is returned
        // after a configuration change.
        viewModel = ViewModelProvider(this)[StateStore::class.java]

        activity?.let { chatBinder = ReceiverScope(viewModel.messageState, viewModel.messageHandler, viewModel, it, this) }

        // The uuid argument is required: without it nothing is observed or loaded and the sheet
        // dismisses itself. Each observer gets this fragment as lifecycle owner and a different
        // index, 0 to 3, one per LiveData.
        arguments?.getString("ARGS_CHAT_MESSAGE_UUID")?.let {
            viewModel.chatMessageLiveData.observe(this, ChatMessageObserver(this, 0))

            viewModel.paymentFeedbackLiveData.observe(this, ChatMessageObserver(this, 1))

            viewModel.paymentConfigurationLiveData.observe(this, ChatMessageObserver(this, 2))

            viewModel.feedbackHelperLiveData.observe(this, ChatMessageObserver(this, 3))

            // Laadt het chat bericht met deze uuid uit de database in het viewmodel.
            val chatMessageLiveData = viewModel.chatMessageLiveData
            val useCase = viewModel.getChatMessageContentUseCase
            // The cast needs the use case's repository to be a ChatMessageRepository; any other
            // type throws ClassCastException here.
            val dao = (useCase.repository as ChatMessageRepository).dao
            // One argument slot is acquired for the single ? in the SQL, and bindString fills slot
            // 1 (1-based) with the uuid.
            val query = RoomQueryFactory.acquire(1, "SELECT * FROM chat_message where uuid = ?")
            query.bindString(1, it)
            // The invalidation tracker reruns the query each time the chat_message table changes
            // while the LiveData is active, and each result is mapped through
            // ChatMessageContentMapper before it reaches the mediator.
            val source = dao.database.invalidationTracker
                .createLiveData(arrayOf("chat_message"), false, ChatMessageQueryCallable(dao, query, 2))
                .map(ChatMessageContentMapper(29, useCase))
            // As a mediator source, the query only runs while chatMessageLiveData has an active
            // observer, which the observer registered above supplies while this fragment is
            // started.
            chatMessageLiveData.addSource(source, FunctionObserver(ChatMessageSourceHandler(viewModel, 2), 1))
        } ?: run {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_detail, container, false)
        // The inflated view starts hidden; nothing in this class makes it visible.
        view.visibility = View.GONE
        return view
    }

    /**
     * Haalt de resultaten op van betaal menthodes en valt hier data uit te halen.
     * Het ontvangen resultaat wordt via:
     * [StateStore.paymentFeedbackLiveData]
     * doorgegeven
     *
     * @see [StateStore.paymentFeedbackLiveData]
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 11 is handled; results for other codes are ignored. Each branch uses
        // setValue, which is allowed because this callback runs on the main thread.
        if (requestCode == 11) {
            val paymentLiveData = viewModel.paymentFeedbackLiveData
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // An OK response with no readable payment result counts as failure with no
                    // feedback message.
                    val result = PaymentMethodHandler.Util.getPaymentResult(data)
                    if (result != null) {
                        when (result.resultCode) {
                            PaymentResultCode.RECEIVED,
                            PaymentResultCode.AUTHORIZED,
                                -> paymentLiveData.setValue(
                                    DeferredValue(
                                        SelectionState.SUCCESS, null
                                    )
                                )

                            // Pending is reported as FAILURE, with the pending message as its
                            // feedback.
                            PaymentResultCode.PENDING -> {
                                paymentLiveData.setValue(
                                    DeferredValue(
                                        SelectionState.FAILURE,
                                        PaymentFeedback(PaymentMessage.PAYMENT_RECEIVED_PENDING)
                                    )
                                )
                            }

                            PaymentResultCode.REFUSED -> {
                                paymentLiveData.setValue(
                                    DeferredValue(
                                        SelectionState.FAILURE,
                                        PaymentFeedback(PaymentMessage.PAYMENT_REFUSED)
                                    )
                                )
                            }

                            PaymentResultCode.CANCELLED -> {
                                paymentLiveData.setValue(
                                    DeferredValue(
                                        SelectionState.FAILURE,
                                        PaymentFeedback(PaymentMessage.PAYMENT_CANCELLED)
                                    )
                                )
                            }

                            else -> {
                                paymentLiveData.setValue(
                                    DeferredValue(SelectionState.FAILURE, null)
                                )
                            }
                        }
                    } else {
                        paymentLiveData.setValue(DeferredValue(SelectionState.FAILURE, null))
                    }
                }

                Activity.RESULT_CANCELED -> {
                    // The log entry is written only when no checkout exception can be read from
                    // the intent; cancelled feedback is posted either way.
                    val checkoutException = PaymentMethodHandler.Util.getCheckoutException(data)
                    if (checkoutException == null) {
                        LogForCrashlyticsException("Payment Adyen failed - handlePaymentCancelled", null)
                    }

                    paymentLiveData.setValue(
                        DeferredValue(
                            SelectionState.FAILURE, PaymentFeedback(PaymentMessage.PAYMENT_CANCELLED)
                        )
                    )
                }

                else -> {
                    // Any result code other than OK or CANCELED ends as a payment error, with the
                    // log written only when the intent holds no checkout exception.
                    val checkoutException = PaymentMethodHandler.Util.getCheckoutException(data)
                    if (checkoutException == null) {
                        LogForCrashlyticsException("Payment Adyen failed - handlePaymentException", null)
                    }

                    paymentLiveData.setValue(
                        DeferredValue(
                            SelectionState.FAILURE, PaymentFeedback(PaymentMessage.PAYMENT_ERROR)
                        )
                    )
                }
            }
        }
    }
}
