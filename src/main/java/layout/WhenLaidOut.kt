package layout

import android.view.View
import androidx.core.view.doOnLayout

/** Runs [action] with [view] once it is laid out (at once when it already is and no layout is pending). */
fun whenLaidOut(view: View, action: (View) -> Unit) = view.doOnLayout(action)
