package json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * The first factory on the app's Moshi builder (DependencyFactory id 0). Its one caller says
 * nothing about which types it serves, so it claims none: every request falls through to the
 * adapters and factories registered after it.
 */
class AdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? = null
}
