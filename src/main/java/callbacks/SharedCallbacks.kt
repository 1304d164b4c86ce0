package callbacks

import com.garnoro.close.utils.LogForCrashlyticsException

/**
 * Callbacks that several chat SDK calls share.
 */
object SharedCallbacks {
    /** Error callback of setShowFlowStorageValues: the values are lost, the failure reported. */
    @JvmField
    val showFlowStorageCallback: (Throwable) -> Unit = { error ->
        LogForCrashlyticsException("Storing the show flow storage values failed", error)
    }

    /** Error callback of saving a chat message the app user sent: the failure is reported. */
    @JvmField
    val chatMessageCallback: (Throwable) -> Unit = { error ->
        LogForCrashlyticsException("Storing the sent chat message failed", error)
    }

    /** Error callback of saving a chat message the app user sent with a photo: the failure is reported. */
    @JvmField
    val chatMessageUpdateCallback: (Throwable) -> Unit = { error ->
        LogForCrashlyticsException("Storing the sent chat message with photo failed", error)
    }
}
