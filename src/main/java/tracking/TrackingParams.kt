package tracking

import android.os.Bundle

/**
 * The parameters of one chat-SDK analytics event. Each value goes into [bundle] under its
 * snake_case Firebase key, and into [entries] as "key-value" under its camelCase key, in the
 * order put (the staging description of an event is built from these).
 */
class TrackingParams(capacity: Int) {
    val bundle = Bundle(capacity)
    val entries = ArrayList<String>(capacity)

    fun putString(key: String, firebaseKey: String, value: String?) {
        bundle.putString(firebaseKey, value)
        entries.add("$key-$value")
    }

    fun putInt(value: Int, key: String, firebaseKey: String) {
        bundle.putInt(firebaseKey, value)
        entries.add("$key-$value")
    }

    fun putLong(value: Long, key: String, firebaseKey: String) {
        bundle.putLong(firebaseKey, value)
        entries.add("$key-$value")
    }
}
