/*
 * Converts MetaRequest to and from a JSON object holding one event_id number. fromJson walks the
 * object's keys, hands the event_id value to longAdapter and skips any other key. toJson writes
 * that same key back through the same adapter.
 */
package nu.veldezo.event_core.data.remote.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MetaRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MetaRequest>() {
  private val options: Options = Options.of("event_id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "eventId")

  override fun fromJson(reader: JsonReader): MetaRequest {
    var eventId: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> eventId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventId",
            "event_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent event_id fails here, after the whole object has been consumed, while an explicit
    // null already failed inside the loop.
    return MetaRequest(
        eventId = eventId ?: throw Util.missingProperty("eventId", "event_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MetaRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("event_id")
    longAdapter.toJson(writer, value_.eventId)
    writer.endObject()
  }

  /**
   * Capacity 33 is the exact length of GeneratedJsonAdapter(MetaRequest): 21 + 11 + 1.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("MetaRequest").append(')') 
  }
}
