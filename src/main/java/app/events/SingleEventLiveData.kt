package app.events

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData for one-shot events (navigation, dialogs): each value set is delivered once, to the
 * first observer that sees it, and not again after a configuration change re-subscribes.
 */
class SingleEventLiveData<T>() : MutableLiveData<T>() {

    /**
     * The form the decompiled CodeInputViewModel calls (SingleEventLiveData(3)): the number names the
     * merged class's case and changes nothing.
     */
    constructor(@Suppress("UNUSED_PARAMETER") kind: Int) : this()

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }
}
