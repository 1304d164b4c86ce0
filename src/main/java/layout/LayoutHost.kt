package layout

/** A view whose global layout LayoutListener (its other kind) hands on. */
interface LayoutHost {
    fun onGlobalLayoutChanged()
}
