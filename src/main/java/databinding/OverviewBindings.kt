package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.mylaps.eventapp.kennedymarssomeren.R

// The events overview's row bindings, in the merged form its adapter builds them: the views, then
// the kind of the merged binding class (which layout it binds), kept but not read.

/** item_events_overview_header: a block's title and its arrow. */
class ItemEventsOverviewHeaderBinding(
    private val rootView: LinearLayout,
    val arrow: ImageView,
    val title: TextView,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}

/** item_horizontal_event_list: a block's horizontal list of events. */
class ItemHorizontalEventListBinding(
    private val rootView: RecyclerView,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : ViewBinding {
    override fun getRoot(): RecyclerView = rootView
}

/** item_sport_list: the overview's list of sports. */
class ItemSportListBinding(
    private val rootView: RecyclerView,
) : ViewBinding {
    val recyclerView: RecyclerView get() = rootView

    override fun getRoot(): RecyclerView = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ItemSportListBinding =
            ItemSportListBinding(inflater.inflate(R.layout.item_sport_list, parent, false) as RecyclerView)
    }
}

/** The events overview's own binding under the name its teardown reads. */
typealias FragmentEventsOverviewBinding = nu.veldezo.event_core.databinding.FragmentMireRiaBinding
