package observers

import androidx.lifecycle.Observer

/** A callback observing LiveData (kind is the merged observer's case and is not read). */
class ObserverAdapter(val callback: (Any?) -> Unit, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) = callback(value)
}
