package nu.veldezo.event_core.data.remote.response

/**
 * The backend's answer to a payment status poll: {"data": {"status": "..."}}.
 */
data class InAppPaymentStatusResponse(
    val data: InAppPaymentStatus,
)

data class InAppPaymentStatus(
    val status: InAppPaymentResponseStatus,
)
