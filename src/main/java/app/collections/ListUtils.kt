package app.collections

/** The list helpers the purchase code calls under this name; they are the Kotlin standard library's. */
object ListUtils {
    /** A read-only list of [elements], in order. */
    @JvmStatic
    fun <T> listOf(elements: Array<out T>): List<T> = kotlin.collections.listOf(*elements)

    /** The index of the last element of [list], -1 when it is empty. */
    @JvmStatic
    fun lastIndex(list: List<*>): Int = list.lastIndex
}
