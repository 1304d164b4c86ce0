package json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import java.lang.reflect.Type
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.TimelineHeaderComponent

/**
 * The first factory on the app's Moshi builder (DependencyFactory id 0). It serves the sealed
 * timeline types, which Moshi can't read by reflection: each JSON object names its kind under
 * "type" (a header component: counter, button, statistics; an update: featured, general,
 * participant_started, participant_finished, selfie, newsletter, sponsors, partners). Every other
 * request falls through to the adapters and factories registered after it.
 */
class AdapterFactory : JsonAdapter.Factory {

    private val headerComponents: JsonAdapter.Factory =
        PolymorphicJsonAdapterFactory.of(TimelineHeaderComponent::class.java, "type")
            .withSubtype(TimelineHeaderComponent.Counter::class.java, "counter")
            .withSubtype(TimelineHeaderComponent.Button::class.java, "button")
            .withSubtype(TimelineHeaderComponent.Statistics::class.java, "statistics")

    private val updates: JsonAdapter.Factory =
        PolymorphicJsonAdapterFactory.of(ListUpdate::class.java, "type")
            .withSubtype(ListUpdate.Featured::class.java, "featured")
            .withSubtype(ListUpdate.General::class.java, "general")
            .withSubtype(ListUpdate.ParticipantStarted::class.java, "participant_started")
            .withSubtype(ListUpdate.ParticipantFinished::class.java, "participant_finished")
            .withSubtype(ListUpdate.Selfie::class.java, "selfie")
            .withSubtype(ListUpdate.Newsletter::class.java, "newsletter")
            .withSubtype(ListUpdate.Sponsors::class.java, "sponsors")
            .withSubtype(ListUpdate.Partners::class.java, "partners")

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (annotations.isNotEmpty()) return null
        return when (type) {
            TimelineHeaderComponent::class.java -> headerComponents.create(type, annotations, moshi)
            ListUpdate::class.java -> updates.create(type, annotations, moshi)
            TimelineHeaderComponent.Statistics::class.java -> ObjectAdapter(TimelineHeaderComponent.Statistics)
            else -> null
        }
    }

    /** A kind without fields: reads any object as the one instance, writes it as {}. */
    private class ObjectAdapter<T : Any>(private val instance: T) : JsonAdapter<T>() {
        override fun fromJson(reader: JsonReader): T {
            reader.skipValue()
            return instance
        }

        override fun toJson(writer: JsonWriter, value: T?) {
            writer.beginObject()
            writer.endObject()
        }
    }
}
