package nu.veldezo.shared.data.model

/**
 * An error to show the user: the HTTP code and message when it came from a call, and the messages
 * per field (for example "scanError" for the QR scanner).
 */
data class NetworkError(
    val code: Int?,
    val message: String?,
    val errors: Map<String, List<String>>?,
)
