/*
 * Maps AccountSubscriptions to and from JSON, with one shared zonedDateTimeAdapter for both dates.
 * Unlike the other adapters here, neither key is required, so a missing key leaves that field
 * null.
 */
package nu.veldezo.event_core.data.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.time.ZonedDateTime

class AccountSubscriptionsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AccountSubscriptions>() {
  private val options: Options = Options.of("valid_from", "valid_to")

  private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> = moshi.adapter(ZonedDateTime::class.java,
      emptySet(), "validFrom")

  override fun fromJson(reader: JsonReader): AccountSubscriptions {
    var validFrom: ZonedDateTime? = null
    var validTo: ZonedDateTime? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no null check, so whatever zonedDateTimeAdapter returns is stored, null
        // included.
        0 -> validFrom = zonedDateTimeAdapter.fromJson(reader)
        1 -> validTo = zonedDateTimeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AccountSubscriptions(
        validFrom = validFrom,
        validTo = validTo
    )
  }

  override fun toJson(writer: JsonWriter, value_: AccountSubscriptions?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("valid_from")
    // A null date is passed to zonedDateTimeAdapter unchanged, so how it appears in the output
    // depends on that adapter.
    zonedDateTimeAdapter.toJson(writer, value_.validFrom)
    writer.name("valid_to")
    zonedDateTimeAdapter.toJson(writer, value_.validTo)
    writer.endObject()
  }

  /**
   * Capacity 42 is the exact length of GeneratedJsonAdapter(AccountSubscriptions): 21 + 20 + 1.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("AccountSubscriptions").append(')') 
  }
}
