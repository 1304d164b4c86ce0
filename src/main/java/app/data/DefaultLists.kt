package app.data

/** The empty list a list holder starts with (read by ProfileDefaultsSupplier kind 10). */
object DefaultLists {
    @JvmField
    val ITEMS: List<Any?> = emptyList()
}
