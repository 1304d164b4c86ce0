package app.list

/** One row of a mixed list, wrapping its item (a Participant or another model). */
data class ItemWrapper(@JvmField val item: Any)
