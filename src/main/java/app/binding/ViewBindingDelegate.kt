package app.binding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.viewBinding as libraryViewBinding

/**
 * The fragment's view binding, bound from its view with [bind] on first use after the view exists
 * and released when the view is destroyed, after [onViewDestroyed] has seen it. The library's
 * delegate does the work; this form only takes the release callback as its second argument.
 */
fun <F : Fragment, T : ViewBinding> F.viewBinding(
    bind: (View) -> T,
    onViewDestroyed: (T) -> Unit,
): ViewBindingProperty<F, T> = libraryViewBinding(
    vbFactory = bind,
    onViewDestroyed = onViewDestroyed,
)
