package app.ui.chips

/** A group of the ranking filter's chips; eventfilter.LiveDataObserver (kind 2) posts its chips. */
class ChipGroup(@JvmField val chips: List<Any?>?)
