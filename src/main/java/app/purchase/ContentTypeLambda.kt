package app.purchase

/**
 * A lazy list's content type for the item at an index, as `items(list)` lowers it; the lists that
 * build it (ListContent kind 0) give no content type, so every item's is null.
 */
class ContentTypeLambda(@JvmField val items: List<*>, @JvmField val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
