package app.paging

/**
 * Whether a pager still acts on its own (PageChangeDispatcher kind 4 turns it off once the user
 * scrolls or picks a page). Nothing in the build registers one.
 */
class PageStateHolder {
    private var active = true

    val isActive: Boolean get() = active

    fun setActive(active: Boolean) {
        this.active = active
    }
}
