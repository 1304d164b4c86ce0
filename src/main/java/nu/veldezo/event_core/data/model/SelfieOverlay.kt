package nu.veldezo.event_core.data.model

/**
 * An overlay that can be laid over a result selfie.
 */
data class SelfieOverlay(
    val id: Long,
)
