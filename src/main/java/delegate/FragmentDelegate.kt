package delegate

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import media.ViewLifecycleObserver
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment's view binding, bound to its view on first use and kept while that view lives:
 * ViewLifecycleObserver follows the fragment's view lifecycles (FragmentCallbackAdapter kind 8),
 * and each one's destruction drops the binding (LifecycleForwardingObserver).
 */
class FragmentDelegate(val fragment: Fragment, private val bind: (View) -> ViewBinding) :
    ReadOnlyProperty<Fragment, ViewBinding> {
    private var binding: ViewBinding? = null

    init {
        fragment.lifecycle.addObserver(ViewLifecycleObserver(this))
    }

    /** Forgets the binding of a destroyed view. */
    fun clear() {
        binding = null
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): ViewBinding {
        binding?.let { return it }
        val value = bind(fragment.requireView())
        // A view already destroyed (onDestroyView) is bound for this call only.
        if (fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            binding = value
        }
        return value
    }
}
