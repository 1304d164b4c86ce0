/*
 * Reports a one-time event purchase to the backend and polls its status until it is no longer
 * PENDING. It then completes the purchase with the billing manager and signals success on the
 * purchaseCompleted channel. If anything throws along the way, the error is logged with the event
 * id, a retry starts on a detached IO scope, and the order id is removed from processedOrderIds.
 */
package app.billing

import com.android.billingclient.api.Purchase
import concurrency.CoroutineErrorHandler
import app.event.EventHelper.eventId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import nu.veldezo.event_core.data.remote.request.UpdatePaymentRequest
import nu.veldezo.event_core.data.remote.response.InAppPaymentResponseStatus

@Suppress("ktlint:standard:function-naming")
internal suspend fun buyOneTimeEvent(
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
            // Each pending round waits 10 s before asking and 5 s more after a pending reply, so
            // checks happen at 10 s, 25 s, 40 s and so on.
            delay(10000)
            val paymentStatusResponse = repository.paymentService.getPaymentStatus(purchase.purchaseToken)
            paymentStatus = paymentStatusResponse.data.status
            if (paymentStatus == InAppPaymentResponseStatus.PENDING) {
                delay(5000)
            }
        }

        repository.isProcessingPayment.value = false
        withContext(Dispatchers.IO) { acknowledgePurchase(repository, purchase) }
        repository.purchaseCompleted.send(true)
    } catch (t: Throwable) {
        Logger2.error("Error on buying one time event $eventId: $t")
        CoroutineScope(Dispatchers.IO).launch(CoroutineErrorHandler(null)) {
            acknowledgePurchaseRetry(repository, purchase)
        }
        repository.processedOrderIds.remove(purchase.orderId)
    }
}
