package views

import android.view.View

/** A required child of an inflated row (ChildViews.find), for callers that cast it themselves. */
object ViewLookup {
    fun findChildById(id: Int, view: View): View? = ChildViews.find<View>(id, view)

    /** The same lookup, under the name the timeline's sponsor adapter calls it by. */
    fun find(id: Int, view: View): View? = ChildViews.find<View>(id, view)

    /** The same lookup, under the names the profile pages' binders call it by. */
    fun findChild(id: Int, view: View): View? = ChildViews.find<View>(id, view)
    fun findChildViewById(id: Int, view: View): View? = ChildViews.find<View>(id, view)
    /** The same lookup, under the name the participant detail's binder and splits adapter call it by. */
    fun findChildView(id: Int, view: View): View? = ChildViews.find<View>(id, view)
}
