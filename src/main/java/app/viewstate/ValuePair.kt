/*
 * Holds two nullable values compared by value, so equal pairs also hash alike.
 */
package app.viewstate

class ValuePair(
    val first: Any?,
    val second: Any?
) {
    // True when this pair holds exactly the given values.
    fun matches(first: Any?, second: Any?): Boolean {
        return first == this.first && second == this.second
    }

    override fun equals(other: Any?): Boolean {
        if (other is ValuePair) {
            if (this.first == other.first && this.second == other.second) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        // Example: with hashes 2 and 3 the result is 2*31+3 = 65; a null slot counts as 0.
        return (first?.hashCode() ?: 0) * 31 + (second?.hashCode() ?: 0)
    }
}
