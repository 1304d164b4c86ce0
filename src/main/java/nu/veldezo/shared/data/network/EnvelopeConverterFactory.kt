package nu.veldezo.shared.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Converts the response bodies of @Enveloped methods: reads the JSON object, takes its "data"
 * member and converts that to the method's body type with moshi. Methods without @Enveloped are
 * left to the factories after this one.
 */
class EnvelopeConverterFactory(private val moshi: Moshi) : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *>? {
        if (annotations.none { it is Enveloped }) return null
        return EnvelopeConverter(moshi.adapter<Any?>(type))
    }

    private class EnvelopeConverter<T>(private val adapter: JsonAdapter<T>) : Converter<ResponseBody, T> {
        override fun convert(value: ResponseBody): T? = value.use { body ->
            val reader = JsonReader.of(body.source())
            var result: T? = null
            var found = false
            reader.beginObject()
            while (reader.hasNext()) {
                if (reader.nextName() == DATA && !found) {
                    result = adapter.fromJson(reader)
                    found = true
                } else {
                    reader.skipValue()
                }
            }
            reader.endObject()
            if (!found) throw JsonDataException("Enveloped response has no \"$DATA\" member")
            result
        }
    }

    private companion object {
        const val DATA = "data"
    }
}
