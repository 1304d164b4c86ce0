/*
 * Reads and writes UpdatePaymentRequest as a JSON object with four keys. One stringAdapter serves
 * all three string fields, and anyAdapter handles meta, whose shape is not fixed. fromJson gathers
 * each recognised key into a local nullable and builds the object only after endObject. toJson
 * writes the keys in declaration order.
 */
package nu.veldezo.event_core.data.remote.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdatePaymentRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UpdatePaymentRequest>() {
  /**
   * The order matters, because the when branches 0 to 3 in fromJson depend on these positions.
   */
  private val options: Options = Options.of("package_name", "product_id", "purchase_token",
      "meta")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "packageName")

  /**
   * With Moshi's built-in object adapter, meta is read as maps, lists, strings, booleans or
   * doubles, so {"event_id": 5} comes back as a map holding 5.0, not a Long.
   */
  private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(), "meta")

  override fun fromJson(reader: JsonReader): UpdatePaymentRequest {
    var packageName: String? = null
    var productId: String? = null
    var purchaseToken: String? = null
    var meta: Any? = null
    reader.beginObject()
    // A repeated key overwrites the earlier value, so only its last occurrence survives.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> packageName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packageName",
            "package_name", reader)
        1 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
            "product_id", reader)
        2 -> purchaseToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchaseToken",
            "purchase_token", reader)
        3 -> meta = anyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meta", "meta",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each required field that is missing throws here. When several are absent, the first in this
    // order is reported, starting with package_name.
    return UpdatePaymentRequest(
        packageName = packageName ?: throw Util.missingProperty("packageName", "package_name",
            reader),
        productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
        purchaseToken = purchaseToken ?: throw Util.missingProperty("purchaseToken",
            "purchase_token", reader),
        meta = meta ?: throw Util.missingProperty("meta", "meta", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UpdatePaymentRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("package_name")
    stringAdapter.toJson(writer, value_.packageName)
    writer.name("product_id")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("purchase_token")
    stringAdapter.toJson(writer, value_.purchaseToken)
    writer.name("meta")
    anyAdapter.toJson(writer, value_.meta)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("UpdatePaymentRequest").append(')') 
  }
}
