package common

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.viewBinding as libraryViewBinding

/**
 * The fragment's view binding, bound to its root view on first use and dropped with the view, as
 * the view-binding delegate library does; onViewDestroyed gets the binding just before it is
 * dropped, so a screen can detach adapters that outlive the view:
 * `val binding by viewBinding(XBinding::bind) { it.list.adapter = null }`.
 */
fun <F : Fragment, T : ViewBinding> F.viewBinding(
    bind: (View) -> T,
    onViewDestroyed: (T) -> Unit,
): ViewBindingProperty<F, T> = libraryViewBinding(bind, Fragment::requireView, onViewDestroyed)
