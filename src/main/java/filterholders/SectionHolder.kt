package filterholders

import androidx.recyclerview.widget.RecyclerView
import eventfilter.FilterAdapter2
import eventfilter.SportFilterHost
import listbindings.SectionBinding
import nu.veldezo.event_core.data.model.Sport

/**
 * The filter sheet's sports section: its list shows [sports], a tap on one adds it to or takes it
 * from the chosen ones, which go to [onSportsChanged] (none chosen: null).
 */
class SectionHolder(
    val binding: SectionBinding,
    val sports: List<Sport>,
    val onExpanded: (Any?) -> Unit,
    override val onSportsChanged: (Any?) -> Unit,
) : RecyclerView.ViewHolder(binding.root), SportFilterHost {
    val adapter = FilterAdapter2(this)

    init {
        (binding.contentView as RecyclerView).adapter = adapter
    }
}
