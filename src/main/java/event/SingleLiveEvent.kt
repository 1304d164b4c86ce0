package event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData for one-shot events (navigation, messages, dialogs): each value set is delivered to
 * an observer once, so a screen that comes back does not get the last event again.
 * [kind] is the number ParticipantDetailViewModel passes (3 for each of its events); the value
 * behaves the same for every kind.
 */
class SingleLiveEvent<T>(val kind: Int) : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    override fun setValue(value: T) {
        pending.set(true)
        super.setValue(value)
    }
}
