package filterholders

import androidx.recyclerview.widget.RecyclerView
import layoutbindings.DistanceBinding

/** The filter sheet's distance section: the slider's range, once let go, goes to [onDistanceChanged]. */
class DistanceHolder(
    val binding: DistanceBinding,
    val onDistanceChanged: (Any?) -> Unit,
) : RecyclerView.ViewHolder(binding.root)
