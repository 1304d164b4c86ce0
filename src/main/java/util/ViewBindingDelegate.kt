package util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import delegate.FragmentDelegate
import kotlin.properties.ReadOnlyProperty

/**
 * The fragment's view binding, bound to its root view on first use and dropped with the view (the
 * app's delegate.FragmentDelegate): `private val binding by viewBinding(XBinding::bind)`.
 */
fun <F : Fragment, T : ViewBinding> F.viewBinding(bind: (View) -> T): ReadOnlyProperty<F, T> {
    val delegate = FragmentDelegate(this, bind)
    @Suppress("UNCHECKED_CAST")
    return ReadOnlyProperty { thisRef, property -> delegate.getValue(thisRef, property) as T }
}
