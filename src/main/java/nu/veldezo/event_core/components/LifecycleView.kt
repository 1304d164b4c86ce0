package nu.veldezo.event_core.components

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.descendants
import androidx.fragment.app.Fragment

/**
 * The event profile page's frame around its compose section (layout id lifecycleView). When the
 * page's binding is released (EventProfileCallback kind 0), detach disposes the compositions in
 * it, so none of them keeps the fragment after its view is gone.
 */
class LifecycleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    fun detach(fragment: Fragment) {
        descendants.filterIsInstance<ComposeView>().forEach { it.disposeComposition() }
    }
}
