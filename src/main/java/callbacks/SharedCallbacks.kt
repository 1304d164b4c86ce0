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
}
