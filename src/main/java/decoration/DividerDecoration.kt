package decoration

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/**
 * A divider between the rows of a vertical list, in the theme's list divider drawable.
 */
class DividerDecoration(recyclerView: RecyclerView) :
    DividerItemDecoration(recyclerView.context, VERTICAL)
