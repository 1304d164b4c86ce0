/*
 * Converts AccountSubscriptionResponse to and from JSON, with the events key mapped to
 * purchasedEvents. Both lists are decoded by parameterized list adapters obtained from moshi. The
 * subscription list adapter relies on AccountSubscriptions' own adapter for each element. Both
 * keys are required and must not be null, though either list may be empty.
 */
package nu.veldezo.event_core.data.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AccountSubscriptionResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AccountSubscriptionResponse>() {
  private val options: Options = Options.of("events", "subscriptions")

  /**
   * javaObjectType gives the boxed java.lang.Long, since a List's element type must be a boxed
   * class rather than the primitive long used for single values.
   */
  private val longListAdapter: JsonAdapter<List<Long>> = moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType), emptySet(), "purchasedEvents")

  private val subscriptionListAdapter: JsonAdapter<List<AccountSubscriptions>> = moshi.adapter(Types.newParameterizedType(List::class.java, AccountSubscriptions::class.java), emptySet(), "subscriptions")

  override fun fromJson(reader: JsonReader): AccountSubscriptionResponse {
    var purchasedEvents: List<Long>? = null
    var subscriptions: List<AccountSubscriptions>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // "events": null throws at once, and the error names both the property and its JSON key.
        0 -> purchasedEvents = longListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchasedEvents",
            "events", reader)
        1 -> subscriptions = subscriptionListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscriptions", "subscriptions", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are reported only here. So {"events": []} fails for the missing subscriptions,
    // while {"events": [], "subscriptions": []} yields two empty lists.
    return AccountSubscriptionResponse(
        purchasedEvents = purchasedEvents ?: throw Util.missingProperty("purchasedEvents",
            "events", reader),
        subscriptions = subscriptions ?: throw Util.missingProperty("subscriptions",
            "subscriptions", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AccountSubscriptionResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("events")
    longListAdapter.toJson(writer, value_.purchasedEvents)
    writer.name("subscriptions")
    subscriptionListAdapter.toJson(writer, value_.subscriptions)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("AccountSubscriptionResponse").append(')') 
  }
}
