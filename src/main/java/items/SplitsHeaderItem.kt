package items

/** The column titles row above a sport's splits in the splits list (SplitsAdapter). */
object SplitsHeaderItem
