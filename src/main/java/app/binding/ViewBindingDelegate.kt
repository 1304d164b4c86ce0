package app.binding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import common.viewBinding as releasingViewBinding

/** The name some screens use for common.viewBinding (the binding with a release callback). */
fun <F : Fragment, T : ViewBinding> F.viewBinding(
    bind: (View) -> T,
    onViewDestroyed: (T) -> Unit,
): ViewBindingProperty<F, T> = releasingViewBinding(bind, onViewDestroyed)
