/*
 * Compares Comparable values in natural order or its reverse, with shared ascending and descending
 * instances in the companion.
 */
package comparators

import java.util.Comparator

class OrderComparator(val order: Int) : Comparator<Comparable<Any>> {

    override fun compare(t1: Comparable<Any>, t2: Comparable<Any>): Int {
        // Only 0 gives natural order; any other value, not just 1, reverses it.
        return when (order) {
            0 -> {
                t1.compareTo(t2)
            }
            else -> {
                t2.compareTo(t1)
            }
        }
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        // Returns the opposite shared instance instead of wrapping this one.
        return when (order) {
            TOP_TO_BOTTOM -> {
                bottomToTop
            }
            else -> {
                topToBottom
            }
        }
    }

    companion object {
        private const val TOP_TO_BOTTOM = 0
        private const val BOTTOM_TO_TOP = 1

        @JvmField
        val topToBottom = OrderComparator(TOP_TO_BOTTOM)

        @JvmField
        val bottomToTop = OrderComparator(BOTTOM_TO_TOP)
    }

}
