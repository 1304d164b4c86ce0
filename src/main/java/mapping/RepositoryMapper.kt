package mapping

import androidx.lifecycle.liveData
import app.sync.EventRepository
import nu.veldezo.event_core.data.model.Event

/**
 * Mappings that read a repository, one per [kind] (merged by the build, so the bodies are the
 * plainest ones the callers imply):
 * - 17 (EventRepository) selected event -> the event as fetched (and stored) by the repository;
 *   the selected event itself when the fetch finds nothing
 */
class RepositoryMapper<X, Y>(private val kind: Int, private val repository: Any) : (X) -> Y {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: X): Y = map(p0) as Y

    private fun map(p0: Any?): Any? = when (kind) {
        17 -> {
            val event = p0 as Event?
            liveData<Event?> { emit(event?.let { (repository as EventRepository).getEvent(it.id) ?: it }) }
        }
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
