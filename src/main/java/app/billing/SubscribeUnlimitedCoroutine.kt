/*
 * Reports an unlimited subscription purchase to the backend and polls its status until it is no
 * longer PENDING. It then consumes the purchase in a detached IO coroutine and signals success on
 * purchaseCompleted without waiting for that work to finish.
 */
package app.billing

import com.android.billingclient.api.Purchase
import concurrency.CoroutineErrorHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2
import nu.veldezo.event_core.data.remote.request.UpdatePaymentRequest
import nu.veldezo.event_core.data.remote.response.InAppPaymentResponseStatus

@Suppress("ktlint:standard:function-naming")
internal suspend fun subscribeUnlimited(
    repository: BillingManager,
    paymentRequest: UpdatePaymentRequest,
    purchase: Purchase,
) {
    try {
        repository.paymentService.updatePayment(paymentRequest)
        repository.isProcessingPayment.value = true

        var paymentStatus = InAppPaymentResponseStatus.PENDING

        // Poll the backend until the payment is no longer pending
        while (paymentStatus == InAppPaymentResponseStatus.PENDING) {
            // The first check runs at once and later checks come 5 s after each pending reply, so
            // they happen at 0 s, 5 s, 10 s and so on.
            val paymentStatusResponse = repository.paymentService.getPaymentStatus(purchase.purchaseToken)
            paymentStatus = paymentStatusResponse.data.status
            if (paymentStatus == InAppPaymentResponseStatus.PENDING) {
                delay(5000)
            }
        }

        repository.isProcessingPayment.value = false
        CoroutineScope(Dispatchers.IO).launch(CoroutineErrorHandler(null)) {
            consumePurchase(repository, purchase)
        }
        repository.purchaseCompleted.send(true)
    } catch (t: Throwable) {
        // Failures are only logged here: no retry starts, and isProcessingPayment keeps whatever
        // value it had.
        Logger2.error("Error on subscribing unlimited events: $t")
    }
}
