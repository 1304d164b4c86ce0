package util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.viewBinding as libraryViewBinding

/**
 * The fragment's view binding, bound to its root view on first use and dropped with the view, as
 * the view-binding delegate library does: `private val binding by viewBinding(XBinding::bind)`.
 */
fun <F : Fragment, T : ViewBinding> F.viewBinding(bind: (View) -> T): ViewBindingProperty<F, T> =
    libraryViewBinding(bind, Fragment::requireView)
