/*
 * Converts DateRange to and from JSON by handing each field to its own Moshi adapter. While
 * reading, a bitmask records which defaulted fields appeared. When both appeared it calls the
 * primary constructor. Otherwise it calls a reflected defaults constructor that fills the absent
 * ones from DateRange's declared defaults. Writing always emits all three names, including end
 * when it is null.
 */
package nu.veldezo.event_core.feature.events_filter_map.filter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.ZonedDateTime

class DateRangeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DateRange>() {
  private val options: JsonReader.Options = JsonReader.Options.of("start", "end", "isPreset")

  private val startAdapter: JsonAdapter<ZonedDateTime> = moshi.adapter(ZonedDateTime::class.java,
      emptySet(), "start")

  private val endAdapter: JsonAdapter<ZonedDateTime?> = moshi.adapter(ZonedDateTime::class.java,
      emptySet(), "end")

  private val isPresetAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isPreset")

  @Volatile
  private var constructorCache: Constructor<DateRange>? = null

  override fun fromJson(reader: JsonReader): DateRange {
    // This value only takes effect once isPreset is read; while its mask bit stays set, the
    // constructor uses the declared default instead.
    var isPreset: Boolean? = false
    reader.beginObject()
    var start: ZonedDateTime? = null
    var end: ZonedDateTime? = null
    // Every bit set means every defaultable parameter takes its default; bit 1 stands for end and
    // bit 2 for isPreset, each cleared when its key is read.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> start = startAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start",
            "start", reader)
        1 -> {
          end = endAdapter.fromJson(reader)
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          isPreset = isPresetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPreset",
              "isPreset", reader)
          mask = mask and 0x00000004.inv()
        }
        -1 -> {
          // Unknown keys are skipped together with their values rather than failing the read.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With both keys read, -1 & ~2 & ~4 gives 0xfffffff9, so no default is needed and the direct
    // constructor runs. With only end read, the mask stays 0xfffffffd and the other branch is
    // taken.
    if (mask == 0xfffffff9.toInt()) {
      return DateRange(
        start = start ?: throw Util.missingProperty("start", "start", reader),
        end = end,
        isPreset = isPreset!!
      )
    } else {
      // The defaults constructor takes the three fields plus the mask and a marker argument; its
      // reflective lookup is stored in constructorCache after first use.
      @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
      val localConstructor: Constructor<DateRange> = this.constructorCache ?:
          DateRange::class.java.getDeclaredConstructor(ZonedDateTime::class.java,
          ZonedDateTime::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
      return localConstructor.newInstance(
          start ?: throw Util.missingProperty("start", "start", reader),
          end,
          isPreset,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: DateRange?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("start")
    startAdapter.toJson(writer, value.start)
    writer.name("end")
    endAdapter.toJson(writer, value.end)
    writer.name("isPreset")
    isPresetAdapter.toJson(writer, value.isPreset)
    writer.endObject()
  }

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("DateRange").append(')') }
}
