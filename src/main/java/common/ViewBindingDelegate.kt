package common

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import kotlin.reflect.KProperty
import by.kirich1409.viewbindingdelegate.viewBinding as libraryViewBinding

/**
 * The fragment's view binding, bound to its root view on first use and dropped with the view, as
 * the view-binding delegate library does; onViewDestroyed gets the binding as its view is
 * destroyed, while the fragment is still attached (the library's own clean-up is posted and comes
 * after a removed fragment has left its activity), so a screen can detach adapters that outlive
 * the view: `val binding by viewBinding(XBinding::bind) { it.list.adapter = null }`.
 */
fun <F : Fragment, T : ViewBinding> F.viewBinding(
    bind: (View) -> T,
    onViewDestroyed: (T) -> Any?,
): ViewBindingProperty<F, T> = object : ViewBindingProperty<F, T> {
    private val library = libraryViewBinding<F, T>(bind, Fragment::requireView)
    private var binding: T? = null

    override fun getValue(thisRef: F, property: KProperty<*>): T {
        val value = library.getValue(thisRef, property)
        if (value !== binding) {
            binding = value
            // After onDestroyView the library still answers the old binding until its clean-up; no view owner then.
            thisRef.viewLifecycleOwnerLiveData.value?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    if (binding === value) {
                        binding = null
                        onViewDestroyed(value)
                    }
                }
            })
        }
        return value
    }

    override fun clear() = library.clear()
}
