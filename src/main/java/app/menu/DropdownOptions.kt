package app.menu

/** The entries of a dropdown, in the order it lists them; a position in [options] is the entry's index. */
data class DropdownOptions(
    val options: List<LabeledItem>
)
