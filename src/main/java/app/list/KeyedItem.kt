package app.list

/** A list item whose value carries a key; ByKeyComparator orders such items by it (null first). */
class KeyedItem(@JvmField val value: Value) {
    /** The item's value, as far as the ordering reads it. */
    class Value(@JvmField val key: String?)
}
