package app.widget

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import nu.veldezo.event_core.data.model.Timeline

/**
 * A flow that maps each value of [upstream], one mapping per [kind] (merged by the build, so the
 * body is the plainest one the WidgetViewModel line implies):
 * - 0 timeline -> its updates (empty while no timeline is stored)
 */
class MappedFlow(private val upstream: Flow<*>, private val kind: Int) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect { collector.emit(map(it)) }
    }

    private fun map(value: Any?): Any? = when (kind) {
        0 -> (value as Timeline?)?.updates.orEmpty()
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
