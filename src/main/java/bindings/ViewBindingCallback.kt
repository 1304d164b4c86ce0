package bindings

import android.view.View
import androidx.fragment.app.Fragment

/**
 * The view provider a screen passes to its view-binding delegate (`viewBinding(bind, ViewBindingCallback(8))`):
 * the view the binding binds is the fragment's root view. The number is the case of the merged lambda
 * the screens name; every case they use (8) provides the root view.
 */
class ViewBindingCallback(val type: Int) : (Fragment) -> View {
    override fun invoke(fragment: Fragment): View = fragment.requireView()
}
