package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import delegate.FragmentDelegate

/** Hands a view lifecycle's end on to the binding delegate, which then drops that view's binding. */
class LifecycleForwardingObserver(private val delegate: FragmentDelegate) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        delegate.clear()
    }
}
