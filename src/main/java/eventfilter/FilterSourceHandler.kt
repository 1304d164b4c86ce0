package eventfilter

import androidx.lifecycle.MediatorLiveData
import app.callback.Consumer

/**
 * Copies each filter the repository reports into the view model's items. kind is accepted but not
 * read.
 */
class FilterSourceHandler(
    private val target: MediatorLiveData<EventFilter>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : Consumer {
    override fun invoke(o: Any?): Any {
        target.value = o as EventFilter?
        return Unit
    }
}
