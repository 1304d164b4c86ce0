/*
 * Acts as a value with fixed contents, because toString, hashCode and equals use only constants,
 * so every instance equals every other.
 */
package app.ui.chips;

// Always describes two grouped items at x = 2.0.
public final class GroupedMarker {

    @Override
    public final String toString() {
        return "GroupedMarker(xValue=2.0, numberOfGroupedItems=2)";
    }

    @Override
    public final int hashCode() {
        // Evaluates to 2 + 1073741824 * 31, which wraps to -1073741822 in int arithmetic.
        return Integer.hashCode(2) + (Double.hashCode(2.0) * 31);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof GroupedMarker)) {
            return false;
        } else {
            return Double.compare(2.0, 2.0) == 0;
        }
    }
}
